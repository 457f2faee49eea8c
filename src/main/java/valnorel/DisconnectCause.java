/*
 * No fields or methods; reordering the constants changes their ordinal values.
 */
package valnorel;

/**
 * Why a call ended.
 */
public enum DisconnectCause {
    NOT_DISCONNECTED,
    INCOMING_MISSED,
    NORMAL,
    LOCAL,
    BUSY,
    CONGESTION,
    OUT_OF_SERVICE,
    INCOMING_REJECTED,
    LIMIT_EXCEEDED,
    ERROR_UNSPECIFIED
}
