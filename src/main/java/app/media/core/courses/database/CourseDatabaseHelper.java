/*
 * Opens batolumo.db at version 1 through SQLiteOpenHelper, creates the batolumo table the first
 * time the file is made, and answers whether a given channel id is stored there.
 */
package app.media.core.courses.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The favourite channels, table batolumo (id, title, rating, liat = counter, image). */
public class CourseDatabaseHelper extends SQLiteOpenHelper {

    public CourseDatabaseHelper(Context context) {
        super(context, "batolumo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; the INTEGER PRIMARY KEY allows one
        // row per channel id.
        db.execSQL("CREATE TABLE batolumo (id INTEGER PRIMARY KEY, title TEXT, rating TEXT, liat TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavourite(String id) {
        // The id is bound as text, and SQLite's integer affinity on the column makes "42" match
        // the stored 42.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM batolumo WHERE id = ?", new String[]{String.valueOf(id)});
        // True only when at least one row matched; the cursor is closed before returning.
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }
}
