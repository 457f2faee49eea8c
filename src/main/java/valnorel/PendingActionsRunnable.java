/*
 * Runnable that, when run, makes the manager given at construction run its pending actions.
 */
package valnorel;

class PendingActionsRunnable implements Runnable {
    final FragmentManagerCore manager;

    PendingActionsRunnable(FragmentManagerCore manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.runPendingActions();
    }
}
