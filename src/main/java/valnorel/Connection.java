/*
 * Base for one call leg: remote address, last response with its disconnect cause and code, timing
 * fields, a free tag, and the owning Call and CallTracker. Call state is always read through the
 * session and is IDLE when there is none. applyResponse turns a response into a DisconnectCause
 * and then hands over to the subclass's updateStatus.
 */
package valnorel;

public abstract class Connection
{
    public NamedAddress address ;
    public ContactInfo response ;
    public DisconnectCause status = DisconnectCause.NOT_DISCONNECTED;
    public int statusCode = 0 ; 

    protected boolean ringing ;
    protected boolean incomingFlag ;
    private long startTime ;
    protected long answerTime;
    protected long connectTime; 
    protected long lastTime;
    protected long holdTime;
    protected long endTime;
    private Object tag ;
    protected Call session ;
    protected CallTracker tracker ;

    /**
     * Maps a response code to a cause; 0xFFFF and any code not listed give ERROR_UNSPECIFIED.
     * Examples: 17 gives BUSY, 44 gives CONGESTION and 0 gives ERROR_UNSPECIFIED.
     */
    private static DisconnectCause statusFromCode( int code )
    {
        switch( code )
        {
            case 0xFFFF:
            default:
                return DisconnectCause.ERROR_UNSPECIFIED ;

            case 34:
            case 41:
            case 42:
            case 44:
            case 49:
            case 58:
                return DisconnectCause.CONGESTION ;

            case 16:
                return DisconnectCause.NORMAL ;

            case 17:
                return DisconnectCause.BUSY ;

            case 68:
                return DisconnectCause.LIMIT_EXCEEDED ;
        }
    }

    public final boolean isActive()
    {
        return getState().isIncomingOrWaiting();
    }

    /**
     * An incoming leg whose answerTime is still 0 wins over any response: it becomes
     * INCOMING_REJECTED if markLocal ran, else INCOMING_MISSED, and the response is not stored.
     * Otherwise a null response yields code 0 and ERROR_UNSPECIFIED, while a real one uses its
     * accountId as the code and is kept. updateStatus runs after every branch.
     */
    public final void applyResponse( ContactInfo response )
    {
        if( ( incomingFlag ) && ( answerTime == 0 ) )
        {
            status = ( status == DisconnectCause.LOCAL ) 
                ? DisconnectCause.INCOMING_REJECTED
                : DisconnectCause.INCOMING_MISSED ;
        }
        else if( response == null )
        {
            status = statusFromCode( 0 );
            statusCode = 0;
        }
        else
        {
            status = statusFromCode( response.accountId );
            statusCode = response.accountId;
            this.response = response ;
        }

        updateStatus();
    }

    public Connection() {}

    /**
     * call must be non-null. incomingFlag is fixed from the call here and startTime is wall-clock
     * milliseconds. The call is then given this connection while keeping its current state.
     */
    public Connection( NamedAddress address, CallTracker tracker, Call call )
    {
        this.address = address ;
        session = call ;
        this.tracker = tracker ;
        incomingFlag = call.isIncomingOrWaiting();
        startTime = System.currentTimeMillis() ;
        call.setConnectionAndState( this, call.getState() );
    }

    public abstract boolean handleState( CallState state, Call newCall );

    public final void setTag( Object tag )
    {
        this.tag = tag;
    }

    public final CallState getState()
    {
        return ( session == null) ? CallState.IDLE : session.getState();
    }

    protected final void markLocal()
    {
        status = DisconnectCause.LOCAL ;
    }

    public final Call getSession()
    {
        return session ;
    }
    
    public final boolean isIncomingFlag()
    {
        return incomingFlag ;
    }

    public final long getStartTime()
    {
        return startTime ;
    }

    public final Object getTag()
    {
        return tag ;
    }

    public abstract String getAddress();

    public abstract long getDuration();
    
    public final boolean isAlive()
    {
        return getState().isAlive();
    }

    public abstract DisconnectCause getStatus() ;

    protected abstract void updateStatus() ;

    public final NamedAddress getNamedAddress()
    {
        return address ;
    }

}
