package valnorel;

import android.os.Handler;
import android.support.v4.app.FragmentManager;

/**
 * Drives a support-v4 FragmentManager for the runnables posted to its host's handler: back stack
 * pops and pending actions.
 */
class FragmentManagerCore {
    final Host host;
    final FragmentManager fragments;

    FragmentManagerCore(FragmentManager fragments, Handler handler) {
        this.fragments = fragments;
        this.host = new Host(handler);
    }

    /**
     * A null name and a negative id pop the top entry; otherwise the named entry, or the entry
     * with that id, is popped as the flags say.
     */
    void popBackStack(String name, int id, int flags) {
        if (name != null) {
            fragments.popBackStackImmediate(name, flags);
        } else if (id >= 0) {
            fragments.popBackStackImmediate(id, flags);
        } else {
            fragments.popBackStackImmediate();
        }
    }

    void runPendingActions() {
        fragments.executePendingTransactions();
    }

    /**
     * What hosts the fragments: the handler that the runnables are posted to.
     */
    static final class Host {
        final Handler mHandler;

        Host(Handler handler) {
            this.mHandler = handler;
        }
    }
}
