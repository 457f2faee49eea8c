/*
 * Empty interface with no constants or methods; implementing it adds nothing.
 */
package valnorel;

public interface MarkerColumns {
}
