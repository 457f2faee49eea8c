package valnorel;

/**
 * NAT type that STUN found for a binding.
 */
public enum NatType {
    E_NETWORK_FULLCONE_NAT,
    E_NETWORK_RESTRICTEDCONE_NAT,
    E_NETWORK_PORTRESTRICTED_NAT,
    E_NETWORK_BLOCKED
}
