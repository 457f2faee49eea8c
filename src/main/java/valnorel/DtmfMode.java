/*
 * DTMF modes; fromName needs the exact constant name and throws IllegalArgumentException for any
 * other, which Account relies on.
 */
package valnorel;

public enum DtmfMode
{
    E_DTMF_MEDIA_INBAND,
    E_DTMF_MEDIA_OUTBAND,
    E_DTMF_SIGNALLING_OUTBAND,
    E_DTMF_UNKNOWN,

    ;

    public static DtmfMode fromName( String name )
    {
        return Enum.valueOf( DtmfMode.class, name );
    }

} // enum DtmfMode
