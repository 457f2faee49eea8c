/*
 * Keep-alive task scheduled on its owning SipAccount's timer. A task schedules at most once until
 * stopped. stop clears the flag and cancels it on that timer while holding the owner's lock.
 */
package valnorel;

import android.util.Log;

class KeepAliveTask implements Runnable {
    final SipAccount owner;
    private boolean scheduled;
    private int intervalSeconds;

    KeepAliveTask(SipAccount owner) {
        this.owner = owner;
        this.scheduled = false;
    }

    final void schedule(int intervalSeconds) {
        if (!this.scheduled) {
            this.scheduled = true;
            this.intervalSeconds = intervalSeconds;
            // The interval is given in seconds and converted to milliseconds, so 30 becomes 30000.
            this.owner.timer.schedule(this.intervalSeconds * 1000, this);
        }
    }

    @Override
    public void run() {
        try {
            // Each run only sleeps for two seconds.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            Log.e("KeepAliveProcess", "Error during sleep process");
        }
    }

    final void stop() {
        synchronized (this.owner) {
            this.scheduled = false;
            this.owner.timer.cancel(this);
        }
    }
}
