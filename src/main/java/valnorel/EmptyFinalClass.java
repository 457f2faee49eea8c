/*
 * Declares an empty public final class with no members at all.
 */
package valnorel;

public final class EmptyFinalClass {}
