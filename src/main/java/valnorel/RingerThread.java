package valnorel;

import android.os.HandlerThread;

/**
 * The thread the ringtone plays on; it starts at once, so its looper is ready for RingerHandler.
 */
class RingerThread extends HandlerThread {
    final Ringer2 ringer;

    RingerThread(Ringer2 ringer, String name) {
        super(name);
        this.ringer = ringer;
        start();
    }
}
