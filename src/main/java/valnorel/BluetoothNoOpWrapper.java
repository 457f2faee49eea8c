/*
 * Stands in for a Bluetooth wrapper that does nothing: it ignores the context and on/off requests
 * and always reports Bluetooth as unavailable.
 */
package valnorel;

import android.content.Context;

import com.valnorel.android.util.bluetooth.BluetoothWrapper;

public class BluetoothNoOpWrapper extends BluetoothWrapper {
    @Override
    public final void setContext(final Context context) {

    }

    @Override
    public final void setBluetoothOn(final boolean onOrOff) {

    }

    @Override
    public final boolean isBluetoothAvailable() {
        return false;
    }
}
