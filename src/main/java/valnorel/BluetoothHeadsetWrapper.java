/*
 * Narrows the inherited SCO availability check to one question: does the Bluetooth adapter report
 * the headset profile as connected?
 */
package valnorel;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

public class BluetoothHeadsetWrapper extends BluetoothScoWrapper {

    @Override
    public final boolean isBluetoothAvailable() {
        // A null adapter means unavailable.
        return bluetoothAdapter != null &&
                bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
    }
}
