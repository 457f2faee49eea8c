package valnorel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates new accounts. If an account with the same name already exists
 * the user is asked whether to overwrite it or to create a new one.
 */
public class AccountCreator implements DialogInterface.OnClickListener {

    private AccountCreationListener callback;
    private AccountConfig account;
    private AccountConfig existingAccount;
    private Context mContext;
    private final ValnorelApp app = ValnorelApp.getInstance();
    private boolean overwrite = false;
    private CodecSettings[] codecs;
    private SettingsStore accountDb = SettingsStore.getInstance();

    /**
     * @param account
     *          Account object to be added
     * @param context
     *          Context needed for showing dialog
     * @param listener
     *          Response listener
     * @param codecs
     *          Codecs to be used for the account
     */
    public AccountCreator(final AccountConfig account,
                                    final Context context,
                                    final AccountCreationListener listener,
                                    final CodecSettings[] codecs) {
        callback = listener;
        this.account = account;
        mContext = context;
        this.codecs = codecs;
    }

    /**
     * Create an account.
     *
     * If an account with given name exists, give the user a choice to
     * overwrite or generate new name.
     */
    public final void createOrConfirmAccount() throws AudioException {

        // The match is kept in a field, so the dialog answer and generateUniqueName can use it.
        existingAccount = accountDb.getAccountByName(this.account.getName());

        if (existingAccount != null) {
            if (overwrite) {
                overwriteExistingAccount();
                insertAccount();
            } else {
                // The dialog cannot be cancelled. Both buttons lead to onClick, which does the
                // insert. This method returns before that, and the outcome arrives through the
                // callback.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getText(R.string.msg_account_exists))
                        .setCancelable(false).setPositiveButton(mContext.
                                getText(R.string.button_overwrite), this).setNegativeButton(
                        mContext.getText(R.string.button_create_new), this);
                final AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            insertAccount();
        }
    }

    private void insertAccount() throws AudioException {
        // Codecs are only passed for provisioned accounts, which count as fully configured.
        if (codecs != null) {
            // Provisioned account means all codecs are already configured
            account.setUseSpecificCodec(true);
        }
        
        // Write to database
        final long newId = accountDb.insertAccount(account);
        // -1 from the insert means failure. It is turned into a SQLiteException with a localized
        // message.
        if (newId != -1) {
            this.account.setAccountId((int) newId);
            if (codecs != null) {
                saveCodecs();
            }

            // Try to register the account if set to do so
            if (this.account.isEnableOnStart()) {
                this.app.accountController.registerAccount(this.account);
            }
            callback.onAccountCreated(this.account);
        } else { // Insert failed
            throw new SQLiteException(app.getString(R.string.msg_insert_account_failed));
        }
    }

    /**
     * Applies the order and enabled state of the provided codecs to the codecs
     * stored for the account. Stored codecs that were not provided are saved
     * disabled, ordered after the provided ones.
     */
    private void saveCodecs() {
        int minOrder = 0;
        List<Codec> dbCodecs = accountDb.getAccountCodecs(account.getAccountId());
        CodecSettings dbCodec = null;

        // Set codecs enabled status
        for (int i = 0, count = codecs.length; i < count; i++) {
            final int id = codecs[i].codecId;
            dbCodec = null;
            for (int j = 0, size = dbCodecs.size(); j < size; j++) {
                // Stored codecs are cast to CodecSettings to reach id, order and enabled.
                dbCodec = (CodecSettings) dbCodecs.get(j);
                if (dbCodec.codecId == id) {
                    break;
                } 
                dbCodec = null;
            }
            // find the one with the same id
            if (dbCodec != null) {
                // set the min order from the new list and set the enabled state
                dbCodec.order = codecs[i].order;
                minOrder = codecs[i].order;
                dbCodec.enabled = codecs[i].enabled;
                accountDb.saveCodec(dbCodec, "account_codec", "account_codec_id");
                // Removing matches leaves dbCodecs holding only the codecs that were not provided.
                dbCodecs.remove(dbCodec);
            }
        }
        // save remaining codecs as disabled
        if (!dbCodecs.isEmpty()) {
            for (int i = 0, size = dbCodecs.size(); i < size; i++) {
                dbCodec = (CodecSettings) dbCodecs.get(i);
                minOrder++;
                dbCodec.order = minOrder;
                dbCodec.enabled = false;
                accountDb.saveCodec(dbCodec, "account_codec", "account_codec_id");
            }
        }
    }

    /**
     * Generate unique account name.
     *
     * If the name exists append incremental integer to it, like "name (1)".
     * If the result is still an existing name repeat process until unique name is generated.
     *
     * @param accountName Account name to check for uniqueness
     * @return Unique account name, or null if the given name is not taken
     */
    private String generateUniqueName(String accountName) {
        // Example: with "Office" and "Office (1)" taken, "Office" gives "Office (2)". The suffix
        // is read from the taken name and appended to the name of the field existingAccount.
        final AccountConfig takenAccount = accountDb.getAccountByName(accountName);

        if (takenAccount == null) {
            // No account with this name, return null to indicate it is unique
            return null;
        } else {
            final Matcher m = Pattern.compile("\\(([0-9]+)\\)$").matcher(takenAccount.getName());
            int appendix = 0;

            if (m.find()) {
                // A digit run too long for an int throws NumberFormatException.
                appendix = Integer.valueOf(m.group(1));
            }
            accountName = this.existingAccount.getName() +
                          " (" + ++appendix + ")";
            String newName = generateUniqueName(accountName);
            return newName != null ? newName : accountName;
        }
    }

    /**
     * BUTTON1 and BUTTON2 equal BUTTON_POSITIVE and BUTTON_NEGATIVE, so they match Overwrite and
     * Create new.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int button) {
        if (button == DialogInterface.BUTTON1) {
            // Overwrite
            if (existingAccount != null) {
                overwriteExistingAccount();
            }
        } else if (button == DialogInterface.BUTTON2) {
            // Create new
            account.setName(generateUniqueName(existingAccount.getName()));
        }
        // Insert new account with the provided name
        try {
            // Both answers end in an insert. Failures are shown and reported through
            // onCreateFailed.
            insertAccount();
        } catch (SQLiteException sqle) {
            PhoneUtils.showQrParseError("AccountRecorder",
                    sqle.getMessage(),
                    sqle.getMessage());
            callback.onCreateFailed();
        } catch (AudioException e) {
            PhoneUtils.showQrParseError("AccountRecorder",
                    app.getString(
                            R.string.toast_qr_create_account_failed),
                    e.getMessage());
            callback.onCreateFailed();
        }
    }

    /**
     * Unregisters with removeSipAccount true, then deletes the row. The new account is inserted
     * afterwards under the same name.
     */
    private void overwriteExistingAccount() {
        app.accountController.unregisterAccount(existingAccount, true);
        accountDb.deleteAccount(existingAccount);
    }
}
