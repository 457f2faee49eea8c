package valnorel;

/**
 * On each run, calls updateOwner first, then refresh().
 */
class OwnerRunnable implements Runnable {

    final OwnerComponent owner;

    OwnerRunnable(OwnerComponent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        OwnerComponent.updateOwner(owner);
        owner.refresh();
    }
}
