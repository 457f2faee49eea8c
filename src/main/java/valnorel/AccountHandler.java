/*
 * Runs the delayed hang-ups that disconnectAccounts queues. Each MSG_HANGUP_ACCOUNT_CALLS message
 * carries the Account in obj; the handler finds that account's phone, sets the account on it and
 * disconnects its foreground call through the call's tracker. reconnectAccounts may cancel the
 * message before it runs.
 */
package valnorel;

import android.os.Handler;
import android.os.Message;

class AccountHandler extends Handler {
   
    static final int MSG_HANGUP_ACCOUNT_CALLS   = 1;
    
    final AccountController accountManager;
    
    /**
     * Uses the no-argument Handler constructor, which binds to the constructing thread's Looper.
     */
    AccountHandler(AccountController manager) {
        this.accountManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HANGUP_ACCOUNT_CALLS:
                final Account oldAccount = (Account) msg.obj;
                final Phone manager = this.accountManager.sessionManager.findPhoneById(
                        oldAccount.getId());
                // Skipped if the account's manager was removed meanwhile. The call hung up is
                // that account's own foreground call.
                if (null != manager) {
                    final Call selectedCall = manager.getForegroundCall();
                    manager.setAccount(oldAccount);
                    selectedCall.getTracker().disconnectCall(selectedCall);
                }
                break;
            default:
                break;
        }
    }
}
