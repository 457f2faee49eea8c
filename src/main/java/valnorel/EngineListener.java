package valnorel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base for engine callbacks. It keeps a call id map and one shared lastResponse that every
 * response read goes through.
 */
public abstract class EngineListener extends NativeBridge implements VoipEngine
{
    private static final short DEFAULT_INTERVAL = 250 ;

    protected int localPort ;
    protected CallManager sessions ;
    protected int retryCount ;
    private ContactInfo lastResponse = new ContactInfo( this );
    protected boolean active = false ;
    /**
     * Key is bindCallId's callId and value is its accountId. ConcurrentHashMap allows access
     * without an outer lock.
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
        // The callid is matched against map values, which are the first argument of bindCallId,
        // not the keys.
        if( hasCallValue( callid ) )
        {
            if( sessions.findPhoneById( callid ) == null ) // call is not linked
            {
                // Native release happens only when no phone holds the call. The mapping is removed
                // either way.
                super.G( callid );
            }

            removeCallId( callid );
        }
    } // G(int)


    public abstract void O(int inVal, int arg1 );

    public void bindCallId( int accountId, int callId )
    {
        I(accountId);
        callIdMap.put( callId, accountId );
    } // bindCallId()


    public abstract void a(int localPort, int port, int buddyId );
    public abstract void a(int port, int buddyId, int accountId, int remotePort, int eventCode, int status, String expires );

    public abstract void a(int buddyId, int accountId, int localPort, int reason, String value );

    public abstract void a(int connectionId, int accountId, int localPort, int remotePort, String displayName, int eventCode );

    public abstract void a(int buddyId, int accountId, int eventCode, String remoteUri, String presenceStatus, String statusText );

    public abstract void a(int callId, int accountId, String remoteAddress );

    /**
     * Fields are written in order under the lock. Protocol.fromName throws on an unknown or null
     * name, which leaves index and accountId already overwritten.
     */
    protected void a(int session, int status, String value, String displayName, int count, String sipStatusCode )
    {
        synchronized( lastResponse )
        {
            lastResponse.index = session ;
            lastResponse.accountId = status ;
            lastResponse.protocol = Protocol.fromName( value );
            lastResponse.name = displayName ;
            lastResponse.count = count ;
            lastResponse.source = ContactSource.valueOf( sipStatusCode );
        }
    }

    public abstract void a(int connectionId, int accountId, String from, String remoteAddress, String extraInfo, String contentType, int dataLength );
    public abstract void a(int callId, int localPort, String codecName, String displayName, String remoteAddress, int sampleRateHz, String fileName );

    public abstract void a(int callId, int accountId, String buddyId, String status, boolean flag, String notes, String name );

    public abstract void a(int callId, int state,  SdkErrorCode eventType, String direction );

    public abstract void a(int callId, int state,  SdkWarningCode eventState, String direction );

    public abstract void a(int statusCode, String remoteAddress, int localPort, int count );

    public abstract void a(int dataOrCode, String propertyName);

    public abstract void a(int localPort, String propertyName, int value );

    public abstract void a(int dataOrCode, String destAddress, String origAddress, String referredBy );

    public abstract void a (int localPort, String propertyName, String displayName, String remoteUri, String extraInfo );

    public abstract void a(int connectionId, Codec2 codec );
    
    public abstract void a(int callId, Codec2 codec, CallDirection param4 );

    public abstract void a(int connectionId, DtmfTone option );

    public void a(int connectionId, NatType natType )
    {
        NatBindingPool.getInstance().updateNatType( connectionId, natType );
    }

    public abstract void a(ActivationStatus event, String accountName, String username, String registrar, String contact, String proxy, String protocol );

    public abstract void a(short[] params );
    
    public void initSession()
    {
        // Port range, the 250 interval, prefix and proxy are all set before the onInit hook runs.
        a1( getPortMin(), getPortMax() );
        h1( DEFAULT_INTERVAL );
        D( getSipPrefix() );
        E( getProxyUrl() );
        onInit();
    } // initSession()

    
    public abstract void onInit();

    public abstract void onClose();

    public abstract void b(int connectionId, int accountId );

    public abstract void b(int countries, int accountId, int remotePort);

    public abstract void b(int buddyId, String status);
    
    public abstract void b(int dataOrCode, String destAddress, String origAddress, String referredBy );

    public abstract void b(int connectionId, Codec2 codec );
	
    /**
     * G8 runs first, then the shared instance itself is returned. Later callbacks change what the
     * caller holds, and the lock covers only this read.
     */
    public ContactInfo getResponse( int sessionalue )
    {
        G8( sessionalue ); // JNI native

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
        // Removes only the first entry whose value equals callid. Other entries with that value
        // stay.
        callIdMap.values().remove( callid );
    } // removeCallId

    public boolean hasCallId( int accountId )
    {
        return callIdMap.containsKey( accountId );
    } // hasCallId

    public boolean hasCallValue( int callId )
    {
        return callIdMap.containsValue( callId );
    } // hasCallValue

    public abstract void bv( int connectionId );

    public abstract void c(int callId, int localPort );
    public abstract void c(int callId, String remoteAddress, String remotePartyId, String extraInfo);

    public abstract void c(int connectionId, Codec2 codec );
    
    public abstract void d(int callId, int localPort );

    /**
     * ds and dt run before initSession configures the engine.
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

    public abstract void e(int connectionId, int remotePort );

    public abstract void f(int connectionId );
    
    public abstract void f(int connectionId, int remotePort );

    public abstract void g(int connectionId );    

    public abstract void h(int accountId );

    protected abstract void handleText( String text );

    public abstract void i(int connectionId );

    public void forwardResponse( int index, int responseCode )
    {
        // Does nothing if there is no call or no connection. After that, the account lookup and
        // tracker are used without null checks.
        Call c = sessions.findCallById(index );

        if( c != null )
        {
            Call2 s = c.getConnection();

            if( s != null )
            {
                CallTracker l = c.getTracker();
                CallManager2 p = sessions.findAccountByCallId( index );

                // responseCode is passed as the session value. lastResponse is then applied before
                // the account refreshes and the tracker updates.
                getResponse( responseCode );
                s.applyResponse( lastResponse );
                p.refresh();
                l.updateAggregateState();
            }
        }
    }
    
    public CallManager getSessions()
    {
        return sessions ;
    }

}
