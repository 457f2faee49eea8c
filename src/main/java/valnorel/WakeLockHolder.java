package valnorel;

import android.os.PowerManager;

/**
 * Keeps the power manager the VoIP context takes its wake locks from.
 */
public class WakeLockHolder {
    final PowerManager powerManager;

    public WakeLockHolder(PowerManager powerManager) {
        this.powerManager = powerManager;
    }
}
