/*
 * Routes call audio over Bluetooth SCO and tracks whether an SCO link is up. setContext fills in
 * the audio manager and adapter that the other methods use, so it has to run first. It also
 * registers a ScoStateReceiver that feeds broadcasts back into handleScoIntent. Only that handler
 * changes scoConnected. setBluetoothOn reads that flag to decide whether to start or stop SCO.
 */
package valnorel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.Set;

import com.valnorel.android.util.bluetooth.BluetoothWrapper;

public class BluetoothScoWrapper extends BluetoothWrapper {

    /**
     * Changes only in response to broadcasts, not when SCO is requested, so it lags behind
     * setBluetoothOn until the system reports the new state.
     */
    private boolean scoConnected = false;

    /**
     * Holds a reference back to this wrapper so broadcasts reach handleScoIntent.
     */
    private BroadcastReceiver scoReceiver = new ScoStateReceiver(this);

    protected Context mContext;

    /**
     * Called both from the receiver and once from setContext with the sticky intent, which is null
     * when none exists.
     */
    final void handleScoIntent(final Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();

            // Losing the ACL link to a device always clears the flag, whatever the SCO state.
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                this.scoConnected = false;
            }

            if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED)) {
                // A missing extra falls back to the error state, which matches neither branch
                // below and so leaves the flag unchanged; connecting and other intermediate states
                // are ignored the same way.
                final int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,
                        AudioManager.SCO_AUDIO_STATE_ERROR);

                if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    this.scoConnected = true;
                } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    this.scoConnected = false;
                }
            }
        }
    }

    @Override
    public final void setContext(final Context context) {
        mContext = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Keeps an adapter that is already set; a failure here leaves it null, which makes
        // isBluetoothAvailable report false.
        if (bluetoothAdapter == null) {
            try {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            } catch (RuntimeException e) {
                ValnorelLog.warnWithCause("Bluetooth8", "Cant get default bluetooth adapter ", e);
            }
        }

        // Listens for ACL disconnects and SCO audio state changes, the two actions handleScoIntent
        // reacts to.
        final IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);

        // The sticky SCO state intent, if any, gives the current state right away
        handleScoIntent(mContext.registerReceiver(scoReceiver, intentFilter));
    }

    @Override
    public final void setBluetoothOn(final boolean onOrOff) {
        // Acts only when the request differs from the tracked state. For example, with
        // scoConnected true a request to turn on does nothing.
        if (onOrOff != this.scoConnected) {
            if (onOrOff) {
                // Turning on sets the routing flag before starting SCO; turning off stops SCO
                // before clearing the flag.
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
            } else {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
        }
    }

    @Override
    public boolean isBluetoothAvailable() {
        if (bluetoothAdapter == null) {
            return false;
        }

        boolean audioDeviceFound = false;
        // A disabled adapter skips the scan, so audioDeviceFound stays false.
        if (bluetoothAdapter.isEnabled()) {
            final Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            for (final BluetoothDevice device : bondedDevices) {
                final BluetoothClass bluetoothClass = device.getBluetoothClass();
                if (null != bluetoothClass) {
                    final int deviceClass = bluetoothClass.getDeviceClass();

                    // A bonded device counts if it offers the render service or is a hands-free,
                    // car audio or wearable headset device; the first match ends the loop.
                    if (bluetoothClass.hasService(BluetoothClass.Service.RENDER) ||
                            deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE ||
                            deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO ||
                            deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET) {

                        audioDeviceFound = true;
                        break;
                    }
                }
            }
        }

        // Both a matching bonded device and off-call SCO support from the audio manager are
        // required.
        return audioDeviceFound && audioManager.isBluetoothScoAvailableOffCall();
    }
}
