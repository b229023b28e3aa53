/*
 * Defines the app's SQLite schema: cached movie and TV listings, details, genres, servers, crew,
 * people, episodes, downloads, offline subtitles, favourites and history, plus bookmark, history
 * and poster tables keyed by alias and trakt_key. onCreate builds every table on a fresh install.
 * onUpgrade runs when a stored database has an older version than 32 and applies a fixed set of
 * changes, each wrapped so that one failure does not stop the rest. query() runs raw SQL on the
 * readable database.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Database file name and schema version 32. Raising the version makes SQLiteOpenHelper
        // call onUpgrade on existing installs, while onCreate runs only when the file does not
        // exist yet.
        super(context, "dbbobby_2.db", null, 32);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(id) ON CONFLICT REPLACE makes an insert with an existing id delete the old row
        // and insert a new one, so it gets a new _id and any column the insert omits, such as
        // favoured, falls back to its default. Numeric fields like popularity are TEXT, so they
        // compare as strings unless the query casts them.
        db.execSQL("CREATE TABLE movies (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "page  TEXT,"
                + "poster_path  TEXT,"
                + "adult  TEXT,"
                + "overview  TEXT,"
                + "release_date  TEXT,"
                + "id  TEXT,"
                + "original_title  TEXT,"
                + "original_language  TEXT,"
                + "title  TEXT,"
                + "backdrop_path  TEXT,"
                + "popularity  TEXT,"
                + "vote_count  TEXT,"
                + "vote_average  TEXT,"
                + "favoured INTEGER NOT NULL DEFAULT 0,"
                + "shown INTEGER NOT NULL DEFAULT 0,"
                + "downloaded INTEGER NOT NULL DEFAULT 0,"
                + "mode TEXT,"
                + "pref_lang TEXT,"
                + "pref_adult TEXT,"
                + "pref_region TEXT,"
                + "is_movie  TEXT,UNIQUE (id) ON CONFLICT REPLACE)");
        // One favourite per id; re-adding an id replaces the earlier row, including its traktid
        // and season.
        db.execSQL("CREATE TABLE favourites_movies (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id  TEXT,is_movie INTEGER NOT NULL DEFAULT 0,traktid INTEGER NOT NULL DEFAULT 0,season INTEGER NOT NULL DEFAULT 0,title  TEXT,poster_path  TEXT,UNIQUE (id) ON CONFLICT REPLACE)");
        // A genre is stored once per movie: the pair (movie_id, id_genres) is unique, and a repeat
        // replaces the earlier row.
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name  TEXT,"
                + "alias  TEXT,"
                + "image  TEXT,"
                + "id_genres  TEXT,"
                + "movie_id  TEXT ,UNIQUE (movie_id , id_genres) ON CONFLICT REPLACE)");
        // Servers are keyed per movie by (movie_id, server_id), so the same server id may appear
        // under different movies.
        db.execSQL("CREATE TABLE servers (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "server_id  TEXT,"
                + "server_name  TEXT,"
                + "is_master  TEXT,"
                + "movie_id  TEXT ,UNIQUE (movie_id , server_id) ON CONFLICT REPLACE)");
        // Full detail record, one per id. Its history column is also added by onUpgrade for
        // databases created before it existed.
        db.execSQL("CREATE TABLE movie_details (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id  TEXT,"
                + "imdb_id  TEXT,"
                + "adult  TEXT,"
                + "backdrop_path  TEXT,"
                + "budget  TEXT,"
                + "homepage  TEXT,"
                + "original_language  TEXT,"
                + "original_title  TEXT,"
                + "overview  TEXT,"
                + "popularity  TEXT,"
                + "poster_path  TEXT,"
                + "release_date  TEXT,"
                + "revenue  TEXT,"
                + "runtime  TEXT,"
                + "status  TEXT,"
                + "tagline  TEXT,"
                + "title  TEXT,"
                + "vote_average  TEXT,"
                + "vote_count  TEXT,favoured INTEGER NOT NULL DEFAULT 0,history INTEGER NOT NULL DEFAULT 0,shown INTEGER NOT NULL DEFAULT 0,downloaded INTEGER NOT NULL DEFAULT 0,"
                + "is_movie  TEXT,traktid "
                + "INTEGER NOT NULL DEFAULT 0, season "
                + "INTEGER NOT NULL DEFAULT 0, UNIQUE (id) ON CONFLICT REPLACE)");
        // Crew entries are unique per (credit_id, movie_id); the person id is not part of the key.
        db.execSQL("CREATE TABLE crew (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "credit_id  TEXT,"
                + "department  TEXT,"
                + "id  TEXT,"
                + "job  TEXT,"
                + "name  TEXT,"
                + "profile_path  TEXT,"
                + "movie_id  TEXT ,UNIQUE (credit_id , movie_id) ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE people (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "adult  TEXT,"
                + "biography  TEXT,"
                + "birthday  TEXT,"
                + "deathday  TEXT,"
                + "gender  TEXT,"
                + "homepage  TEXT,"
                + "id  TEXT,"
                + "name  TEXT,"
                + "place_of_birth  TEXT,"
                + "popularity  TEXT,"
                + "profile_path  TEXT,UNIQUE (id) ON CONFLICT REPLACE)");
        // Same layout as movies but with TV field names; it has no adult or is_movie column.
        db.execSQL("CREATE TABLE tv (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "page  TEXT,"
                + "poster_path  TEXT,"
                + "overview  TEXT,"
                + "first_air_date  TEXT,"
                + "id  TEXT,"
                + "original_name  TEXT,"
                + "original_language  TEXT,"
                + "name  TEXT,"
                + "backdrop_path  TEXT,"
                + "popularity  TEXT,"
                + "vote_count  TEXT,"
                + "vote_average  TEXT,"
                + "favoured INTEGER NOT NULL DEFAULT 0,"
                + "shown INTEGER NOT NULL DEFAULT 0,"
                + "downloaded INTEGER NOT NULL DEFAULT 0,"
                + "mode TEXT,"
                + "pref_lang TEXT,"
                + "pref_adult TEXT,"
                + "pref_region TEXT,UNIQUE (id) ON CONFLICT REPLACE)");
        // Holds only ids; replacing on a duplicate id leaves the table unchanged apart from a new
        // _id.
        db.execSQL("CREATE TABLE favourites_tv (_id INTEGER PRIMARY KEY AUTOINCREMENT,id  TEXT,UNIQUE (id) ON CONFLICT REPLACE)");

        // Episodes are unique per (episode_id, movie_id), so refreshing one show's episodes
        // overwrites them in place.
        db.execSQL("CREATE TABLE episode (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "episode_id  TEXT,"
                + "episode_image  TEXT,"
                + "episode_name  TEXT,"
                + "server_name  TEXT,"
                + "is_web  TEXT,"
                + "server_alias  TEXT,"
                + "did  TEXT,"
                + "streaming  TEXT,"
                + "movie_id  TEXT,"
                + "imdb  TEXT,"
                + "UNIQUE (episode_id , movie_id) ON CONFLICT REPLACE)");
        // One row per id_download. imdb is also added by onUpgrade for older databases.
        db.execSQL("CREATE TABLE download (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id_download  TEXT,"
                + "status  TEXT,"
                + "total_bytes  TEXT,"
                + "file_path  TEXT,"
                + "title  TEXT,"
                + "thumb  TEXT,"
                + "serial_id  TEXT,"
                + "source  TEXT,"
                + "episode_alias  TEXT,"
                + "episode_id  TEXT,"
                + "imdb  TEXT,"
                + "UNIQUE (id_download) ON CONFLICT REPLACE)");
        // The unique key is id_old alone, so each id_old keeps only one row and a later insert for
        // the same id_old replaces the previous one.
        db.execSQL("CREATE TABLE similar_movies (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id_old  TEXT,"
                + "page  TEXT,"
                + "poster_path  TEXT,"
                + "adult  TEXT,"
                + "overview  TEXT,"
                + "release_date  TEXT,"
                + "id  TEXT,"
                + "original_title  TEXT,"
                + "original_language  TEXT,"
                + "title  TEXT,"
                + "backdrop_path  TEXT,"
                + "popularity  TEXT,"
                + "vote_count  TEXT,"
                + "vote_average  TEXT,"
                + "favoured INTEGER NOT NULL DEFAULT 0,"
                + "shown INTEGER NOT NULL DEFAULT 0,"
                + "downloaded INTEGER NOT NULL DEFAULT 0,UNIQUE (id_old) ON CONFLICT REPLACE)");

        // ON CONFLICT IGNORE, unlike the other tables: a second insert with the same idsubfile is
        // silently skipped and the first row is kept.
        db.execSQL("CREATE TABLE subtitleoffline (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "language  TEXT,"
                + "subtitlename  TEXT,"
                + "rating  TEXT,"
                + "subtitleid  TEXT,"
                + "alias  TEXT,"
                + "filename  TEXT,"
                + "idsubfile  TEXT,"
                + "UNIQUE (idsubfile) ON CONFLICT IGNORE)");

        db.execSQL("CREATE TABLE history_movies (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id  TEXT,UNIQUE (id) ON CONFLICT REPLACE)");

        // A fresh database has no such table, so this drop has no effect here; it only lets the
        // drop-and-create pair be run again.
        db.execSQL("DROP TABLE IF EXISTS bookmark_film");
        // Keyed by (alias, trakt_key). create_at is filled by SQLite with the insert time, as a
        // UTC text timestamp, when no value is given.
        db.execSQL("CREATE TABLE bookmark_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "alias  TEXT,"
                + "trakt_key  TEXT,"
                + "is_show INTEGER NOT NULL DEFAULT 0,"
                + "trakt_id INTEGER NOT NULL DEFAULT 0,"
                + "season INTEGER NOT NULL DEFAULT 0,"
                + "title  TEXT,"
                + "poster  TEXT,"
                + "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,"
                + "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

        db.execSQL("DROP TABLE IF EXISTS history_film");
        // Same columns and key as bookmark_film, kept as a separate table.
        db.execSQL("CREATE TABLE history_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "alias  TEXT,"
                + "trakt_key  TEXT,"
                + "is_show INTEGER NOT NULL DEFAULT 0,"
                + "trakt_id INTEGER NOT NULL DEFAULT 0,"
                + "season INTEGER NOT NULL DEFAULT 0,"
                + "title  TEXT,"
                + "poster  TEXT,"
                + "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,"
                + "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

        db.execSQL("DROP TABLE IF EXISTS poster_film");
        // Stores a poster per (alias, trakt_key); inserting a new poster for the same pair
        // replaces the old row.
        db.execSQL("CREATE TABLE poster_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "alias  TEXT,"
                + "trakt_key  TEXT,"
                + "poster  TEXT,"
                + "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,"
                + "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every change sits in its own try block, because ALTER fails if the column already
        // exists. Catching each failure lets the remaining steps still run.
        if (newVersion > oldVersion) {
            try {
                db.execSQL("ALTER TABLE movie_details ADD COLUMN history INTEGER NOT NULL DEFAULT 0 ");
            } catch (Exception e) {

            }
            try {
                db.execSQL("ALTER TABLE download ADD COLUMN imdb TEXT ");
            } catch (Exception e) {

            }
            try {
                // Dropping and recreating discards any subtitles already saved offline on upgrade.
                db.execSQL("DROP TABLE IF EXISTS subtitleoffline");
                db.execSQL("CREATE TABLE subtitleoffline (_id INTEGER PRIMARY KEY AUTOINCREMENT,language  TEXT,subtitlename  TEXT,rating  TEXT,subtitleid  TEXT,alias  TEXT,filename  TEXT,idsubfile  TEXT,UNIQUE (idsubfile) ON CONFLICT IGNORE)");
            } catch (Exception e) {

            }
            try {
                // These three creates share one try and use no IF NOT EXISTS. If bookmark_film
                // already exists, the exception skips the history_film and poster_film creates
                // that follow it.
                db.execSQL("CREATE TABLE bookmark_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "alias  TEXT,"
                        + "trakt_key  TEXT,"
                        + "is_show INTEGER NOT NULL DEFAULT 0,"
                        + "trakt_id INTEGER NOT NULL DEFAULT 0,"
                        + "season INTEGER NOT NULL DEFAULT 0,"
                        + "title  TEXT,"
                        + "poster  TEXT,"
                        + "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,"
                        + "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

                db.execSQL("CREATE TABLE history_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "alias  TEXT,"
                        + "trakt_key  TEXT,"
                        + "is_show INTEGER NOT NULL DEFAULT 0,"
                        + "trakt_id INTEGER NOT NULL DEFAULT 0,"
                        + "season INTEGER NOT NULL DEFAULT 0,"
                        + "title  TEXT,"
                        + "poster  TEXT,"
                        + "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,"
                        + "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

                db.execSQL("CREATE TABLE poster_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "alias  TEXT,"
                        + "trakt_key  TEXT,"
                        + "poster  TEXT,"
                        + "create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,"
                        + "UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs the SQL with no bound arguments and returns null on any exception, so callers must
     * check for null and close the cursor they receive.
     */
    public Cursor query(String query) {
        try {
            return getReadableDatabase().rawQuery(query, null);
        } catch (Exception e) {
            return null;
        }
    }
}
