package valnorel;

import android.content.Context;
import android.net.Uri;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

/**
 * Class to hold parsed credentials from a given QR code.
 * Can parse them from a provisioning URI.
 *
 */
public class QrCredentials {

    private String password;
    private String accountId;

    /**
     * Package-private entry used by QrCredentialsBuilder.build.
     */
    QrCredentials(QrCredentialsBuilder builder, byte unused) {
        this(builder);
    }

    /**
     * @param builder
     *            Pre-configured builder to get the data from.
     */
    private QrCredentials(QrCredentialsBuilder builder) {
        this.password = builder.password;
        this.accountId = builder.accountId;
    }


    /**
     * Parse the accountId and the optional password from a given provisioning
     * URI. The scheme is set in the string resources.
     * 
     * @param uri the provisioning URI.
     * @return Instance of QrCredentials holding the password and accountId.
     * @throws ProvisioningException if the URI is not a valid provisioning URI
     */
    public static QrCredentials parse(final Uri uri) throws ProvisioningException {
        // Every rejection throws ProvisioningException with the same localized message.
        final Context cxt = ValnorelApp.getInstance().getApplicationContext();

        QrCredentialsBuilder builder = new QrCredentialsBuilder();

        // Check if the url scheme matches.
        String scheme = cxt.getResources().getString(
                R.string.config_qr_url_scheme);
        if (uri.getScheme() == null) {
            throw new ProvisioningException(cxt.getString(
                    R.string.toast_qr_url_not_valid));
        }

        if (uri.getScheme().equals(scheme)) {
            final String[] split = uri.toString().split(":");
            final String accountId = split.length > 1 && split[1].length() >= 2 ? split[1].substring(2) : "";
            if (accountId.length() == 32) {
                builder = builder.setAccountId(accountId);
            } else {
                throw new ProvisioningException(cxt.getString(
                        R.string.toast_qr_url_not_valid));
            }
            if (split.length >= 2) {
                if (split.length > 2) {
                    // The third segment is the password. Anything after a further colon is
                    // dropped.
                    builder = builder.setPassword(split[2]);
                }
            } else {
                throw new ProvisioningException(cxt.getString(
                        R.string.toast_qr_url_not_valid));
            }
        } else {
            throw new ProvisioningException(cxt.getString(
                    R.string.toast_qr_url_not_valid));
        }

        return builder.build();
    }

    /**
     * Returns the parsed password.
     * @return password
     */
    public final String getPassword() {
        return password;
    }

    /**
     * Returns the parsed account id.
     * @return account id
     */
    public final String getAccountId() {
        return accountId;
    }

}
