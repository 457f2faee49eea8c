/*
 * Shows an overlay on the in-call screen that takes all touches, and removes it on a double tap on
 * its lock icon. Enabling does nothing until setTouchLockUsed(true) has been called, and nothing
 * is shown while the speakerphone is on. The first time the lock is shown, the overlay and icon
 * views are looked up and given this listener; they are then reused.
 */
package valnorel;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.InCallScreen;
import com.valnorel.android.voixtalk.app.R;

public class TouchLock
        implements View.OnTouchListener {
    private long lastTapTime;
    private final ValnorelApp valnorelApp = ValnorelApp.getInstance();

    private Animation fadeInAnimation;

    private View iconView;
    private View overlayView;
    private InCallScreen screen;
    /**
     * While this is false, enabling is refused and every touch passes through.
     */
    private boolean touchLockUsed;

    public TouchLock(InCallScreen inCallScreen) {
        screen = inCallScreen;

    }

    public final void setTouchLockUsed(boolean used) {
        touchLockUsed = used;
    }

    public final void setTouchLockEnabled(boolean enabled) {
        if (enabled) {
            if (!touchLockUsed) {
                ValnorelLog.warn("TouchLock", "enableTouchLock: touch lock isn't used on this device!");
                return;
            }
            if (PhoneUtils.isSpeakerphoneOn(valnorelApp)) {
                return;
            }
            if (overlayView == null) {
                if (overlayView != null) {
                    ValnorelLog.warn("TouchLock", "initTouchLock: already initialized!");
                } else if (!touchLockUsed) {
                    ValnorelLog.warn("TouchLock", "initTouchLock: touch lock isn't used on this device!");
                } else {
                    // Both views come from the in-call screen's layout, so that layout must
                    // already be set.
                    overlayView = this.screen.findViewById(R.id.touchLockOverlay);

                    iconView = this.screen.findViewById(R.id.touchLockIcon);
                    // Both views report to onTouch, which tells them apart by identity.
                    overlayView.setOnTouchListener(this);
                    iconView.setOnTouchListener(this);


                    fadeInAnimation = AnimationUtils.loadAnimation(valnorelApp, R.anim.touch_lock_fade_in);

                }
            }

            this.overlayView.setVisibility(View.VISIBLE);
            // The fade-in plays each time the lock is shown.
            this.overlayView.startAnimation(fadeInAnimation);
        } else {
            if (overlayView != null) {
                // Hiding needs no earlier setup; if the lock was never shown, nothing happens.
                overlayView.setVisibility(View.GONE);
            }

        }
    }

    public boolean onTouch(View view, MotionEvent event) {
        if ((view != iconView) && (view != overlayView)) {
            ValnorelLog.warn("TouchLock", "onTouch: event from unexpected View: " + view);
            return false;
        }

        // When the lock is unused or the overlay is hidden, touches are not consumed and go on to
        // other handlers.
        if ((touchLockUsed) && (overlayView != null) && (overlayView.getVisibility() == View.VISIBLE)) {
            if (view == overlayView) {
                // The overlay consumes its touches, so the screen below gets none.
                return true;
            }
            if (view == iconView) {
                // a second tap on the icon within the double-tap timeout unlocks
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long now = SystemClock.uptimeMillis();
                    long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
                    // lastTapTime is the last ACTION_UP on the icon. With a 300 ms timeout and an
                    // up at 1000, a down at 1299 unlocks, and one at 1300 or later does not.
                    if (now < doubleTapTimeout + lastTapTime) {
                        setTouchLockEnabled(false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    lastTapTime = SystemClock.uptimeMillis();
                }
                // Every icon event is consumed while the lock is shown, including moves.
                return true;
            }
        }
        return false;
    }
}
