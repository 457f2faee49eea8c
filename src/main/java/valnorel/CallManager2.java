package valnorel;

/**
 * Phone operations for one account. EngineListener calls refresh after applying a response, and
 * Account3.notifyManager calls setAccount.
 */
public interface CallManager2
{
    public abstract Call getForegroundCall();

    public abstract Call getBackgroundCall();

    public abstract void acceptCall() throws CallException;

    public abstract void clearDisconnected();

    public abstract void sendDtmf( char param1 );

    public abstract void startAudio() throws AudioException;

    public abstract void setMute( boolean param1 );

    public abstract void refresh();

    public abstract void release();

    public abstract CallState2 getPhoneState();

    public abstract Account3 getAccount();

    public abstract Call2 dial( String param1) throws CallException;

    public abstract void addConnection( Call2 param1 );

    public abstract void rejectCall() throws CallException;

    public abstract void setAccount( Account3 param1 );

    public abstract Call getRingingCall();

    public abstract void register();

    public abstract void setRinging( boolean param1 );

    public abstract void setIncomingConnection( Call2 param1 );

    public abstract void reset();

    public abstract void connect() throws CallException;

} // interface CallManager2
