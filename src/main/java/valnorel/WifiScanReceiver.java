package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the Wi-Fi scan NetworkConnection started once its results are in.
 */
class WifiScanReceiver extends BroadcastReceiver {
    final NetworkConnection connection;

    WifiScanReceiver(NetworkConnection connection, byte unused) {
        this.connection = connection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connection.stopWifiScan();
    }
}
