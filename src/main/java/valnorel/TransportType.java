/*
 * Transport protocols, looked up by their exact constant name.
 */
package valnorel;

public enum TransportType {
    E_TRANSPORT_UDP,
    E_TRANSPORT_TCP;

    /**
     * An unknown name throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static TransportType fromName(String name) {
        return Enum.valueOf(TransportType.class, name);
    }
}
