package valnorel;

/**
 * Marks a static method that picks and builds the right subclass.
 */
public @interface Factory {
}
