/*
 * Empty package-private class with no members.
 */
package valnorel;

class Helper
{
}
