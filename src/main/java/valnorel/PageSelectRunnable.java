/*
 * Deferred call of manager.popBackStack with a null name, -1 and 0; manager must be assigned
 * before run is called.
 */
package valnorel;

import android.os.Handler;

class PageSelectRunnable implements Runnable {
    FragmentManagerCore manager;

    @Override
    public void run() {
        FragmentManagerCore manager = this.manager;
        Handler mHandler = this.manager.host.mHandler;
        manager.popBackStack((String) null, -1, 0);
    }
}
