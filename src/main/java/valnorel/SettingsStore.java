/*
 * Keeps the settings in one SQLite database behind a lazily built singleton, and every public
 * method opens the shared connection itself before use. AccountConfig objects are written through
 * accountValues and read back by readAccount. Codec rows become CodecSettings objects in
 * codec_order. The defaults table holds plain string pairs. An insert trigger gives each new
 * account a copy of the general codec rows, and deleteAccount removes both the copy and the
 * account.
 */
package valnorel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnorel.android.phone.ValnorelApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one database: the accounts, the general and per-account codec lists, and a key/value
 * table. A new database is made in the version 4 layout and brought up to date by
 * DatabaseMigrations, the way an installed one is.
 */
public class SettingsStore extends SQLiteOpenHelper {
    /**
     * Schema version given to SQLiteOpenHelper; an installed database with a lower version is
     * passed to onUpgrade with its old number.
     */
    private static final int DATABASE_VERSION = 7;
    private static SettingsStore instance;
    /**
     * The writable connection: null until open first runs, then reused for every later query.
     */
    private SQLiteDatabase db;

    private SettingsStore(Context context) {
        // SQLiteOpenHelper runs onCreate or onUpgrade the first time this file is opened, which
        // here happens inside open.
        super(context, "voixtalk.db", null, DATABASE_VERSION);
    }

    public static synchronized SettingsStore getInstance() {
        // getInstance is synchronized, so two threads arriving at once cannot each build a helper.
        if (instance == null) {
            instance = new SettingsStore(ValnorelApp.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE account (account_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type TEXT, host TEXT, username TEXT, password TEXT, auth_user TEXT, caller_id TEXT, caller_number TEXT, context TEXT, outbound_proxy TEXT, transport_type TEXT, use_stun TEXT, stun_host TEXT, stun_port TEXT, stun_refresh_period TEXT, dtmf_style TEXT, registration_expiry TEXT, use_specific_codec INTEGER DEFAULT 0, rport_signalling INTEGER DEFAULT 0, rport_media INTEGER DEFAULT 0, is_active INTEGER DEFAULT 0, enable_on_start INTEGER DEFAULT 0, is_default INTEGER DEFAULT 0)");
        database.execSQL("CREATE TABLE general_codec (codec_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, enum_name TEXT, codec_order INTEGER, is_active INTEGER DEFAULT 1, is_enabled INTEGER DEFAULT 1)");
        database.execSQL("CREATE TABLE account_codec (account_codec_id INTEGER PRIMARY KEY AUTOINCREMENT, account_id INTEGER, name TEXT, enum_name TEXT, codec_order INTEGER, is_active INTEGER DEFAULT 1, is_enabled INTEGER DEFAULT 1)");
        database.execSQL("CREATE TABLE defaults (key TEXT PRIMARY KEY, value TEXT)");
        // The trigger copies general_codec rows only at the moment an account is inserted, so
        // general rows added later never reach existing accounts.
        database.execSQL("CREATE TRIGGER account_insert_tgr AFTER INSERT ON account BEGIN INSERT INTO account_codec (account_id, name, enum_name, codec_order, is_active, is_enabled) SELECT new.account_id, name, enum_name, codec_order, is_active, is_enabled FROM general_codec; END;");
        // Applies the same migration steps an upgrade from version 4 would, after the tables above
        // exist, so a new install ends with the same schema as an upgraded one.
        DatabaseMigrations.upgrade(database, 4);
        // Default codecs are inserted after the migration, so any columns it adds already exist
        // for them.
        for (ContentValues codec : DatabaseMigrations.defaultCodecValues()) {
            database.insert("general_codec", null, codec);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only the starting version goes to DatabaseMigrations; newVersion is not passed on.
        DatabaseMigrations.upgrade(database, oldVersion);
    }

    public final synchronized void open() {
        // Opens the connection once; open is synchronized so concurrent first calls cannot open it
        // twice.
        if (db == null) {
            db = getWritableDatabase();
        }
    }

    /**
     * Every account matching the SQL condition, in the order they were added.
     */
    public final List<AccountConfig> queryAccounts(String where, String... args) {
        open();
        final List<AccountConfig> accounts = new ArrayList<AccountConfig>();
        // Ordering by the autoincrement account_id gives insertion order; a null where returns
        // every account, which PurchaseManager.enableCodec uses.
        final Cursor c = db.query("account", null, where, args, null, null, "account_id");
        try {
            while (c.moveToNext()) {
                accounts.add(readAccount(c));
            }
        } finally {
            // Closed in finally, so the cursor is released even when readAccount throws on a
            // missing column.
            c.close();
        }
        return accounts;
    }

    public final AccountConfig getDefaultAccount() {
        // If several rows carried is_default, the lowest account_id wins; none gives null.
        final List<AccountConfig> accounts = queryAccounts("is_default = 1");
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public final void setDefaultAccount(AccountConfig account) {
        open();
        // The comparison is 1 for the matching row and 0 elsewhere, so one statement sets the new
        // default and clears the old: accounts 3, 5, 7 with id 5 get 0, 1, 0.
        db.execSQL("UPDATE account SET is_default = (account_id = ?)", new Object[] { account.getAccountId() });
    }

    public final void setAccountActive(int accountId, boolean active) {
        open();
        final ContentValues values = new ContentValues();
        values.put("is_active", active ? 1 : 0);
        // Only the flag changes; an unknown id updates no row and raises nothing.
        db.update("account", values, "account_id = ?", new String[] { String.valueOf(accountId) });
    }

    public final AccountConfig getAccount(long accountId) {
        final List<AccountConfig> accounts = queryAccounts("account_id = ?", String.valueOf(accountId));
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public final AccountConfig getAccountByName(String name) {
        // The schema does not make names unique, so the match with the lowest account_id is
        // returned.
        final List<AccountConfig> accounts = queryAccounts("name = ?", name);
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /**
     * Stores a new account, which the trigger gives a copy of the general codec list. Returns its
     * id, or -1 when the insert fails; the id is also kept under the key "account".
     */
    public final long insertAccount(AccountConfig account) {
        open();
        // db.insert reports failure by returning -1 rather than throwing.
        final long id = db.insert("account", null, accountValues(account));
        if (id != -1) {
            // The new id is written back into the caller's object; the cast assumes ids fit an
            // int.
            account.setAccountId((int) id);
            putString("account", String.valueOf(id));
        }
        return id;
    }

    public final void updateAccount(AccountConfig account) {
        open();
        // Every column from accountValues is rewritten, but is_default is not among them, so only
        // setDefaultAccount changes it.
        db.update("account", accountValues(account), "account_id = ?", new String[] { String.valueOf(account.getAccountId()) });
    }

    /** Drops the account and its own codec list. */
    public final void deleteAccount(AccountConfig account) {
        open();
        final String[] args = new String[] { String.valueOf(account.getAccountId()) };
        // Codec rows are deleted first; the schema has no cascade, so they would otherwise stay
        // behind.
        db.delete("account_codec", "account_id = ?", args);
        db.delete("account", "account_id = ?", args);
    }

    /** Active accounts whose registration is still under way. */
    public final int getRegisteringCount() {
        int count = 0;
        for (AccountConfig account : queryAccounts("is_active = 1")) {
            // Accounts are read from the database, then their live sessions from CallManager; an
            // active account with no session does not count.
            final Account session = CallManager.getInstance().getAccountInfoByAccountId(account.getAccountId());
            if (session != null && session.getRegistrationState() == RegistrationState.REGISTERING) {
                count++;
            }
        }
        return count;
    }

    private static ContentValues accountValues(AccountConfig account) {
        final ContentValues values = new ContentValues();
        values.put("name", account.getName());
        // The protocol is stored by enum name and read back through Protocol.fromName; null stays
        // null.
        values.put("type", account.getProtocol() == null ? null : account.getProtocol().name());
        values.put("host", account.getHost());
        values.put("username", account.getUsername());
        values.put("password", account.getPassword());
        values.put("auth_user", account.getAuthenticationUser());
        values.put("caller_id", account.getCallerId());
        values.put("caller_number", account.getCallerNumber());
        values.put("context", account.getContext());
        values.put("outbound_proxy", account.getOutboundProxy());
        values.put("transport_type", account.getTransportType());
        values.put("use_stun", account.getUseStun());
        values.put("stun_host", account.getStunHost());
        values.put("stun_port", account.getStunPort());
        values.put("stun_refresh_period", account.getStunRefreshPeriod());
        values.put("dtmf_style", account.getDtmfStyle());
        values.put("registration_expiry", account.getRegistrationExpiry());
        // Booleans go in through ContentValues' Boolean overload, stored by SQLite as 1 or 0, the
        // form readAccount compares against 0.
        values.put("use_specific_codec", account.isUseSpecificCodec());
        values.put("rport_signalling", account.isUseRportForSignalling());
        values.put("rport_media", account.isUseRportForMedia());
        values.put("is_active", account.isActive());
        values.put("enable_on_start", account.isEnableOnStart());
        values.put("balance_url", account.getBalanceUrl());
        values.put("rate_url", account.getRateUrl());
        values.put("ringtone_url", account.getRingtoneUrl());
        return values;
    }

    /** The general codec list, in codec_order. */
    public final List<Codec> getCodecs() {
        // No selection, so every general row is returned; these rows have no account_id, which
        // queryCodecs turns into priority 0.
        return queryCodecs("general_codec", "codec_id", null, null);
    }

    /** The account's own codec list, in codec_order. */
    public final List<Codec> getAccountCodecs(int accountId) {
        return queryCodecs("account_codec", "account_codec_id", "account_id = ?", new String[] { String.valueOf(accountId) });
    }

    /**
     * Adds a row for the account at the given place in its list, in place of the row it got there
     * by default (a new account starts with a copy of the general list); returns the row id.
     */
    public final int insertAccountCodec(int accountId, int order) {
        open();
        // Deleting first keeps one row per account and position: an account whose copied row sits
        // at order 3 has it replaced, not duplicated.
        db.delete("account_codec", "account_id = ? AND codec_order = ?", new String[] { String.valueOf(accountId), String.valueOf(order) });
        final ContentValues values = new ContentValues();
        values.put("account_id", accountId);
        // Only owner and position are set; name and enum_name stay null, and is_active and
        // is_enabled take their default of 1 until saveCodec writes them.
        values.put("codec_order", order);
        // A failed insert returns -1, which survives the cast as -1.
        return (int) db.insert("account_codec", null, values);
    }

    /** Writes a codec row of the given table back; false when no row has the codec's id. */
    public final boolean saveCodec(Codec codec, String table, String idColumn) {
        open();
        final ContentValues values = new ContentValues();
        values.put("name", codec.name);
        values.put("enum_name", codec.mimeType);
        values.put("codec_order", codec.order);
        values.put("is_enabled", codec.enabled ? 1 : 0);
        // silenceSuppression is kept in is_active and read back from it in queryCodecs, while
        // enabled goes to is_enabled.
        values.put("is_active", codec.silenceSuppression ? 1 : 0);
        // idColumn is the table's key, codec_id or account_codec_id; update returns how many rows
        // changed, so zero means the id matched nothing.
        return db.update(table, values, idColumn + " = ?", new String[] { String.valueOf(codec.id) }) > 0;
    }

    public final long getLongValue(String key) {
        final String value = getString(key);
        // A missing key gives -1; a stored value that is not a number throws
        // NumberFormatException.
        return value == null ? -1 : Long.parseLong(value);
    }

    public final String getString(String key) {
        open();
        final Cursor c = db.query("defaults", new String[] { "value" }, "key = ?", new String[] { key }, null, null, null);
        try {
            // key is the primary key, so at most one row can match.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public final void putString(String key, String value) {
        open();
        final ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE makes this an upsert: SQLite deletes an existing row with the same key
        // and inserts the new pair.
        db.insertWithOnConflict("defaults", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private List<Codec> queryCodecs(String table, String idColumn, String where, String[] args) {
        open();
        final List<Codec> codecs = new ArrayList<Codec>();
        final Cursor c = db.query(table, null, where, args, null, null, "codec_order");
        try {
            while (c.moveToNext()) {
                final CodecSettings codec = new CodecSettings();
                codec.id = c.getInt(c.getColumnIndexOrThrow(idColumn));
                // A where clause is present only for account lists, whose rows have account_id;
                // general rows lack that column, so priority is 0 for them.
                codec.priority = where == null ? 0 : c.getInt(c.getColumnIndexOrThrow("account_id"));
                codec.name = c.getString(c.getColumnIndexOrThrow("name"));
                codec.mimeType = c.getString(c.getColumnIndexOrThrow("enum_name"));
                codec.order = c.getInt(c.getColumnIndexOrThrow("codec_order"));
                codec.enabled = c.getInt(c.getColumnIndexOrThrow("is_enabled")) != 0;
                codec.silenceSuppression = c.getInt(c.getColumnIndexOrThrow("is_active")) != 0;
                codec.codecId = c.getInt(c.getColumnIndexOrThrow("codec_conf_id"));
                codecs.add(codec);
            }
        } finally {
            c.close();
        }
        return codecs;
    }

    private static AccountConfig readAccount(Cursor c) {
        final AccountConfig account = new AccountConfig();
        // getColumnIndexOrThrow makes a missing column throw IllegalArgumentException rather than
        // reading a wrong index.
        account.accountId = c.getInt(c.getColumnIndexOrThrow("account_id"));
        account.name = c.getString(c.getColumnIndexOrThrow("name"));
        final String type = c.getString(c.getColumnIndexOrThrow("type"));
        // A null type stays null instead of being passed to Protocol.fromName.
        account.protocol = type == null ? null : Protocol.fromName(type);
        account.host = c.getString(c.getColumnIndexOrThrow("host"));
        account.username = c.getString(c.getColumnIndexOrThrow("username"));
        account.password = c.getString(c.getColumnIndexOrThrow("password"));
        account.authName = c.getString(c.getColumnIndexOrThrow("auth_user"));
        account.callerId = c.getString(c.getColumnIndexOrThrow("caller_id"));
        account.callerNumber = c.getString(c.getColumnIndexOrThrow("caller_number"));
        account.context = c.getString(c.getColumnIndexOrThrow("context"));
        account.outboundProxy = c.getString(c.getColumnIndexOrThrow("outbound_proxy"));
        account.transportType = c.getString(c.getColumnIndexOrThrow("transport_type"));
        account.useStun = c.getString(c.getColumnIndexOrThrow("use_stun"));
        account.stunHost = c.getString(c.getColumnIndexOrThrow("stun_host"));
        account.stunPort = c.getString(c.getColumnIndexOrThrow("stun_port"));
        account.stunRefreshPeriod = c.getString(c.getColumnIndexOrThrow("stun_refresh_period"));
        account.dtmfStyle = c.getString(c.getColumnIndexOrThrow("dtmf_style"));
        account.registrationExpiry = c.getString(c.getColumnIndexOrThrow("registration_expiry"));
        account.useSpecificCodec = c.getInt(c.getColumnIndexOrThrow("use_specific_codec")) != 0;
        account.useRportForSignalling = c.getInt(c.getColumnIndexOrThrow("rport_signalling")) != 0;
        account.useRportForMedia = c.getInt(c.getColumnIndexOrThrow("rport_media")) != 0;
        account.active = c.getInt(c.getColumnIndexOrThrow("is_active")) != 0;
        account.enableOnStart = c.getInt(c.getColumnIndexOrThrow("enable_on_start")) != 0;
        account.isDefault = c.getInt(c.getColumnIndexOrThrow("is_default")) != 0;
        account.balanceUrl = c.getString(c.getColumnIndexOrThrow("balance_url"));
        account.rateUrl = c.getString(c.getColumnIndexOrThrow("rate_url"));
        account.ringtoneUrl = c.getString(c.getColumnIndexOrThrow("ringtone_url"));
        return account;
    }
}
