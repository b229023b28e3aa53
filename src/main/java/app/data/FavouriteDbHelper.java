/*
 * Opens the SQLite file movfree.db at schema version 1 and keeps one table, favourite, holding a
 * media item's details. isFavourite reports whether any row has the given id.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavouriteDbHelper extends SQLiteOpenHelper {
    public FavouriteDbHelper(Context context) {
        super(context, "movfree.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,year TEXT,quality TEXT,url TEXT,image TEXT,subtitle TEXT,genre TEXT,director TEXT,description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored favourite is lost before the table
        // is recreated empty.
        db.execSQL("DROP TABLE IF EXISTS favourite");
        db.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,year TEXT,quality TEXT,url TEXT,image TEXT,subtitle TEXT,genre TEXT,director TEXT,description TEXT)");
    }

    /**
     * Returns true if at least one row matches. The table has no key, so duplicate ids also count
     * as found. The cursor and database are closed before returning, so each call opens the
     * database again.
     */
    public boolean isFavourite(String id) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM favourite WHERE id=? ", new String[]{id});
        boolean found = cursor.moveToFirst();
        cursor.close();
        db.close();
        return found;
    }
}
