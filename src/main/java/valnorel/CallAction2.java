/*
 * Call actions, with UNKNOWN first so its ordinal is 0.
 */
package valnorel;

public enum CallAction2
{
    UNKNOWN, SWITCH, SEPARATE, TRANSFER, CONFERENCE, REJECT, HANGUP ;
}
