/*
 * Singleton that keeps the runtime SIP accounts in the call manager in step with the accounts
 * stored in the settings database. Registering sets the active flag in the database and adds a
 * SipAccount to sessionManager, and unregistering does the reverse. On network loss
 * disconnectAccounts marks each live account DISCONNECTED, queues delayed hang-ups on
 * AccountHandler for busy ones and records an AccountCallKey per account in pendingReconnects. On
 * reconnection reconnectAccounts uses those keys to cancel or hang up the recorded calls, then
 * registers every active account again. AccountStateListener drives both paths from network state
 * changes.
 */
package valnorel;

import android.os.Handler;
import android.os.Message;

import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers, unregisters and reconnects the accounts stored in the settings database.
 */
public class AccountController {

    /**
     * Created eagerly when the class loads, so the constructor runs once and attaches one listener
     * to the network connection for the app's lifetime.
     */
    private static final AccountController INSTANCE = new AccountController();
     
    private AccountConfig activeAccount;
    final ValnorelApp          app          = ValnorelApp.getInstance();
    private final VoipContext         sipManager   = VoipContext.getInstance();
    
    /**
     * One key per account that was live at the last disconnect, holding the busy call's id or -1.
     * Keys compare on userId and accountId only, so remove in unregisterAccount matches whatever
     * the callId is. AccountStateListener clears the list before each disconnectAccounts run.
     */
    ArrayList<AccountCallKey> pendingReconnects = new ArrayList<AccountCallKey>();
    /**
     * Set only after every enabled account went through registerAccount without an exception;
     * while it is true, registerEnabledAccounts does nothing until resetRegistrationFlag is
     * called.
     */
    private boolean started = false;
    
    private SettingsStore accountDb;
    
    // Access to real accounts data
    CallManager sessionManager;
    
    private Handler mHandler;
   
    /**
     * The byte argument is ignored; it only selects the package-visible constructor.
     */
    private final AccountStateListener accountListener = new AccountStateListener(this, (byte) 0);

    private AccountController() {
        // The no-argument Handler constructor binds to the calling thread's Looper, so getInstance
        // must first run on a thread that has one.
        mHandler = new AccountHandler(this);
        sessionManager = app.sessionManager;

        // Local accounts database
        accountDb = SettingsStore.getInstance();

        app.networkConnection.addListener(accountListener);
    }

    public static AccountController getInstance() {
        return INSTANCE;
    }
   
    public final void registerEnabledAccounts() {

        // Acts only while the polling service reports running and registration has not yet
        // succeeded; otherwise the call does nothing and a later call can retry.
        if (started == false && PollEventsService.isRunning() == true) {
            // Mark we're trying to register all needed accounts

            try {
                accountDb.open();

                final List<AccountConfig> accounts = accountDb
                        .queryAccounts("is_active = 1 OR enable_on_start = 1");

                final int count = accounts.size();

                // If any registerAccount throws, the loop stops and started stays false, so the
                // next call retries every account; those already added then take the
                // existing-account branch.
                for (int i = 0; i < count; i++) {
                    registerAccount(accounts.get(i));
                }
                started = true;
            } catch (AudioException e) {
                PhoneUtils.logAndReport("AccountManager", e);
            }
        }
    }

    /**
     * Registers the given account, creating its call manager if it has none yet.
     */
    public final void registerAccount(AccountConfig newAccount)
            throws AudioException {
        final Account oldAccount = sessionManager.getAccountInfoByAccountId(newAccount.getAccountId());
        // Read before the new account is added, so it holds the default that was stored before
        // this registration.
        activeAccount = accountDb.getDefaultAccount();

        if (null == oldAccount) {
            accountDb.setAccountActive(newAccount.getAccountId(), true);

            // Load the stored codecs of the account
            if (newAccount.isUseSpecificCodec()) {
                // Only accounts flagged for specific codecs get their stored codec list loaded
                // here.
                newAccount.setCodecList(accountDb.getAccountCodecs(newAccount.getAccountId()));
            }

            final Phone newManager = new SipAccount(sipManager, newAccount);
            sessionManager.addAccount(newManager);
            // If adding made this account the call manager's active one and no default is stored,
            // it becomes the stored default; otherwise, when it matches the stored default, it is
            // made active.
            if (newManager.equals(sessionManager.getActiveAccount()) && activeAccount == null) {
                accountDb.setDefaultAccount(newAccount);
            } else if (activeAccount != null
                    && activeAccount.getAccountId() == newAccount.getAccountId()) {
                // Set as active account if it was previously the active one
                sessionManager.setActiveAccount(newManager);
            }
            newManager.register();
        } else if (!oldAccount.getRegistrationState().equals(RegistrationState.READY)) {
            ValnorelLog.infof(
                    "AccountManager",
                    "Register existing account userId=%d",
                    oldAccount.getId());
            // An account already in memory is not recreated; registration restarts only when it is
            // not READY, so a READY account is left untouched.
            oldAccount.startRegistration();
        }
    }

    /**
     * Unregisters the given account unless it has an active call.
     */
    public final void unregisterAccount(final AccountConfig account, boolean removeSipAccount) {

        final Account oldAccount = sessionManager.getAccountInfoByAccountId(account
                .getAccountId());

        // With no runtime account nothing is unregistered and the database flag is left as it is.
        if (oldAccount == null) {
            return;
        }

        // Check if there is an active call session for the current account.
        if (oldAccount.hasActiveCall(sessionManager)) {
            // A busy account stays registered and active; the user is told and the method returns
            // before any state changes.
            ToastHelper.showAppToast(R.string.toast_account_has_active_call);
            return;
        }
        
        accountDb.setAccountActive(oldAccount.getAccountId(), false);
       
        final AccountCallKey key = new AccountCallKey(this, oldAccount
                .getId(), oldAccount.getAccountId());

        // Drops any reconnect key for this account, so reconnectAccounts will not hang up or
        // rebind it later.
        pendingReconnects.remove(key);

        try {
            oldAccount.unregister();
        }catch (AudioException e) {
            ValnorelLog
                    .errorf(
                            "AccountManager",
                            e,
                            "Unregister account wrapper exception occured. userId=%d user=%s",
                            oldAccount.getId(),
                            oldAccount.toString());
            // When unregistering fails, the user is destroyed in the SIP stack instead, and the
            // steps below still run so the runtime state ends NOT_REGISTERED.
            sipManager.destroyUser(oldAccount.getId());
        }
        oldAccount.setRegistrationState(RegistrationState.NOT_REGISTERED);
        
        // Assumes the phone for this user is a SipAccount, as registerAccount creates; any other
        // type throws ClassCastException.
        final SipAccount manager = (SipAccount)sessionManager.findPhoneById(
                oldAccount.getId());
        if (removeSipAccount) {
            manager.setAccount(oldAccount);
        }
        manager.release();
        sessionManager.removeAccount(manager);   
        
        CallNotificationManager.getInstance().setServiceRunning(true);
    }

    public final void applyAccountChanges(final AccountConfig account) {

        // Assumes the account is live in sessionManager; otherwise oldAccount is null and the next
        // lookup throws NullPointerException.
        final Account oldAccount = sessionManager.getAccountInfoByAccountId(account
                .getAccountId());

        final SipAccount manager = (SipAccount) sessionManager.findPhoneById(
                oldAccount.getId());

        // Each changed key is upper-cased to an AccountField name, for example "ringtone_url" to
        // RINGTONE_URL. Locale.ENGLISH keeps this mapping stable under locales such as Turkish,
        // and a key with no matching constant makes valueOf throw IllegalArgumentException.
        for (final String field : oldAccount.getChangedKeys()) {
            switch (AccountField.valueOf(field.toUpperCase(Locale.ENGLISH))) {
                case NAME:
                    oldAccount.setDisplayName(account.getName());
                    CallNotificationManager.getInstance().setServiceRunning(false);
                    break;
                case RINGTONE_URL:
                    manager.setRingtoneUrl(account.getRingtoneUrl());
                    break;
                case DTMF_STYLE:
                    oldAccount.updateFrom(account);
                    oldAccount.updateDtmfStyle(account);
                    oldAccount.applyDtmfStyle(account);
                    break;
                case CODEC_LIST:
                    oldAccount.updateFrom(account);
                    // Codecs are only applied for SIP accounts
                    if (account.getProtocol().equals(Protocol.PROTO_SIP)) {
                        oldAccount.applyCodecsAgain(account);
                    }
                    break;
            }
        }
        // Reached only after every key was handled; if a case throws, the keys are kept and
        // applied again on the next call.
        oldAccount.clearChangedKeys();
    }

    public final void unregisterActiveAccounts() {

        // Accounts with an active call are skipped by unregisterAccount and stay flagged active.
        final List<AccountConfig> accounts = accountDb.queryAccounts("is_active = 1");
        final int count = accounts.size();
        for (int i = 0; i < count; i++) {
            unregisterAccount(accounts.get(i), false);
        }
    }

    public final void reconnectAccounts() {
        final List<AccountConfig> activeAccounts = accountDb
                        .queryAccounts("is_active = 1");

        final int count = activeAccounts.size();
        // The key list is not emptied here; keys stay until AccountStateListener clears them on
        // the next disconnect or unregisterAccount removes one.
        final int keysCount = pendingReconnects.size();

        for (int i = 0; i < keysCount; i++) {
            final AccountCallKey key = pendingReconnects.get(i);
            final Account account = sessionManager.getPhoneInfoById(key.userId);
            // A callId of -1 means the account was idle at disconnect.
            if (key.callId != -1 && account != null) {
                // If the delayed hang-up for this account is still queued, the call is kept and
                // only the message is cancelled; once the message has run, the recorded call id is
                // hung up directly and a failure is ignored. Handler matches the message object by
                // identity, so only messages carrying this same Account instance are found.
                if (mHandler.hasMessages(AccountHandler.MSG_HANGUP_ACCOUNT_CALLS, account)) {
                    mHandler.removeMessages(AccountHandler.MSG_HANGUP_ACCOUNT_CALLS, account);
                } else {
                    try {
                        VoipContext.getInstance().hangupSession(key.callId);
                    } catch (AudioException ok) {
                        // Do nothing
                    }
                }
            }
            if (account != null) {
                ValnorelLog.infof("AccountManager", " - clearBeforeReconnect: userId=%d protoType=%s", 
                        account.getId(),
                        account.getConfig().getProtocol().toString());
            }
            
            try {
               // Runs for every key, even when the runtime account is gone; a failure is logged
               // and the loop goes on.
               sipManager
                        .bindCallId(key.userId, key.accountId);
            } catch (AudioException e) {
                ValnorelLog
                        .warnf(
                                "AccountManager",
                                e,
                                "clearBeforeReconnect failed to unregister account userId=%d",
                                key.userId);
            }
        }

        // Registration follows the key pass, so recorded calls are dealt with first; one account's
        // failure is reported without stopping the others.
        for (int i = 0; i < count; i++) {
            try {
                registerAccount(activeAccounts.get(i));
            } catch (AudioException e) {
                PhoneUtils.logAndReport("AccountManager", e);
            }
        }
    }

    public final void disconnectAccounts() {

        final List<AccountConfig> accounts = accountDb.queryAccounts("is_active = 1");
        final int count = accounts.size();

        for (int i = 0; i < count; i++) {
            final AccountConfig account = accounts.get(i);
            final Account oldAccount = sessionManager
                    .getAccountInfoByAccountId(account.getAccountId());
            // Accounts flagged active in the database but not live in sessionManager get no key.
            if (oldAccount == null) {
                continue;
            }

            final Phone manager = sessionManager.findPhoneById(oldAccount
                    .getId());
            final AccountCallKey key = new AccountCallKey(this, oldAccount
                    .getId(), oldAccount.getAccountId());

            // Only a non-idle phone gets a delayed hang-up; idle accounts still get a key with
            // callId -1.
            if (!manager.getPhoneState()
                    .equals(PhoneState.IDLE)) {
                // Schedule hang-up attempt later
                final String delaysString = app.getResources().getString(
                        R.string.delayed_ui_call_hangup);

                // Obtained before removeMessages; an obtained message is not yet queued, so the
                // removal below cannot cancel it.
                final Message msg = mHandler
                        .obtainMessage(AccountHandler.MSG_HANGUP_ACCOUNT_CALLS);
                msg.obj = oldAccount;

                // The busy account's own foreground call.
                key.callId = manager.getForegroundCall().getConnectionId();

                // Removes every queued hang-up message, whichever account it carries, before this
                // one is sent.
                mHandler.removeMessages(AccountHandler.MSG_HANGUP_ACCOUNT_CALLS);

                // The resource holds the delay in milliseconds as a decimal string; a non-numeric
                // value makes Long.valueOf throw NumberFormatException.
                final long delayMillis = Long.valueOf(delaysString);

                mHandler.sendMessageDelayed(msg, delayMillis);
            }
            oldAccount.setRegistrationState(RegistrationState.DISCONNECTED);
            manager.setAccount(oldAccount);
            // Every live account gets a key, busy or idle, for reconnectAccounts to process.
            pendingReconnects.add(key);
        }
    }

    public final void resetRegistrationFlag() {
        // Lets the next registerEnabledAccounts call register the enabled accounts again.
        started = false;
    }
    
    public final void setDefaultAccount(AccountConfig account) {

        // Assumes the account is live; a null coreAccount throws NullPointerException on the next
        // line.
        final Account coreAccount = app.sessionManager
                .getAccountInfoByAccountId(account.getAccountId());
        final Phone mgr = app.sessionManager.findPhoneById(
                coreAccount.getId());

        // Nothing changes and no toast is shown when the account is already the active one.
        if (!mgr.equals(app.sessionManager.getActiveAccount())) {
            app.sessionManager.setActiveAccount( mgr);
            accountDb.setDefaultAccount(account);
            ToastHelper.showAppTextToast(app.getString(
                    R.string.toast_change_default_account,
                    account.getName()));
        }
    }
    
}
