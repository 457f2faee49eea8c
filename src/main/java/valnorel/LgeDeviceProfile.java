/*
 * Generic profile for LGE devices that always reports not using the default audio.
 */
package valnorel;

import android.content.Context;

public class LgeDeviceProfile extends GenericDeviceProfile {
    public LgeDeviceProfile(Context context) {
        super(context);
    }

    @Override
    public final boolean usesDefaultAudio() {
        return false;
    }
}
