package valnorel;

import android.os.HandlerThread;

/**
 * The thread the ringtone plays on; it starts at once, so its looper is ready for RingerHandler.
 */
class RingerThread extends HandlerThread {
    RingerThread(CallRinger ringer, String name) {
        super(name);
        start();
    }
}
