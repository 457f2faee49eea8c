/*
 * Empty interface that declares no constants and no methods.
 */
package valnorel;

public interface DefaultsColumns {
}
