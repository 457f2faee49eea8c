package valnorel;

import android.bluetooth.BluetoothHeadset;

/**
 * Available only when an adapter exists and the connection state is connected. The bonded-device
 * scan of the base class is not used.
 */
public class BluetoothHeadsetWrapper extends BluetoothScoWrapper {

    @Override
    public final boolean isBluetoothAvailable() {
        return bluetoothAdapter != null &&
                getConnectionState() == BluetoothHeadset.STATE_CONNECTED;
    }
}
