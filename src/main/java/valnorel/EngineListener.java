/*
 * Java side of the native engine: it extends NativeBridge, leaves most engine callbacks abstract
 * and implements the shared pieces. startSession calls ds and dt, then initSession sets the port
 * range, a 250 interval, the SIP prefix and the proxy URL before the subclass's onInit. A
 * concurrent map keyed by the callId argument of bindCallId, with its accountId as value, serves G
 * and the lookup helpers. One shared ContactInfo is filled by the six-argument a, read by
 * getResponse and applied by forwardResponse to a call's connection before the phone refreshes and
 * the tracker updates.
 */
package valnorel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class EngineListener extends NativeBridge implements VoipEngine
{
    private static final short DEFAULT_INTERVAL = 250 ;

    protected int localPort ;
    protected CallManager sessions ;
    protected int retryCount ;
    /**
     * One instance is reused for every response; writes and reads both lock on it.
     */
    private ContactInfo lastResponse = new ContactInfo( this );
    protected boolean active = false ;
    /**
     * Keys are the callId argument of bindCallId and values its accountId; G and removeCallId
     * search the values.
     */
    private Map<Integer,Integer> callIdMap = new ConcurrentHashMap<Integer,Integer>();

    public EngineListener()
    {
        super();
    }


    public void setLocalPort( int port )
    {
        this.localPort = port ;
    }

    /**
     * Releases a mapped call natively unless a phone still holds it, then unmaps it.
     *
     * @param callid the callid we want to close
     */
    @Override
    public void G( int callid )
    {
        // The callid is looked up among the map values, not the keys.
        if( hasCallValue( callid ) )
        {
            if( sessions.findPhoneById( callid ) == null ) // call is not linked
            {
                super.G( callid );
            }

            removeCallId( callid );
        }
    } // G(int)


    public abstract void O(int callId, int code );

    public void bindCallId( int accountId, int callId )
    {
        I(accountId);
        callIdMap.put( callId, accountId );
    } // bindCallId()


    public abstract void a(int userId, int errorCode, int accountIndex );
    public abstract void a(int userId, int callId, int waiting, int newCount, int oldCount, int urgentCount, String contactInfo );

    public abstract void a(int callId, int messageId, int mediaType, int mediaDirection, String info );

    public abstract void a(int callId, int messageId, int mediaType, int mediaDirection, String info, int state );

    public abstract void a(int callId, int replacingCallId, int userId, String displayName, String username, String domain );

    public abstract void a(int callId, int accountId, String remoteAddress );

    /**
     * Fills the shared response under its lock. Protocol.fromName and ContactSource.valueOf throw
     * IllegalArgumentException on an unknown name, and the fields set before them stay changed.
     */
    protected void a(int index, int accountId, String protocolName, String displayName, int count, String sourceName )
    {
        synchronized( lastResponse )
        {
            lastResponse.index = index ;
            lastResponse.accountId = accountId ;
            lastResponse.protocol = Protocol.fromName( protocolName );
            lastResponse.name = displayName ;
            lastResponse.count = count ;
            lastResponse.source = ContactSource.valueOf( sourceName );
        }
    }

    public abstract void a(int userId, int callId, String displayName, String username, String domain, String dialedNumber, int incoming );
    public abstract void a(int accountId, int messageId, String from, String to, String disposition, int size, String data );

    public abstract void a(int accountId, int contactId, String uri, String status, boolean online, String note, String extra );

    public abstract void a(int level, int category,  SdkErrorCode code, String reason );

    public abstract void a(int level, int category,  SdkWarningCode code, String reason );

    public abstract void a(int userId, String config, int internalRequestId, int externalRequestId );

    public abstract void a(int callId, String url);

    public abstract void a(int localPort, String propertyName, int value );

    public abstract void a(int callId, String target, String arg, String protocol );

    public abstract void a (int userId, String displayName, String username, String domain, String dialedNumber );

    public abstract void a(int connectionId, Codec2 codec );
    
    public abstract void a(int callId, Codec2 codec, CallDirection direction );

    public abstract void a(int connectionId, DtmfTone tone );

    public void a(int connectionId, NatType natType )
    {
        NatBindingPool.getInstance().updateNatType( connectionId, natType );
    }

    public abstract void a(ActivationStatus event, String accountName, String username, String registrar, String contact, String proxy, String protocol );

    public abstract void a(short[] buffer );
    
    /**
     * Order is a1 with the subclass's port range, h1 with DEFAULT_INTERVAL, D with the SIP prefix,
     * E with the proxy URL, and the onInit hook last, so the subclass runs after all of them.
     */
    public void initSession()
    {
        a1( getPortMin(), getPortMax() );
        h1( DEFAULT_INTERVAL );
        D( getSipPrefix() );
        E( getProxyUrl() );
        onInit();
    } // initSession()

    
    public abstract void onInit();

    public abstract void onClose();

    public abstract void b(int accountId, int state );

    public abstract void b(int userId, int errorCode, int retrySeconds);

    public abstract void b(int callId, String text);
    
    public abstract void b(int callId, String target, String arg, String protocol );

    public abstract void b(int connectionId, Codec2 codec );
	
    /**
     * Calls G8 with the code, then returns the shared lastResponse itself, not a copy. The lock
     * only guards the read, so the caller sees later changes made by the six-argument a.
     */
    public ContactInfo getResponse( int responseCode )
    {
        G8( responseCode ); // JNI native

        synchronized (lastResponse)
        {
            return lastResponse;
        }
    } // getResponse

        
    protected abstract short getPortMin();
    
    protected abstract short getPortMax();
    
    protected abstract String getSipPrefix();
    
    protected abstract String getProxyUrl();
    
    protected abstract StunServer getServerInfo();

    // call id map
    public void removeCallId( int callid )
    {
        // Removes by value, one entry per call: if several keys share this value, the rest stay
        // mapped, and a callid with no entry leaves the map unchanged.
        callIdMap.values().remove( callid );
    } // removeCallId

    /**
     * Checks the map keys, which are the callId arguments given to bindCallId.
     */
    public boolean hasCallId( int accountId )
    {
        return callIdMap.containsKey( accountId );
    } // hasCallId

    /**
     * Checks the map values, the accountId arguments of bindCallId; G relies on this.
     */
    public boolean hasCallValue( int callId )
    {
        return callIdMap.containsValue( callId );
    } // hasCallValue

    public abstract void bv( int connectionId );

    public abstract void c(int callId, int code );
    public abstract void c(int callId, String target, String arg, String protocol);

    public abstract void c(int connectionId, Codec2 codec );
    
    public abstract void d(int callId, int code );

    /**
     * Calls ds and dt before initSession, so a subclass's onInit runs after all of them.
     */
    public void startSession()
    {
        ds();
        dt();
        initSession();
    }

    public int getLocalPort()
    {
        return localPort;
    } // getLocalPort()
    
    public abstract void e(int connectionId );

    public abstract void e(int connectionId, int result );

    public abstract void f(int connectionId );
    
    public abstract void f(int connectionId, int reason );

    public abstract void g(int connectionId );    

    public abstract void h(int userId );

    protected abstract void handleText( String text );

    public abstract void i(int connectionId );

    /**
     * Does nothing when the call id is unknown or the call has no connection. The connection
     * receives the shared response object, not a copy, and may keep it as its own response.
     */
    public void forwardResponse( int callId, int responseCode )
    {
        Call call = sessions.findCallById(callId );

        if( call != null )
        {
            Connection connection = call.getConnection();

            if( connection != null )
            {
                CallTracker tracker = call.getTracker();
                Phone account = sessions.findAccountByCallId( callId );

                // responseCode is passed on to getResponse. lastResponse is then applied before
                // the account refreshes and the tracker updates.
                getResponse( responseCode );
                connection.applyResponse( lastResponse );
                account.refresh();
                tracker.updateAggregateState();
            }
        }
    }
    
    public CallManager getSessions()
    {
        return sessions ;
    }

}
