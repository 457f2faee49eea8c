/*
 * Signalling protocols; fromName needs the exact constant name, as EngineListener's response fill
 * does.
 */
package valnorel;

    public enum Protocol
    { 
        PROTO_SIP, 
        PROTO_IAX, 
        PROTO_XMPP, 
        PROTO_UNKNOWN ;

        public static Protocol fromName( String name )
        {
            return Enum.valueOf( Protocol.class, name );
        }
    }
