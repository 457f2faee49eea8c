/*
 * Checked exception carrying a reason message, thrown when a QR code or provisioning reply is
 * invalid.
 */
package valnorel;

public class ProvisioningException extends Exception {

    public ProvisioningException(String detailMessage) {
        super(detailMessage);
    }

}
