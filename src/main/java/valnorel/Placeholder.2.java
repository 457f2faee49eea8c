package valnorel;

/**
 * Declares no members.
 */
class Placeholder {
}
