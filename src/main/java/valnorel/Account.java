/*
 * Tracks one account: credentials and URLs, its AccountConfig, the engine it talks to,
 * registration state and last error, NAT binding, and DTMF mode with its sender. Construction sets
 * REGISTERING and starts an AccountRegisterThread on this object, and startRegistration starts a
 * RegistrationWatchThread. Once the state has left REGISTERING, unregister hands id to the engine
 * and resets it to -1. DTMF settings flow from AccountSettings into dtmfMode, then either into a
 * rebuilt DtmfSender (updateDtmfStyle) or into the engine plus the tel-event codec
 * (applyDtmfStyle). The static helpers flip the volatile setup and binding flags for callers that
 * hold an Account.
 */
package valnorel;

import java.util.Set;

/**
 * One account's registration, DTMF mode and last registration error. id stays -1 while no engine
 * id is assigned.
 */
public class Account
{
    /**
     * Volatile, like the two flags below, so a value written by one thread is seen by the others,
     * including the threads started with this object.
     */
    volatile int id = -1 ;
    String username ;
    String password ;
    String balanceUrl ;
    String rateUrl ;
    NatBinding natBinding ;
    private RegistrationStatus registrationError ;
    /**
     * Mirrors registrationError.getVersion(); it is 0 before any error is set and after
     * clearRegistrationError.
     */
    private int registrationErrorVersion = 0 ;
    private RegistrationState registrationState = RegistrationState.NOT_REGISTERED ;
    private boolean needsReregistration ;
    /**
     * Media outband is the default and the only mode in which sendDtmfOutband adds the tel-event
     * codec.
     */
    private DtmfMode dtmfMode = DtmfMode.E_DTMF_MEDIA_OUTBAND ;
    private DtmfSender dtmfSender ;
    private Set<String> changedKeys ;
    private RegistrationWatchThread registrationTask ;
    volatile boolean setupFinished = false ;
    volatile boolean waitingForBinding = false ;
    private Phone phone;

    AccountConfig config;
    EngineBase engine;
    AccountBindingListener bindingListener = new AccountBindingListener(this, (byte) 0);
    private AccountRegisterThread worker ;  // background task

    /**
     * Account constructor
     * @param engine the SIP engine
     * @param phoneInfo the account configuration
     * @param phone the phone notified of this account
     * @throws AudioException if the registration thread cannot be started
     */
    public Account( EngineBase engine, AccountConfig phoneInfo,  Phone phone ) throws AudioException
    {
        super();
        config = phoneInfo;
        this.engine = engine;
        this.phone = phone;
        // The state is REGISTERING before the worker starts, and unregister does nothing while it
        // stays so.
        setRegistrationState( RegistrationState.REGISTERING );

        try
        {
            worker = new AccountRegisterThread( this, (byte) 0 );
            worker.start();
        }
        catch( RuntimeException e )
        {
            // Only the message is kept; the original exception is not attached as the cause.
            throw new AudioException( e.getMessage() );
        }

    }

    // Parses a port number from the text; 0 falls back to the server's port.
    static int parseStunPort( Account account, String value )
    {
        // Drops every character except digits and dots, then parses: " 3478 " gives 3478 and "port
        // 0" gives 0. Text left empty makes Integer.valueOf throw NumberFormatException.
        int port = Integer.valueOf( value.trim().replaceAll( "[^0-9.]", "" ) );
        return ( port == 0 ) ? account.engine.getServerInfo().port : port ;
    }

    /**
     * Calls engine F with id first, then passes each codec that is both enabled and has
     * silenceSuppression set to engine d, in list order. mimeType must be an exact Codec2 constant
     * name, or fromName throws IllegalArgumentException.
     */
    final void applyCodecs( AccountSettings phoneInfo )
    {
        engine.F( id );
        int count = phoneInfo.codecList.size();

        for( int i=0; i < count; i++ )
        {
            Codec codecInfo = phoneInfo.codecList.get( i );

            if( ( codecInfo.enabled ) && ( codecInfo.silenceSuppression ) )
            {
                engine.d( id, Codec2.fromName( codecInfo.mimeType ) );
            }
        }
    } // applyCodecs( AccountSettings phoneInfo )

    /**
     * Sets setupFinished and always returns true.
     */
    static boolean finishSetup( Account account )
    {
        account.setupFinished = true;
        return true;
    }

    static void handleBindingInactive( Account account )
    {
        // Only UDP sets waitingForBinding; other transports leave it unchanged.
        if( TransportType.fromName( account.config.getTransportType() ).equals( TransportType.E_TRANSPORT_UDP ) )
        {
            account.waitingForBinding = true;
        }
    }

    /**
     * Clears waitingForBinding and always returns false.
     */
    static boolean handleBindingActive( Account account )
    {
        account.waitingForBinding = false;
        return false;
    }

    public final void setRegistrationError( RegistrationStatus registrationError )
    {
        // A null error throws here, before either field changes.
        registrationErrorVersion = registrationError.getVersion() ;
        this.registrationError = registrationError ;
    }

    /**
     * @param registrationState the registrationState to set
     */
    public final void setRegistrationState( RegistrationState registrationState )
    {
        this.registrationState = registrationState;
    }

    public final void setDisplayName( String name )
    {
        config.setName( name );
    }

    public final boolean hasRegistrationError()
    {
        return registrationError != null ;
    } // hasRegistrationError()

    public final void setChangedKeys( Set<String> value )
    {
        changedKeys = value ;
    }

    public final void setNeedsReregistration(boolean value)
    {
        needsReregistration = value;
    }

    public final void clearRegistrationError()
    {
        registrationErrorVersion = 0;
        registrationError = null ;
    }

    final public String getBalanceUrl()
    {
        return balanceUrl ;
    }

    public final String getPassword()
    {
        return password ;
    }

    public final String getRateUrl()
    {
        return rateUrl ;
    }

    final public String getUsername()
    {
        return username ;
    }

    public final boolean isNatted()
    {
        // A missing binding counts as not natted rather than throwing.
        return ( natBinding == null ) ? false : natBinding.isNatted();
    }
    
    public final void notifyManager()
    {
        phone.setAccount(this);
    }

    public final void updateFrom( AccountConfig info )
    {
        config = info;
    }

    public final void applyCodecsAgain( AccountSettings info )
    {
        applyCodecs( info );
    }

    /**
     * A null style keeps the current mode. Unlike applyDtmfStyle, nothing is sent to the engine;
     * only the sender is rebuilt for the mode.
     */
    public final void updateDtmfStyle( AccountSettings info )
    {
        String style = info.getDtmfStyle();

        if( style != null )
        {
            dtmfMode = DtmfMode.fromName( style );
        }

        initDtmfSender() ;
    }

    /**
     * Pushes the mode to the engine through a6 with id, then adds CODEC_TEL_EVENT if the mode is
     * media outband. No DtmfSender is built here; only updateDtmfStyle and the first getDtmfSender
     * create one.
     */
    public final void applyDtmfStyle( AccountSettings info )
    {
        String style = info.getDtmfStyle();

        if( style != null )
        {
            dtmfMode = DtmfMode.fromName( style );
        }

        engine.a6( id, dtmfMode );
        sendDtmfOutband();
    }

    public final int getId()
    {
        return id ;
    } // getId()

    public final String getDisplayName()
    {
        return config.getName();
    }

    public final int getAccountId()
    {
        return config.getAccountId();
    }

    /**
     * Created on first use with whatever dtmfMode holds at that moment.
     */
    public final DtmfSender getDtmfSender()
    {
        if( dtmfSender == null )
        {
            initDtmfSender();
        }

        return dtmfSender ;
    } // getDtmfSender()

    public final RegistrationState getRegistrationState()
    {
        return registrationState ;
    } // getRegistrationState()

    public final boolean needsReregistration()
    {
        return needsReregistration ;
    }

    public final RegistrationStatus getRegistrationError()
    {
        return registrationError ;
    }

    public final Set<String> getChangedKeys()
    {
        return changedKeys ;
    } // getChangedKeys()

    /**
     * Each call builds and starts a new watch thread and overwrites the reference; a thread from
     * an earlier call is not stopped here.
     */
    public final void startRegistration() throws AudioException
    {
        try
        {
            registrationTask = new RegistrationWatchThread( this, (byte) 0 );
            registrationTask.start();
        }
        catch( RuntimeException e )
        {
            throw new AudioException( e.getMessage() );
        }
    } // startRegistration

    /**
     * Looks up the phone by this account's id; true only when one exists and its state is not
     * IDLE.
     */
    public final boolean hasActiveCall( CallManager sessions )
    {
        Phone phone = sessions.findPhoneById( id );

        return ( ( phone != null ) && ( phone.getPhoneState() != PhoneState.IDLE ) ) ;
    } // hasActiveCall

    /**
     * While REGISTERING, nothing changes. Otherwise bindCallId gets id and the configured account
     * id, unless id is already -1. Then id returns to -1 and both thread references are dropped
     * without stopping the threads.
     */
    public final void unregister()
    {
        if( !registrationState.equals( RegistrationState.REGISTERING ) )
        {
            if( id != -1 )
            {
                engine.bindCallId( id, config.getAccountId() );
            }

            id = -1 ;
            worker = null ;
            registrationTask = null;
        }
    } // unregister()

    public final void clearChangedKeys()
    {
        // changedKeys is null until setChangedKeys runs, so calling this earlier throws
        // NullPointerException.
        changedKeys.clear();
    } // clearChangedKeys()

    private void initDtmfSender()
    {
        dtmfSender = DtmfSender.create( engine, dtmfMode );
    } // initDtmfSender()

    /**
     * Passes CODEC_TEL_EVENT to engine d only in media outband mode; other modes add nothing.
     */
    public final void sendDtmfOutband()
    {
        if( dtmfMode.equals( DtmfMode.E_DTMF_MEDIA_OUTBAND ) )
        {
            engine.d( id, Codec2.CODEC_TEL_EVENT );
        }
    } // sendDtmfOutband

    public final AccountSettings getConfig()
    {
        return config;
    }

    @Override
    public String toString()
    {
        String status= "\n   - status = "+ registrationState ;
        String userid = "\n   - id = "+id ;
        String dtmf = "\n   - dtmf band = "+ dtmfMode ;
        String sndr = "\n   - dtmf sender = "+ dtmfSender ;

        return "########### Dump User ############"+status+userid+dtmf+sndr+"\n########## End Dump User ##########";
    }
}
