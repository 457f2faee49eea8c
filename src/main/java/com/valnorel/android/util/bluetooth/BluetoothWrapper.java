package com.valnorel.android.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

import valnorel.BluetoothHeadsetWrapper;
import valnorel.BluetoothNoOpWrapper;

/**
 * Routes call audio to a Bluetooth headset where the device can.
 */
public abstract class BluetoothWrapper {
    protected AudioManager audioManager;
    protected BluetoothAdapter bluetoothAdapter;

    /**
     * The wrapper for this device, given its context: SCO to a connected headset, or the no-op
     * wrapper on a device without Bluetooth.
     */
    public static BluetoothWrapper getInstance(Context context) {
        final BluetoothWrapper wrapper = BluetoothAdapter.getDefaultAdapter() != null
                ? new BluetoothHeadsetWrapper() : new BluetoothNoOpWrapper();
        wrapper.setContext(context);
        return wrapper;
    }

    public abstract void setContext(Context context);

    public abstract void setBluetoothOn(boolean onOrOff);

    public abstract boolean isBluetoothAvailable();
}
