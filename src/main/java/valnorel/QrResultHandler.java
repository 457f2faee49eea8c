package valnorel;

import android.app.Activity;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.valnorel.android.accounts.ProvisioningConfig;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Class should be instantiated with the raw scan result from an account QR code.
 * The provided information is parsed to get credentials, which are sent to the provisioning
 * server to perform the actual account and codec provisioning.
 *
 */
public class QrResultHandler implements AccountCreationListener,
        CredentialsListener {

    /**
     * The account id from the QR code is appended as qr_id. The version code is read once, when
     * the class is initialized.
     */
    private static final String PROVISIONING_URL_PREFIX = "https://oem.provisioning.example/mobile_xml.php?type=2&android_version_code="
            + ValnorelApp.getInstance().versionCode + "&qr_id=";
    private ScanResult scanInput;
    private ProvisioningConfig provisioningConfig;
    private Activity activity;
    private AccountConfig account;

    public QrResultHandler(ScanResult rawResult, Activity context) {
        scanInput = rawResult;
        activity = context;
    }

    public final void processScan() {

        Uri uri = Uri.parse(scanInput.getText());

        try {
            final QrCredentials credentials = QrCredentials.parse(uri);

            final String response = ConfigFetcher.fetchUrl(
                    PROVISIONING_URL_PREFIX
                            + credentials.getAccountId());

            final Serializer serializer = new Persister();

            // Server errors are detected by the error tag before XML parsing, and the tag's text
            // becomes the message. A tag without a match makes group throw, and the generic catch
            // handles that.
            if (response.contains("<error>")) {
                final Pattern p = Pattern.compile("<error>(.+?)</error>");
                final Matcher m = p.matcher(response);
                m.find();
                throw new ProvisioningException(m.group(1));
            };

            provisioningConfig = serializer.read(ProvisioningConfig.class,
                    response);
            account = provisioningConfig.getAccount();

            // The fetch above runs off the UI thread; the dialogs and toasts below run on it.
            activity.runOnUiThread(new Runnable() { public void run() {
            if (account != null) {
                final String accountPassword = credentials.getPassword();
                // The password from the QR code is only used when the server sent none, null or
                // empty.
                if (TextUtils.isEmpty(account.getPassword())) {
                    account.setPassword(accountPassword);
                }
                // A null username or password opens the dialog, which resumes creation in
                // onCredentialsEntered. An empty username does not open it.
                if (account.getPassword() == null
                        || account.getUsername() == null) {

                    final AccountCredentialsDialog credentialsDialog = new AccountCredentialsDialog(
                            activity,
                            account.getUsername(), QrResultHandler.this);

                    credentialsDialog.show();
                } else {
                    // Create / Overwrite account confirmation
                    createAccount();
                }
            } else {
                // No account provided, just finish the activity
                activity.finish();
            }
            } });
        } catch (final ProvisioningException pe) {
            // Show error and finish activity
            showError(pe, pe.getMessage());
        } catch (final IOException ioe) {
            // Show error and finish activity
            showError(ioe,
                    activity.getString(R.string.toast_qr_no_network_connection));
        } catch (final Exception e) {
            // Show error and finish activity
            showError(e, e.getMessage());
        }
    }

    /**
     * Every error path ends the activity.
     */
    private void showError(final Exception cause, final String reason) {
        activity.runOnUiThread(new Runnable() { public void run() {
        PhoneUtils.showQrParseError("QrResult",
                reason,
                cause.getMessage());
        activity.finish();
        } });
    }

    @Override
    public final void onAccountCreated(AccountConfig account) {
        Toast.makeText(
                activity,
                activity.getString(R.string.toast_qr_account_create_success,
                        account.getName()),
                Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public final void onCreateFailed() {
        // Just finish the activity.
        // The error was already reported by the account creation helper.
        activity.finish();
    }

    private void createAccount() {

        // Passing the provisioned codecs makes the creator mark the account's codecs as
        // configured.
        final AccountCreator creator = new AccountCreator(
                account, activity, this,
                provisioningConfig.getCodecs());
        // Start the creation process
        try {
            // If the name is taken, this only shows a dialog. The result then arrives through
            // onAccountCreated or onCreateFailed.
            creator.createOrConfirmAccount();
        } catch (final SQLiteException sqle) {
            // Show error and finish activity
            showError(sqle, sqle.getMessage());
        } catch (final AudioException ae) {
            // Show error and finish activity
            showError(ae, activity.getString(R.string.toast_qr_create_account_failed));
        }
    }

    @Override
    public final void onCredentialsEntered(String username, String password) {
        // Both values from the dialog replace what the server sent.
        account.setUsername(username);
        account.setPassword(password);
        createAccount();
    }
}
