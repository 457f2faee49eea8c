/*
 * Loads the jniwrapper native library and declares the Java entry points it implements. The static
 * block runs once, when the class is first initialized, so creating any subclass such as
 * EngineListener triggers the load and the h4 call. If the library cannot be found, loadLibrary
 * throws UnsatisfiedLinkError from class initialization. Apart from the static h4, every method is
 * a native instance method, and calling one the library does not provide throws
 * UnsatisfiedLinkError. EngineListener overloads several of these names, such as b, c, d, e, f and
 * O, with abstract Java methods that take different parameters.
 */
package valnorel;

public class NativeBridge
{
    static
    {
        System.loadLibrary( "jniwrapper" );
        // h4 runs only after the library is loaded, because a native method cannot be bound before
        // that.
        h4();
    }

    // Methods implemented by the jniwrapper native library

    public static native void h4();

    public native int a3( Protocol protocol, String user, String password, String value3, String value4,  String value5,  String value6 );

    public native void a2( Codec2 codec );

    public native void a1( short portMin, short portMax );

    public native void a4( int accountId, String number, StringBuffer callId );

    public native void b( int callId, DtmfTone tone );

    public native void c(int accountId, String buddyId );

    public native int a7(short[] val, short[] val2, int val3);

    public native void o( int id, int accountId );

    public native void p( int sampleRate, int frames );

    public native void q( boolean x );

    public native void a5( int callId, String path, RecordingSource source );

    /**
     * Account passes codecs to this with its id in applyCodecs and sendDtmfOutband.
     */
    public native void d(int accountId, Codec2 codec );

    /**
     * Account's applyDtmfStyle sends its current mode here.
     */
    public native void a6( int accountId, DtmfMode style );

    public native void a8( int accountId, TransportType transport );

    public native void a9( int value, int rebindDelay );

    public native void d1( int accountId, String username );

    public native void e( int id, String host );

    public native void f( int accountId, String url );

    public native void g1( int accountId, String location, StringBuffer buffer, int number, int notuse, int notuse2 );

    public native void g2( int accountId );

    public native void g3( int accountId );

    public native void g4( int rtpPort, int srtpPort, String localizedTones, StringBuffer connectionId );

    public native void g5( int accountId, boolean state );

    public native void h1( short interval );

    public native void h2();

    public native void h3( DtmfTone tone );

    public native void h5( String username, String zip, String email, String phone, String fullName, String url, String country, String city, String address, int accountId );

    public native void h6();

    public native void h7( int accountId, StringBuffer codecName );

    public native void h8( int interval, int number );

    public native void h9( int accountId, String url, StringBuffer codecName, int number, int airTime );

    public native void k( int accountId, int timeInterval );

    public native void l( int accountId, int enabled );

    public native void m( int accountId, int enabled );

    public native void n( int id, int port );

    public native void p1( boolean contants );

    public native void dw();

    public native void dy();

    public native void dt();

    public native void du();

    public native void dv();

    public native void ds();

    public native void P( int accountId );

    public native void L( int callId );

    public native void H( int callId );

    public native short X( int inVal );

    public native void dx();

    public native void dz();

    public native void J( int time );

    public native void K( int sessionId );

    public native void M( int id );

    public native void N( int accountId );

    public native void O( int accountId );

    public native void Q( int id );

    public native void R( int accountId );

    public native void S( int accountId );

    public native void T( int callId );

    public native void U( int callId );

    public native void V( int callId );

    public native long Y( int callId );

    public native short Z( int index );

    public native NatType aa( int index );

    public native boolean ab( int accountId );

    public native boolean ac( int index );

    public native void a10( int id, long seconds );

    public native void I( int accountId );

    /**
     * Account.applyCodecs calls this with its id before adding codecs.
     */
    public native void F( int accountId );

    /**
     * EngineListener overrides this and reaches it through super.G only for a mapped call with no
     * linked phone.
     */
    public native void G( int callId );

    public native void E( String proxyUrl );

    public native void D( String sipPrefix );

    public native void G1( String login );

    public native void F1( String login );

    public native String W( int value );

    public native void G2( boolean state );

    public native void G3( boolean state );

    public native String G4( );

    public native void G5( boolean state );

    public native void G6( boolean state );

    public native void G7( boolean state );

    /**
     * EngineListener.getResponse calls this before reading its shared response.
     */
    public native void G8( int inputNum );

    public native void G9( );

}
