/*
 * Declares the call control that one account's phone offers. Some methods look up the foreground,
 * background and ringing calls and the overall phone state. Others answer, reject, dial or
 * connect, and these can fail with CallException. The rest cover audio and DTMF, binding to an
 * account, and register, reset and release.
 */
package valnorel;

/**
 * Phone operations for one account. EngineListener calls refresh after applying a response, and
 * Account.notifyManager calls setAccount.
 */
public interface Phone
{
    public abstract Call getForegroundCall();

    public abstract Call getBackgroundCall();

    public abstract void acceptCall() throws CallException;

    public abstract void clearDisconnected();

    public abstract void sendDtmf( char c );

    public abstract void startAudio() throws AudioException;

    public abstract void setMute( boolean muted );

    public abstract void refresh();

    public abstract void release();

    public abstract PhoneState getPhoneState();

    public abstract Account getAccount();

    /**
     * Returns the Connection made for the dialled number; a call that cannot be placed is reported
     * as CallException.
     */
    public abstract Connection dial( String number) throws CallException;

    public abstract void addConnection( Connection connection );

    public abstract void rejectCall() throws CallException;

    public abstract void setAccount( Account account );

    public abstract Call getRingingCall();

    public abstract void register();

    public abstract void setRinging( boolean ringing );

    public abstract void setIncomingConnection( Connection connection );

    public abstract void reset();

    public abstract void connect() throws CallException;

} // interface Phone
