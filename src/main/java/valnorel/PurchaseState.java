/*
 * Three purchase outcomes; their ordinals follow this declaration order, so reordering changes
 * them.
 */
package valnorel;

public enum PurchaseState
{
  PURCHASED, CANCELED, REFUNDED;
}
