/*
 * Lists three purchase kinds, one of them being that purchase is not available.
 */
package valnorel;

public enum PurchaseType {
    IN_APP_PURCHASE,
    PREPAID,
    NOT_AVAILABLE
}
