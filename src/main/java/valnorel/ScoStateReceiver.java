/*
 * Forwards every broadcast it receives to the owning SCO wrapper, which updates its tracked SCO
 * connection state.
 */
package valnorel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScoStateReceiver extends BroadcastReceiver {

    final BluetoothScoWrapper wrapper;

    ScoStateReceiver(BluetoothScoWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        wrapper.handleScoIntent(intent);
    }
}
