/*
 * Mutable description of a STUN server. Only host and port are compared when matching bindings.
 */
package valnorel;

public class StunServer {
    public String host;
    public int port;
    public long refreshPeriod;

    public StunServer(final String host, final int port, final long refreshPeriod) {
        this.host = host;
        this.port = port;
        this.refreshPeriod = refreshPeriod;
    }
}
