/*
 * Stores an alias, an address and an optional display name, and formats them as a display string.
 */
package valnorel;

/**
 * A representation of a named address. Consists of a display name and technical address.
 */
public class NamedAddress {
    private String alias;

    private String address;

    private String displayName;

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final String getAddress() {
        return address;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // With display name "Ann" and address "100" the result is "Ann <100>"; without a display
        // name it is just "100". The alias never appears in the output.
        if (displayName != null) {
            stringBuilder.append(displayName);
            stringBuilder.append(" ");
            stringBuilder.append("<");
            stringBuilder.append(address);
            stringBuilder.append(">");
        } else {
            stringBuilder.append(address);
        }
        return stringBuilder.toString();
    }
}
