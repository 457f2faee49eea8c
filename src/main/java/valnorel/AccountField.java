/*
 * Changed-key names that applyAccountChanges maps, once upper-cased, to update actions.
 */
package valnorel;

public enum AccountField {
    NAME,
    RINGTONE_URL,
    DTMF_STYLE,
    CODEC_LIST
}
