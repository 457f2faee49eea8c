/*
 * Each add places its fragment in the container id given to the constructor, while show and hide
 * act on fragments already added; every call but commit returns the same wrapper so steps chain.
 */
package valnorel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * A fragment transaction whose added fragments all go into one container view.
 */
public class FragmentTransactionWrapper {
    private final FragmentTransaction transaction;
    private final int containerId;

    public FragmentTransactionWrapper(FragmentTransaction transaction, int containerId) {
        this.transaction = transaction;
        this.containerId = containerId;
    }

    public final FragmentTransactionWrapper add(Fragment fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    public final FragmentTransactionWrapper show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public final FragmentTransactionWrapper hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public final int commit() {
        // Returns the support library's commit result; committing the same transaction twice
        // throws IllegalStateException from the transaction itself.
        return transaction.commit();
    }
}
