package valnorel;

import android.view.KeyEvent;

/**
 * Gets the BACK and CALL keys of the in-call dial pad before its default handling.
 */
public interface DialerKeyHandler {
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
}
