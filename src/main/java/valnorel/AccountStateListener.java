/*
 * Turns network connection state changes into account actions on AccountController. A needed
 * reload starts the polling service whatever the state. CONNECTED starts the service if it is not
 * running. RECONNECTED refreshes NAT bindings, then reconnects accounts. DISCONNECTED clears the
 * pending reconnect keys, then disconnects accounts. Any other state only gets the reload check.
 */
package valnorel;

import android.content.Intent;

import com.valnorel.android.phone.PollEventsService;

/**
 * Basic implementation of the ConnectionListener interface to manage accounts state
 *
 */
class AccountStateListener implements ConnectionListener {
    
    final AccountController accountManager;

    private AccountStateListener(AccountController manager) {
        this.accountManager = manager;
    }
    
    /**
     * The byte argument is ignored and only selects this package-visible constructor.
     */
    AccountStateListener(AccountController manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onConnectionStateChanged(final ConnectionState state) {
                     
        // Checked on every state change, before the state itself is handled.
        if (accountManager.app.needsReload) {
            accountManager.app.startService(new Intent(accountManager.app, PollEventsService.class));
        }

        if (state.equals(ConnectionState.CONNECTED)) {
            if (!PollEventsService.isRunning()) {
                accountManager.app.startService(new Intent(
                        accountManager.app,
                        PollEventsService.class));
            }
            
        } else if (state.equals(ConnectionState.RECONNECTED)) {
            
            final NatBindingPool pool = NatBindingPool.getInstance();
            try {
                // A failed NAT refresh is logged and the accounts are reconnected anyway.
                pool.refreshAll();
            } catch (AudioException e) {
                ValnorelLog.errorWithCause("AccountManager", "Stun server failed to reconnect", e);
            }
          
            accountManager.reconnectAccounts();
            CallNotificationManager.getInstance().setServiceRunning(true);

        } else if (state.equals(ConnectionState.DISCONNECTED)) {
            // Cleared before disconnectAccounts, so the list holds only the keys from this
            // disconnect.
            accountManager.pendingReconnects.clear();
            accountManager.disconnectAccounts();
            CallNotificationManager.getInstance().setServiceRunning(true);
        } 
    }
}
