package com.valnorel.android.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

/**
 * Routes call audio to a Bluetooth headset where the device can.
 */
public abstract class BluetoothWrapper {
    protected AudioManager audioManager;
    protected BluetoothAdapter bluetoothAdapter;

    public abstract void setContext(Context context);

    public abstract void setBluetoothOn(boolean onOrOff);

    public abstract boolean isBluetoothAvailable();
}
