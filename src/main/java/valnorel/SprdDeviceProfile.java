/*
 * Device profile for manufacturer "sprd", returning 0 for both input and output mode.
 */
package valnorel;

import android.content.Context;

public class SprdDeviceProfile extends DeviceProfile {
    public SprdDeviceProfile(Context context) {
        super(context);
    }

    @Override
    public final int getInputMode() {
        return 0;
    }

    @Override
    public final int getOutputMode() {
        return 0;
    }
}
