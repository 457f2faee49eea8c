/*
 * Background thread that waits about delayMillis, then opens the screen named by
 * ConfigTabs.tabClass in a new task and finishes the splash.
 */
package valnorel;

import android.content.Intent;

import com.valnorel.android.ui.SplashScreen;

public class SplashDelayThread extends Thread {
    final SplashScreen splash;
    final int delayMillis;

    public SplashDelayThread(SplashScreen screen, int delay) {
        this.splash = screen;
        this.delayMillis = delay;
    }

    @Override
    public void run() {
        // Time passes in 100 ms steps, so the wait rounds up: a delay of 250 sleeps at counts 0,
        // 100 and 200, about 300 ms, and zero or a negative delay skips sleeping.
        int count = 0;
        try {
            while (count < this.delayMillis) {
                sleep(100L);
                count += 100;
            }
        } catch (InterruptedException e) {
            return;
        } finally {
            // The next screen is opened even when the wait was interrupted
            Intent intent = new Intent(this.splash.getApplicationContext(), ConfigTabs.tabClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.splash.startActivity(intent);
            this.splash.finish();
        }
    }
}
