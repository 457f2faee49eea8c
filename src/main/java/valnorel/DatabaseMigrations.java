/*
 * Upgrades the SQLite schema from older versions and supplies the default codec rows. Each upgrade
 * block runs when oldVersion is below its threshold, so older databases pass through every later
 * block in order.
 */
package valnorel;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseMigrations {
    /**
     * For example, oldVersion 4 runs the blocks for 5, 6 and 7, while oldVersion 6 runs only the
     * block for 7.
     */
    public static void upgrade(SQLiteDatabase database, int oldVersion) {
        if (oldVersion < 5) {
            database.execSQL("ALTER TABLE account ADD COLUMN balance_url VARCHAR(256)");
            database.execSQL("ALTER TABLE account ADD COLUMN rate_url VARCHAR(256)");
        }
        if (oldVersion < 6) {
            database.execSQL("ALTER TABLE account ADD COLUMN ringtone_url VARCHAR(256)");
        }
        if (oldVersion < 7) {
            // Both codec tables gain the column so that account_codec rows can mirror
            // general_codec rows.
            database.execSQL("ALTER TABLE general_codec ADD COLUMN codec_conf_id INTEGER");
            database.execSQL("ALTER TABLE account_codec ADD COLUMN codec_conf_id INTEGER");
            // Existing rows get their codec_conf_id by codec name, with the same values that
            // defaultCodecValues uses. Rows with any other name keep a NULL codec_conf_id.
            database.execSQL("UPDATE general_codec SET codec_conf_id = 24 WHERE name = 'Speex' ");
            database.execSQL("UPDATE general_codec SET codec_conf_id = 1 WHERE name = 'GSM' ");
            database.execSQL("UPDATE general_codec SET codec_conf_id = 0 WHERE name = 'uLaw' ");
            database.execSQL("UPDATE general_codec SET codec_conf_id = 6 WHERE name = 'aLaw' ");
            database.execSQL("UPDATE general_codec SET codec_conf_id = 27 WHERE name = 'iLBC30' ");
            database.execSQL("UPDATE general_codec SET codec_conf_id = 16 WHERE name = 'g729' ");
            database.execSQL("UPDATE account_codec SET codec_conf_id = 24 WHERE name = 'Speex' ");
            database.execSQL("UPDATE account_codec SET codec_conf_id = 1 WHERE name = 'GSM' ");
            database.execSQL("UPDATE account_codec SET codec_conf_id = 0 WHERE name = 'uLaw' ");
            database.execSQL("UPDATE account_codec SET codec_conf_id = 6 WHERE name = 'aLaw' ");
            database.execSQL("UPDATE account_codec SET codec_conf_id = 27 WHERE name = 'iLBC30' ");
            database.execSQL("UPDATE account_codec SET codec_conf_id = 16 WHERE name = 'g729' ");
            // The trigger is dropped and recreated so that each newly inserted account copies
            // codec_conf_id, along with the other codec columns, from every general_codec row into
            // account_codec.
            database.execSQL("DROP TRIGGER account_insert_tgr");
            database.execSQL("CREATE TRIGGER account_insert_tgr AFTER INSERT ON account BEGIN INSERT INTO account_codec (account_id, name, enum_name, codec_order, is_active, is_enabled, codec_conf_id) SELECT new.account_id, name, enum_name, codec_order, is_active, is_enabled, codec_conf_id FROM general_codec; END;");
        }
    }

    /**
     * Builds six codec rows with codec_order 1 to 6, in the same name-to-codec_conf_id pairing as
     * the version 7 migration. Only g729 explicitly sets is_active and is_enabled, both to 0. The
     * other rows leave those columns unset in the values.
     */
    public static List<ContentValues> defaultCodecValues() {
        List<ContentValues> codecValues = new ArrayList<>();
        ContentValues cv = new ContentValues();
        cv.put("name", "Speex");
        cv.put("enum_name", "CODEC_SPEEX_NARROW");
        cv.put("codec_conf_id", Integer.valueOf(24));
        cv.put("codec_order", Integer.valueOf(1));
        codecValues.add(cv);
        cv = new ContentValues();
        cv.put("name", "GSM");
        cv.put("enum_name", "CODEC_GSM");
        cv.put("codec_conf_id", Integer.valueOf(1));
        cv.put("codec_order", Integer.valueOf(2));
        codecValues.add(cv);
        cv = new ContentValues();
        cv.put("name", "uLaw");
        cv.put("enum_name", "CODEC_PCMU");
        cv.put("codec_conf_id", Integer.valueOf(0));
        cv.put("codec_order", Integer.valueOf(3));
        codecValues.add(cv);
        cv = new ContentValues();
        cv.put("name", "aLaw");
        cv.put("enum_name", "CODEC_PCMA");
        cv.put("codec_conf_id", Integer.valueOf(6));
        cv.put("codec_order", Integer.valueOf(4));
        codecValues.add(cv);
        cv = new ContentValues();
        cv.put("name", "iLBC30");
        cv.put("enum_name", "CODEC_iLBC_30");
        cv.put("codec_conf_id", Integer.valueOf(27));
        cv.put("codec_order", Integer.valueOf(5));
        codecValues.add(cv);
        cv = new ContentValues();
        cv.put("name", "g729");
        cv.put("enum_name", "CODEC_G729");
        cv.put("codec_conf_id", Integer.valueOf(16));
        cv.put("codec_order", Integer.valueOf(6));
        cv.put("is_active", Integer.valueOf(0));
        cv.put("is_enabled", Integer.valueOf(0));
        codecValues.add(cv);
        return codecValues;
    }
}
