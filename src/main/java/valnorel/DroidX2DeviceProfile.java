/*
 * Device profile for the Droid X2, returning input mode 0 and output mode 3.
 */
package valnorel;

import android.content.Context;

public class DroidX2DeviceProfile extends DeviceProfile {
    public DroidX2DeviceProfile(Context context) {
        super(context);
    }

    @Override
    public final int getInputMode() {
        return 0;
    }

    @Override
    public final int getOutputMode() {
        return 3;
    }
}
