/*
 * Device profile for the Motorola MB860, returning input mode 0 and output mode 3.
 */
package valnorel;

import android.content.Context;

public class MotorolaMb860DeviceProfile extends DeviceProfile {
    public MotorolaMb860DeviceProfile(Context context) {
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
