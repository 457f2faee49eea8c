package valnorel;

/**
 * On each run, calls the static method on the owner first, then refresh().
 */
class OwnerRunnable implements Runnable {

    final OwnerComponent owner;

    OwnerRunnable(OwnerComponent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        OwnerComponent.access$500(owner);
        owner.refresh();
    }
}
