/*
 * Caches team logos in a private SQLite database, one row per abbreviation, so rows can show a
 * logo without fetching it again. Each call opens the database, makes sure the table exists and
 * closes it again, so callers need no setup and share no handle.
 */
package rentalin.lf.com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's SQLite database: one logo per team abbreviation, as Base64 PNG text.
 */
public class DBWrapper {

    private static SQLiteDatabase open(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("vikingsnews.db", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS makes this statement harmless on every open after the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS logo (abbrev TEXT PRIMARY KEY, image TEXT NOT NULL)");
        return db;
    }

    public static void saveLogo(Context context, String abbrev, String image64) {
        ContentValues values = new ContentValues();
        values.put("abbrev", abbrev);
        values.put("image", image64);
        SQLiteDatabase db = open(context);
        // CONFLICT_REPLACE overwrites the row of an abbreviation that is already cached, keeping
        // exactly one logo per team.
        db.insertWithOnConflict("logo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * The cached logo of a team, or null when there is none.
     */
    public static String getLogo(Context context, String abbrev) {
        SQLiteDatabase db = open(context);
        Cursor cursor = db.rawQuery("SELECT image FROM logo WHERE abbrev = ?", new String[]{abbrev});
        // The primary key allows at most one row per abbreviation, so the first row is the only
        // one.
        String image64 = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return image64;
    }
}
