package valnorel;

import android.os.SystemClock;

/**
 * A Runnable used to fade out the scroll thumb when no activity has occurred.
 */
public class FadeTask implements Runnable {

    /**
     * Uptime in ms at which the fade began.
     */
    long fadeStartTime;

    long fadeDuration;

    final FastScroller scroller;

    public FadeTask(FastScroller scroller) {
        this.scroller = scroller;
    }

    /**
     * @return Current fade level. If we're fading, it is from 208 to 0. Otherwise 208.
     */
    final int getAlpha() {
        int alpha;
        // 4 is FastScroller's STATE_EXIT.
        if (scroller.getState() != 4) {
            alpha = 0xd0;
        } else {
            final long uptime = SystemClock.uptimeMillis();
            if (uptime > fadeStartTime + fadeDuration) {
                alpha = 0;
            } else {
                // The fade is linear over fadeDuration, e.g. 100 ms into a 200 ms fade gives 208 -
                // 104 = 104.
                alpha = (int) (0xd0 - ((uptime - fadeStartTime) * 0xd0) / fadeDuration);
            }
        }
        return alpha;
    }

    @Override
    public void run() {
        // The first run starts a 200 ms fade. Later runs repaint until alpha reaches 0, then hide
        // the thumb.
        if (scroller.getState() != 4) {
            fadeDuration = 200;
            fadeStartTime = SystemClock.uptimeMillis();
            scroller.setState(4);
        } else {
            // Animate the fade
            final int alpha = getAlpha();
            if (alpha > 0) {
                scroller.listView.invalidate();
            } else {
                scroller.setState(0);
            }
        }
    }
}
