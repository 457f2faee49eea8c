/*
 * Stand-in for the system call log and contacts providers, which a device holds and Robolectric
 * does not host: an in-memory SQLite table each, with only the columns and paths the app's queries
 * read and write. A contact is one row per phone number. The start (StartApp) and the tests
 * register it for the authorities CallLog.AUTHORITY and ContactsContract.AUTHORITY.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import java.util.List;

public class MemoryProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, new INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                + " data1 TEXT, data2 INTEGER DEFAULT 2, data3 TEXT, starred INTEGER DEFAULT 0, lookup TEXT,"
                + " photo_uri TEXT)");
        db.execSQL("CREATE VIEW phone_lookup AS SELECT contact_id AS _id, display_name, data1 AS number,"
                + " data2 AS type, data3 AS label FROM data");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        List<String> path = uri.getPathSegments();
        String table = CallLog.AUTHORITY.equals(uri.getAuthority()) ? "calls" : "data";
        if (path.get(0).equals("phone_lookup")) {
            table = "phone_lookup";
            selection = "number = ?";
            args = new String[] { uri.getLastPathSegment() };
        } else if (path.contains("filter")) {
            selection = "display_name LIKE ?";
            args = new String[] { uri.getLastPathSegment() + "%" };
        } else if (table.equals("calls") && path.size() == 2) {
            selection = "_id = ?";
            args = new String[] { path.get(1) };
        }
        return db.query(table, projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = CallLog.AUTHORITY.equals(uri.getAuthority()) ? "calls" : "data";
        return ContentUris.withAppendedId(uri, db.insert(table, null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
