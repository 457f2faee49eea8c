/*
 * Abstract per-device audio profile. Each profile creates a DeviceIdentifier and exposes its two
 * hashed IDs. The factory picks a subclass from the lowercased manufacturer and model, and each
 * subclass supplies input and output mode numbers.
 */
package valnorel;

import android.content.Context;
import android.os.Build;

public abstract class DeviceProfile {
    private DeviceIdentifier identifier;

    public DeviceProfile(Context context) {
        this.identifier = new DeviceIdentifier(context);
    }

    public abstract int getInputMode();

    public abstract int getOutputMode();

    /**
     * Subclasses can override this, as the LGE profile does to force false.
     */
    public boolean usesDefaultAudio() {
        return !DeviceCompat.needsAudioWorkaround();
    }

    @Factory
    public static DeviceProfile createForDevice(Context context) {
        String lowerManufacturer = Build.MANUFACTURER.toLowerCase();
        String lowerModel = Build.MODEL.toLowerCase();
        return (lowerManufacturer.equals("motorola") && lowerModel.equals("mb860")) ? new MotorolaMb860DeviceProfile(context) : (lowerManufacturer.equalsIgnoreCase("motorola") && lowerModel.equalsIgnoreCase("droid x2")) ? new DroidX2DeviceProfile(context) : lowerManufacturer.contains("lge") ? new LgeDeviceProfile(context) : lowerManufacturer.equals("sprd") ? new SprdDeviceProfile(context) : new GenericDeviceProfile(context);
    }

    public final String getDeviceId() {
        return this.identifier.getId();
    }

    public final String getFallbackId() {
        return this.identifier.getFallbackId();
    }
}
