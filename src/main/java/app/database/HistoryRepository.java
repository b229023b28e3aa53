/*
 * Keeps the local history_film and bookmark_film tables in step with the items handed to it, and
 * clears matching movie_details rows. Like the bookmark repository, each constructor call replaces
 * a static DatabaseHelper shared by all instances, and each method fetches the writable database
 * into the db field again. replaceHistory and deleteDetails close that database after use, and
 * later calls rely on getWritableDatabase reopening it. The single-row methods swallow exceptions,
 * and their boolean results come from the insert row id or the delete count.
 */
package app.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class HistoryRepository {
    public static DatabaseHelper helper;
    public SQLiteDatabase db;


    public HistoryRepository(Activity activity) {
        helper = new DatabaseHelper(activity.getApplicationContext());
        this.db = helper.getWritableDatabase();
    }

    /**
     * Inserts one bookmark row without setting create_at.
     */
    public boolean insertBookmark(FilmItem item) {
        boolean inserted = false;

        String traktKey = this.keyOf(item);

        // values
        ContentValues values = new ContentValues();

        values.put("alias", item.alias);
        values.put("trakt_key", traktKey);
        values.put("is_show", item.showFlag);
        values.put("trakt_id", item.traktId);
        values.put("season", item.season);
        values.put("title", item.title);
        values.put("poster", item.poster);

        long result = 0;

        try {
            db = helper.getWritableDatabase();
            result = db.insert("bookmark_film", null, values);
        } catch (Exception e) {
        }

        // insert returns -1 on failure and the new row id otherwise, so both a -1 and a swallowed
        // exception give false.
        if (result > 0) {
            inserted = true;
        }

        return inserted;
    }

    public boolean replaceHistory(FilmItem item) {
        boolean inserted = false;
        String whereClause = "";

        // lets try to delete existing item
        String traktKey = this.keyOf(item);
        // An alias of one character or fewer is not used for matching.
        if (item.alias != null && item.alias.length() > 1) whereClause = "alias= " + DatabaseUtils.sqlEscapeString(item.alias);

        // also match on the trakt key when a trakt id is set
        if (Integer.parseInt(item.traktId) > 0) {
            // A length above five means the alias clause was already set, since that clause alone
            // is longer than that.
            if (whereClause.length() > 5) {
                whereClause += " OR trakt_key= " + DatabaseUtils.sqlEscapeString(traktKey);
            } else {
                whereClause = "trakt_key= " + DatabaseUtils.sqlEscapeString(traktKey);
            }
        }

        // lets try to process deletion
        try {
            this.db = helper.getWritableDatabase();
            // With neither a usable alias nor a positive trakt id the clause stays empty and
            // nothing is deleted; an empty clause passed to delete would remove every row.
            if (whereClause.length() > 0) db.delete("history_film", whereClause, null);
            // Closing here means the insert below has to reopen the database through the helper.
            this.db.close();
        } catch (Exception e) {

        }

        // after deletion, we will continue to insert new item
        traktKey = this.keyOf(item);

        ContentValues values = new ContentValues();

        values.put("alias", item.alias);
        values.put("trakt_key", traktKey);
        values.put("is_show", item.showFlag);
        values.put("trakt_id", item.traktId);
        values.put("season", item.season);
        values.put("title", item.title);
        values.put("poster", item.poster);

        // Same timestamp rule as the batch insert: a value of more than five characters is kept,
        // otherwise the current UTC time is used.
        if (item.createdAt != null && item.createdAt.length() > 5) {
            try {
                values.put("create_at", item.createdAt);
            } catch (Exception e) {
            }
        } else {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            values.put("create_at", df.format(new Date()));
        }

        long result = 0;

        try {
            db = helper.getWritableDatabase();
            result = db.insert("history_film", null, values);
            // db and this.db are the same field, so this closes the connection the insert just
            // used.
            this.db.close();
        } catch (Exception e) {
        }

        if (result > 0) {
            inserted = true;
        }

        return inserted;
    }

    /**
     * The flag is bound as an argument rather than spliced into the SQL, and the result is true
     * only if at least one history row was removed.
     */
    public boolean deleteByShow(String showFlag) {
        boolean deleted = false;

        try {
            db = helper.getWritableDatabase();
            int result = db.delete("history_film", "is_show = ?", new String[]{showFlag});

            if (result > 0) {
                deleted = true;
            }
        } catch (Exception e) {

        }

        return deleted;
    }

    public void deleteDetails(FilmItem item) {
        String whereClause = "";

        // The alias is compared with the id column of movie_details; an alias of one character or
        // fewer skips the delete entirely.
        if (item.alias != null && item.alias.length() > 1) whereClause = "id= " + DatabaseUtils.sqlEscapeString(item.alias);

        // lets try to process deletion
        try {
            this.db = helper.getWritableDatabase();
            if (whereClause.length() > 0) db.delete("movie_details", whereClause, null);
            this.db.close();
        } catch (Exception e) {

        }
    }


    /**
     * Same concatenation as BookmarkRepository.bookmarkKey, so both tables get identical keys for
     * the same item.
     */
    public String keyOf(FilmItem item) {
        return item.showFlag + item.traktId + item.season;
    }

    public Cursor queryHistory(String showFlag) {
        // Rows for one flag come back ordered by create_at compared as text, newest first, with
        // the cursor already on the first row.
        String query = ("SELECT * FROM history_film"
         + " WHERE is_show = " + DatabaseUtils.sqlEscapeString(String.valueOf(showFlag)) + " "
         + " ORDER BY create_at DESC ;");
        Cursor cursor = helper.query(query);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Batch counterpart of replaceHistory without the delete step: every item is inserted inside
     * one transaction, a null field rolls back the whole batch, and only the last insert decides
     * the result, so an empty list returns false.
     */
    public boolean insertHistoryAll(ArrayList<FilmItem> histories) {
        boolean inserted = false;

        SQLiteDatabase db = helper.getWritableDatabase();
        this.db = db;

        String sql = "INSERT INTO history_film(`alias`,`trakt_key`," +
                "`is_show`,`trakt_id`,`season`," +
                "`title`,`poster`,`create_at`) VALUES(?,?,?,?,?,?,?,?)";
        SQLiteStatement statement = db.compileStatement(sql);

        // begin transaction
        db.beginTransaction();

        long result = 0;

        try {
            for (FilmItem item : histories) {
                String traktKey = this.keyOf(item);
                String createdAt = "";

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

        if (result > 0) {
            inserted = true;
        }

        return inserted;
    }
}
