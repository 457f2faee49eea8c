package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the connectivity broadcasts: a network coming back after a loss is RECONNECTED, a lost
 * one DISCONNECTED (and a Wi-Fi scan starts). The listeners hear every change.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkConnection connection;

    ConnectivityReceiver(NetworkConnection connection, byte unused) {
        this.connection = connection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final ConnectionState old = connection.state;
        if (info != null && info.isConnected()) {
            connection.stopWifiScan();
            connection.state = old == ConnectionState.DISCONNECTED ? ConnectionState.RECONNECTED : ConnectionState.CONNECTED;
        } else {
            connection.state = ConnectionState.DISCONNECTED;
            connection.startWifiScan();
        }
        if (connection.state != old) {
            connection.notifyStateChanged(connection.state);
        }
    }
}
