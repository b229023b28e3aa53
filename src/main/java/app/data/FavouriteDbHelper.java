package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavouriteDbHelper extends SQLiteOpenHelper {
    public FavouriteDbHelper(Context context) {
        // Database version 1. Raising it runs onUpgrade, which discards every stored favourite.
        super(context, "movfree.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,year TEXT,quality TEXT,url TEXT,image TEXT,subtitle TEXT,genre TEXT,director TEXT,description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Nothing is migrated. The table is dropped and recreated empty with the same columns.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS favourite");
        sQLiteDatabase.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,year TEXT,quality TEXT,url TEXT,image TEXT,subtitle TEXT,genre TEXT,director TEXT,description TEXT)");
    }

    /**
     * True when at least one row has this id. The id column has no uniqueness constraint, so
     * duplicates can exist. The database is closed on every call.
     */
    public boolean isFavourite(String str) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery("SELECT id FROM favourite WHERE id=? ", new String[]{str});
        boolean moveToFirst = rawQuery.moveToFirst();
        rawQuery.close();
        writableDatabase.close();
        return moveToFirst;
    }
}
