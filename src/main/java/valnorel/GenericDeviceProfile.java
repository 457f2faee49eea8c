/*
 * Default device profile returning input mode 2 and output mode 3. The LGE profile also extends
 * it.
 */
package valnorel;

import android.content.Context;

public class GenericDeviceProfile extends DeviceProfile {
    public GenericDeviceProfile(Context context) {
        super(context);
    }

    @Override
    public final int getInputMode() {
        return 2;
    }

    @Override
    public final int getOutputMode() {
        return 3;
    }
}
