package valnorel;

import android.os.Handler;

/**
 * Runs an account's registration refresh tasks, after a delay, on a looper of its own.
 */
class RefreshTimer extends Handler {
    RefreshTimer() {
        super(VoipContext.createExecutorLooper());
    }

    final void schedule(long delayMillis, Runnable task) {
        postDelayed(task, delayMillis);
    }

    final void cancel(Runnable task) {
        removeCallbacks(task);
    }
}
