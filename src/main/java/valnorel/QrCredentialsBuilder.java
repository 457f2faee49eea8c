package valnorel;

/**
 * Provides a means of building an instance of
 * {@link valnorel.QrCredentials QrCredentials}.
 *
 */
public class QrCredentialsBuilder {

    /**
     * Package-private so QrCredentials can copy the fields directly.
     */
    String password;
    String accountId;

    /**
     * Set the QrCredentials password.
     * @param password account password
     * @return A builder with the password set
     */
    public final QrCredentialsBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Set the accountId for the QrCredentials.
     * @param accountId encoded accountId
     * @return A builder with the accountId set
     */
    public final QrCredentialsBuilder setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * Values must be set prior to building.
     * @return A QrCredentials instance with the passed parameters
     */
    public final QrCredentials build() {
        // Unset values stay null, so getPassword returns null when the QR code had no password
        // segment.
        return new QrCredentials(this, (byte) 0);
    }
}
