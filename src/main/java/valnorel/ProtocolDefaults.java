/*
 * Holds the default UDP transport and out-of-band DTMF mode. The class cannot be instantiated.
 */
package valnorel;

public final class ProtocolDefaults {
    public static final TransportType defaultTransport = TransportType.E_TRANSPORT_UDP;
    public static final DtmfMode defaultDtmfMode = DtmfMode.E_DTMF_SIGNALLING_OUTBAND;

    private ProtocolDefaults() {
    }
}
