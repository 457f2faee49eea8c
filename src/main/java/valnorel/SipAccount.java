package valnorel;

import android.net.Uri;

/**
 * The phone of one stored account: its engine account (Account), its call slots
 * (CallController) and the refresh of its registration. Changes are announced through the
 * session manager's handlers.
 */
public class SipAccount implements Phone {
    final RefreshTimer timer = new RefreshTimer();
    private final KeepAliveTask keepAlive = new KeepAliveTask(this);
    private final CallController controller;
    private final VoipContext engine;
    private final AccountConfig config;
    private Account account;
    private Uri ringtoneUri;
    private CallLogger callLogger;

    /**
     * Adds the account to the engine at once; register() then registers it.
     */
    public SipAccount(VoipContext engine, AccountConfig config) {
        this.engine = engine;
        this.config = config;
        controller = new CallController(engine, this);
        account = new Account(engine, config, this);
        setRingtoneUrl(config.getRingtoneUrl());
    }

    @Override
    public void register() {
        account.startRegistration();
    }

    /**
     * Refreshes the registration once its expiry has passed.
     */
    public final void startRefresh() throws SipAccountException {
        try {
            keepAlive.schedule(Integer.parseInt(config.getRegistrationExpiry()));
        } catch (NumberFormatException e) {
            throw new SipAccountException("registration expiry " + config.getRegistrationExpiry());
        }
    }

    public final void scheduleRefresh(int seconds) throws SipAccountException {
        keepAlive.schedule(seconds);
    }

    public final void stopRefresh() {
        keepAlive.stop();
    }

    public final void setCallLogger(CallLogger callLogger) {
        this.callLogger = callLogger;
    }

    public final void setRingtoneUrl(String url) {
        ringtoneUri = url == null ? null : Uri.parse(url);
    }

    public final Uri getRingtoneUri() {
        return ringtoneUri;
    }

    @Override
    public Call getForegroundCall() {
        return controller.getForegroundCall();
    }

    @Override
    public Call getBackgroundCall() {
        return controller.getBackgroundCall();
    }

    @Override
    public Call getRingingCall() {
        return controller.getRingingCall();
    }

    @Override
    public void acceptCall() throws CallException {
        controller.answer();
    }

    @Override
    public void rejectCall() throws CallException {
        controller.hangup(controller.getRingingCall());
    }

    @Override
    public Connection dial(String number) throws CallException {
        return controller.dial(number);
    }

    /** Holds the active call, or resumes the held one. */
    @Override
    public void connect() throws CallException {
        controller.swapHoldAndActive();
    }

    /** Ended calls leave their slots, which go back to IDLE. */
    @Override
    public void clearDisconnected() {
        controller.refresh();
    }

    @Override
    public void reset() {
        getForegroundCall().reset();
        getBackgroundCall().reset();
        getRingingCall().reset();
        controller.updateAggregateState();
    }

    @Override
    public void sendDtmf(char c) {
        controller.sendDtmf(c);
    }

    /** The engine plays the call audio itself; there is nothing to start here. */
    @Override
    public void startAudio() {
    }

    @Override
    public void setMute(boolean muted) {
        engine.setMicMuted(muted);
    }

    @Override
    public void setRinging(boolean ringing) {
        final Connection connection = getForegroundCall().getConnection();
        if (connection != null) connection.ringing = ringing;
    }

    /** Announces a new incoming connection, and whether it waits behind a live call. */
    @Override
    public void setIncomingConnection(Connection connection) {
        connection.ringing = true;
        engine.getSessions().notifyRegistrants(5, connection);
        engine.getSessions().notifyRegistrants(3, Boolean.valueOf(getForegroundCall().getState().isAlive()));
    }

    /** Brings the phone state up to date with the call slots and announces it. */
    @Override
    public void refresh() {
        controller.updateAggregateState();
        engine.getSessions().notifyRegistrants(2, this);
    }

    /** Stops refreshing the registration; the phone is no longer used. */
    @Override
    public void release() {
        stopRefresh();
    }

    @Override
    public PhoneState getPhoneState() {
        return controller.getAggregateState();
    }

    @Override
    public Account getAccount() {
        return account;
    }

    /** Announces a change of the account's registration state. */
    @Override
    public void setAccount(Account account) {
        this.account = account;
        engine.getSessions().notifyRegistrants(1, account);
    }

    @Override
    public void addConnection(Connection connection) {
        controller.handleConnection(connection);
    }
}
