package valnorel;

/**
 * A component that an OwnerRunnable updates and then refreshes.
 */
abstract class OwnerComponent {

    abstract void update();

    abstract void refresh();

    static void updateOwner(OwnerComponent owner) {
        owner.update();
    }
}
