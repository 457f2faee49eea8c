package valnorel;

/**
 * Saved state of one child fragment manager; FragmentManagerState keeps them by name.
 */
final class ChildState {
}
