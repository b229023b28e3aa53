/*
 * Writes and reads saved-film rows in the bookmark_film table through a DatabaseHelper. The
 * constructor builds a helper from the application context and stores it in a static field shared
 * by every instance, so creating a new repository replaces the helper for all of them. queryByShow
 * returns a cursor already on its first row, newest first, and insertAll writes a batch inside one
 * transaction.
 */
package app.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class BookmarkRepository {
    public static DatabaseHelper helper;
    public SQLiteDatabase db;


    public BookmarkRepository(Activity activity) {
        helper = new DatabaseHelper(activity.getApplicationContext());
        this.db = helper.getWritableDatabase();
    }

    /**
     * The parts are joined with no separator: flag "1", id "42" and season "3" give "1423", and
     * flag "1", id "4" and season "23" give the same key.
     */
    public String bookmarkKey(FilmItem item) {
        return item.showFlag + item.traktId + item.season;
    }

    public Cursor queryByShow(String showFlag) {
        // The flag is quoted as an SQL string literal, so rows match on text equality with
        // is_show, and a null flag becomes the literal 'null'.
        String query = ("SELECT * FROM bookmark_film WHERE is_show = " + DatabaseUtils.sqlEscapeString(String.valueOf(showFlag)) + " "
         + " ORDER BY create_at DESC ;");
        Cursor cursor = helper.query(query);
        // The cursor is moved to row one before it is returned, so callers can read it at once; on
        // an empty result the move returns false and there is no current row.
        cursor.moveToFirst();
        return cursor;
    }


    public boolean insertAll(ArrayList<FilmItem> bookmarks) {
        boolean inserted = false;

        // Fetches the writable database again and stores it in the field, replacing the one opened
        // in the constructor.
        SQLiteDatabase db = helper.getWritableDatabase();
        this.db = db;

        String sql = "INSERT INTO bookmark_film(`alias`,`trakt_key`," +
                "`is_show`,`trakt_id`,`season`," +
                "`title`,`poster`,`create_at`) VALUES(?,?,?,?,?,?,?,?)";
        SQLiteStatement statement = db.compileStatement(sql);

        // begin transaction
        db.beginTransaction();

        long result = 0;

        try {
            for (FilmItem item : bookmarks) {
                String traktKey = this.bookmarkKey(item);
                String createdAt = "";

                // A timestamp longer than five characters is kept as given; a null, empty or
                // shorter one is replaced by the current UTC time in ISO-8601 form with
                // milliseconds and a trailing Z.
                if (item.createdAt != null && item.createdAt.length() > 5) {
                    try {
                        createdAt = item.createdAt;
                    } catch (Exception e) {
                    }
                } else {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    df.setTimeZone(TimeZone.getTimeZone("UTC"));
                    createdAt = df.format(new Date());
                }

                // bindString throws on a null value, so a null field in any item aborts the loop,
                // and the finally block then ends the transaction without the success mark, which
                // rolls back the whole batch.
                statement.clearBindings();
                statement.bindString(1, item.alias);
                statement.bindString(2, traktKey);
                statement.bindString(3, item.showFlag);
                statement.bindString(4, item.traktId);
                statement.bindString(5, item.season);
                statement.bindString(6, item.title);
                statement.bindString(7, item.poster);
                statement.bindString(8, createdAt);
                result = statement.executeInsert();
            }

            // mark transaction as successful
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
            statement.close();
        }

        // Only the row id from the last insert is checked, so an empty list leaves result at 0 and
        // returns false.
        if (result > 0) {
            inserted = true;
        }

        return inserted;
    }
}
