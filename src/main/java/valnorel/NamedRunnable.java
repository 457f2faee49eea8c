/*
 * Deferred call of manager.popBackStack with the stored name, the value -1 and position; there is
 * no constructor, so all three fields must be set before run.
 */
package valnorel;

import android.os.Handler;

class NamedRunnable implements Runnable {
    FragmentManagerCore manager;
    String name;
    int position;

    @Override
    public void run() {
        FragmentManagerCore manager = this.manager;
        Handler mHandler = this.manager.host.mHandler;
        manager.popBackStack(this.name, -1, this.position);
    }
}
