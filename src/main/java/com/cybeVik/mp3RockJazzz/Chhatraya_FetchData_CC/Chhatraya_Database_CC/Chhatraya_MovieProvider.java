/*
 * Serves locally stored records, kept in SQLite tables such as movies, tv, cast, download and
 * stream, to ContentResolver callers through one DatabaseHelper. onCreate creates that helper.
 * Every later call first turns its URI into an integer code through the static uriMatcher, then
 * picks a table and a where clause for that code and runs one SQLiteDatabase operation. Write
 * methods then report the change on the URI they received, and query ties its cursor to that same
 * URI, so readers and writers meet through ContentResolver observers. The matcher is shared by all
 * instances, while the helper field belongs to each instance and is null until onCreate sets it.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_FetchData_CC.Chhatraya_Database_CC;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import app.database.MediaContract;
import app.database.DatabaseHelper;

/**
 * Content provider that maps each path under the com.cybeVik.mp3RockJazzz authority to one
 * SQLite table held by DatabaseHelper. Every table has a list path, which takes the caller's own
 * selection, and most also have a details path, which takes one extra segment and filters on a
 * fixed key column. The switch statements in bulkInsert, delete, getType, insert, query and update
 * each list their cases independently. A path registered with the matcher but missing from one
 * method's switch therefore behaves differently per method: bulkInsert falls back to the base
 * class, and the others throw UnsupportedOperationException.
 */
public class Chhatraya_MovieProvider extends ContentProvider {

    /**
     * Built once in the static block below and never reassigned. Because it is public, other
     * classes can run match against the same set of paths. A URI whose authority or path fits no
     * registered pattern yields UriMatcher.NO_MATCH, which is -1. No case in this class uses that
     * value, so such a URI always reaches a default branch, or the base class in bulkInsert.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Codes follow a pattern: a list code ending in 00, and its single-row counterpart one higher.
     * For example, 100 is the movies list and 101 is movies/{key}. The code only depends on the
     * values being unique. They are used as case labels, so two constants with the same value
     * would stop the switches from compiling, and the matcher would report one code for two paths.
     */
    private static final int MOVIES_ITEM_LIST = 100;
    private static final int MOVIES_ITEM_DETAILS = 101;
    private static final int VIDEOS_ITEM_LIST = 200;
    private static final int VIDEOS_ITEM_DETAILS = 201;
    private static final int REVIEWS_ITEM_LIST = 300;
    private static final int REVIEWS_ITEM_DETAILS = 301;
    private static final int GENRES_ITEM_LIST = 400;
    private static final int GENRES_ITEM_DETAILS = 401;
    private static final int FAVOURITES_MOVIES_ITEM_LIST = 500;
    private static final int FAVOURITES_MOVIES_ITEM_DETAILS = 501;
    /**
     * The hundreds blocks are not assigned in path order: 1200 and 1300 sit here among the 500s
     * and 600s. A new table should take an unused hundred so its two codes cannot collide with an
     * existing case label.
     */
    private static final int FAVOURITES_TV_ITEM_LIST = 1200;
    private static final int FAVOURITES_TV_ITEM_DETAILS = 1201;
    private static final int TV_DETAILS_ITEM_LIST = 1300;
    private static final int TV_DETAILS_ITEM_DETAILS = 1301;
    private static final int TV_ITEM_LIST = 600;
    private static final int TV_ITEM_DETAILS = 601;
    private static final int SIMILAR_MOVIES_ITEM_LIST = 700;
    private static final int SIMILAR_MOVIES_ITEM_DETAILS = 701;
    private static final int CASTS_ITEM_LIST = 800;
    private static final int CASTS_ITEM_DETAILS = 801;
    private static final int PEOPLE_ITEM_LIST = 900;
    private static final int PEOPLE_ITEM_DETAILS = 901;
    private static final int CREWS_ITEM_LIST = 1000;
    private static final int CREWS_ITEM_DETAILS = 1001;
    private static final int MOVIE_DETAILS_ITEM_LIST = 1100;
    private static final int MOVIE_DETAILS_ITEM_DETAILS = 1101;

    /**
     * 2100 breaks the ascending run of TV codes, which resumes at 1400 below. Nothing depends on
     * the numeric order, only on each value being unique.
     */
    private static final int SIMILAR_TV_ITEM_LIST = 2100;
    private static final int SIMILAR_TV_ITEM_DETAILS = 2101;
    private static final int TV_CREATOR_ITEM_LIST = 1400;
    private static final int TV_CREATOR_ITEM_DETAILS = 1401;
    private static final int TV_EPISODE_RUNTIME_ITEM_LIST = 1500;
    private static final int TV_EPISODE_RUNTIME_ITEM_DETAILS = 1501;
    private static final int TV_GENRES_ITEM_LIST = 1600;
    private static final int TV_GENRES_ITEM_DETAILS = 1601;
    private static final int TV_NETWORKS_ITEM_LIST = 1700;
    private static final int TV_NETWORKS_ITEM_DETAILS = 1701;
    private static final int TV_SEASONS_ITEM_LIST = 1800;
    private static final int TV_SEASONS_ITEM_DETAILS = 1801;
    private static final int TV_VIDEOS_ITEM_LIST = 1900;
    private static final int TV_VIDEOS_ITEM_DETAILS = 1901;
    private static final int TV_CAST_ITEM_LIST = 2000;
    private static final int TV_CAST_ITEM_DETAILS = 2001;
    private static final int TV_EPISODE_CREW_ITEM_LIST = 2200;
    private static final int TV_EPISODE_CREW_ITEM_DETAILS = 2201;
    private static final int TV_EPISODE_GUEST_STAR_ITEM_LIST = 2300;
    private static final int TV_EPISODE_GUEST_STAR_ITEM_DETAILS = 2301;
    private static final int TV_EPISODE_ITEM_LIST = 2400;
    private static final int TV_EPISODE_ITEM_DETAILS = 2401;
    private static final int TV_SEASON_DETAILS_ITEM_LIST = 2500;
    private static final int TV_SEASON_DETAILS_ITEM_DETAILS = 2501;

    /**
     * For these four tables, delete handles both the list and single-row paths. query and getType
     * handle only their list paths. update handles download and stream but has no case for servers
     * or episode, so those URIs throw UnsupportedOperationException there.
     */
    private static final int SERVERS_ITEM_LIST = 3400;
    private static final int SERVERS_ITEM_DETAILS = 3401;
    private static final int EPISODE_ITEM_LIST = 3500;
    private static final int EPISODE_ITEM_DETAILS = 3501;
    private static final int DOWNLOAD_ITEM_LIST = 3600;
    private static final int DOWNLOAD_ITEM_DETAILS = 3601;
    private static final int STREAM_ITEM_LIST = 3700;
    private static final int STREAM_ITEM_DETAILS = 3701;
    private static final int SUBTITLE_OFFLINE_ITEM_LIST = 3800;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "movies", MOVIES_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "movies/*", MOVIES_ITEM_DETAILS);
        // Single-row paths for videos, reviews and genres filter on movie_id rather than id in
        // delete, query and update. One key can therefore select every row of that table that
        // shares the movie_id, not a single entry.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "videos", VIDEOS_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "videos/*", VIDEOS_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "reviews", REVIEWS_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "reviews/*", REVIEWS_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "genres", GENRES_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "genres/*", GENRES_ITEM_DETAILS);
        // favourites_movies/{key} is resolved against the id column in delete, query and update,
        // the same column used by movies/{key}.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "favourites_movies", FAVOURITES_MOVIES_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "favourites_movies/*", FAVOURITES_MOVIES_ITEM_DETAILS);
        // The path is casts, but the table read and written for both codes is named cast. The
        // single-row form filters on movie_id, so it can address several rows.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "casts", CASTS_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "casts/*", CASTS_ITEM_DETAILS);
        // Same split as casts: the path is crews, the table is crew, and the single-row filter is
        // on movie_id.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "crews", CREWS_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "crews/*", CREWS_ITEM_DETAILS);
        // similar_movies/{key} compares its segment with the id_old column in delete, query and
        // update, not with id.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "similar_movies", SIMILAR_MOVIES_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "similar_movies/*", SIMILAR_MOVIES_ITEM_DETAILS);
        // Movie details
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "movie_details", MOVIE_DETAILS_ITEM_LIST);
        // movie_details/{key}, like movies/{key}, filters on the id column.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "movie_details/*", MOVIE_DETAILS_ITEM_DETAILS);
        // people/{key} filters on id in all three key-based methods.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "people", PEOPLE_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "people/*", PEOPLE_ITEM_DETAILS);
        // tv/{key} filters on id, as movies/{key} does.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv", TV_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv/*", TV_ITEM_DETAILS);
        // favourites_tv/{key} filters on id, matching how favourites_movies/{key} is resolved.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "favourites_tv", FAVOURITES_TV_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "favourites_tv/*", FAVOURITES_TV_ITEM_DETAILS);

        // Tv Similar
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_similar", SIMILAR_TV_ITEM_LIST);
        // The SIMILAR_TV codes are bound to the path segment tv_similar, while every method works
        // on the table named similar_tv. Its single-row form filters on id_old, as similar_movies
        // does.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_similar/*", SIMILAR_TV_ITEM_DETAILS);
        // Tv Details
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_details", TV_DETAILS_ITEM_LIST);
        // tv_details/{key} filters on id.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_details/*", TV_DETAILS_ITEM_DETAILS);

        // Single-row paths for tv_creator, tv_episode_runtime, tv_genres, tv_networks, tv_seasons,
        // tv_videos and tv_cast all bind their segment to tv_id. For example, tv_seasons/1399
        // addresses every tv_seasons row whose tv_id is 1399.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_creator", TV_CREATOR_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_creator/*", TV_CREATOR_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_episode_runtime", TV_EPISODE_RUNTIME_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_episode_runtime/*", TV_EPISODE_RUNTIME_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_genres", TV_GENRES_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_genres/*", TV_GENRES_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_networks", TV_NETWORKS_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_networks/*", TV_NETWORKS_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_seasons", TV_SEASONS_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_seasons/*", TV_SEASONS_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_videos", TV_VIDEOS_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_videos/*", TV_VIDEOS_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_cast", TV_CAST_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_cast/*", TV_CAST_ITEM_DETAILS);
        // Single-row paths for tv_episode_crew and tv_episode_guest_star bind to episode_id, while
        // tv_episode/{key} binds to id.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_episode_crew", TV_EPISODE_CREW_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_episode_crew/*", TV_EPISODE_CREW_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_episode_guest_star", TV_EPISODE_GUEST_STAR_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_episode_guest_star/*", TV_EPISODE_GUEST_STAR_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_episode", TV_EPISODE_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_episode/*", TV_EPISODE_ITEM_DETAILS);
        // tv_season_details/{key} is the one path that filters on season_id.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_season_details", TV_SEASON_DETAILS_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "tv_season_details/*", TV_SEASON_DETAILS_ITEM_DETAILS);

        // In delete, servers/{key} and episode/{key} filter on movie_id, download/{key} filters on
        // id_download, and stream/{key} filters on alias. Because the segment is passed to SQL as
        // a string, the * wildcard is what lets a non-numeric key such as an alias through the
        // matcher; a # pattern would reject it.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "servers", SERVERS_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "servers/*", SERVERS_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "episode", EPISODE_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "episode/*", EPISODE_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "download", DOWNLOAD_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "download/*", DOWNLOAD_ITEM_DETAILS);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "stream", STREAM_ITEM_LIST);
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "stream/*", STREAM_ITEM_DETAILS);
        // This is the last registration. Any new path must be added here and to every method's
        // switch that should handle it, because each switch is maintained separately.
        uriMatcher.addURI("com.cybeVik.mp3RockJazzz", "subtitleoffline", SUBTITLE_OFFLINE_ITEM_LIST);
    }

    /**
     * Created in onCreate, which the framework calls before routing any request, and used by every
     * operation method. Each of those methods asks it for a database handle on every call rather
     * than keeping one.
     */
    public DatabaseHelper database;

    /**
     * Inserts an array of rows into the list table matched by the URI inside one transaction, and
     * returns how many inserts reported success. For example, take three ContentValues where the
     * second breaks a table constraint. The inserts return a positive id, then -1, then a positive
     * id; the count is 2, and the committed transaction holds the two good rows. A null array
     * throws NullPointerException at the for-each. An empty one inserts nothing, still notifies,
     * and returns 0.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // The writable database is fetched before the URI is checked. Even a URI that falls
        // through to super.bulkInsert has already caused the database to be opened.
        SQLiteDatabase db = database.getWritableDatabase();
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            // Every case below repeats this exact block with only the table name and counter
            // changed. A change to counting, transaction handling or notification must be copied
            // into each case to keep the tables consistent.
            case MOVIES_ITEM_LIST:
                int numInserted = 0;
                // Wrapping the loop in one transaction makes all the inserts commit together.
                // Without it, each insert would commit on its own.
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        // SQLiteDatabase.insert reports a rejected row by returning -1 instead of
                        // throwing. A bad row is therefore left out of the count while the loop
                        // carries on. Only an exception that escapes insert ends the loop early.
                        if (db.insert("movies", null, value) != -1) {
                            numInserted++;
                        }
                    }
                    // Marking the transaction successful is what lets endTransaction commit. If
                    // anything above throws, this line is skipped and endTransaction rolls back
                    // every row of the batch, including rows whose inserts had already returned
                    // ids.
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    // Running endTransaction in finally closes the transaction on both the normal
                    // and the exception path, so a thrown exception cannot leave it open on the
                    // connection.
                    db.endTransaction();
                }
                // The count excludes rows whose insert returned -1, so it can be lower than
                // values.length. A caller can compare the two to detect a partial batch.
                return numInserted;
            // videos rows added here are later addressed by videos/{key}, which delete, query and
            // update compare with movie_id. One key therefore reaches every video row inserted
            // with that movie_id.
            case VIDEOS_ITEM_LIST:
                int videosNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("videos", null, value) != -1) {
                            videosNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return videosNumInserted;
            // reviews is keyed like videos: its single-row paths use movie_id, so a whole batch
            // sharing one movie_id can be read or removed with one key URI.
            case REVIEWS_ITEM_LIST:
                int reviewsNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("reviews", null, value) != -1) {
                            reviewsNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return reviewsNumInserted;
            // genres rows are likewise reached by movie_id afterwards. A batch for one movie_id
            // can be cleared in a single delete through genres/{key}.
            case GENRES_ITEM_LIST:
                int genresNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("genres", null, value) != -1) {
                            genresNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return genresNumInserted;
            // favourites_movies rows are addressed afterwards by id through
            // favourites_movies/{key}, the same column that movies uses.
            case FAVOURITES_MOVIES_ITEM_LIST:
                int favouritesNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("favourites_movies", null, value) != -1) {
                            favouritesNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return favouritesNumInserted;
            // tv rows are later found through tv/{key}, which filters on id in delete, query and
            // update.
            case TV_ITEM_LIST:
                int tvNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv", null, value) != -1) {
                            tvNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvNumInserted;
            // Only rows whose id_old equals the key are reached afterwards by
            // similar_movies/{key}. The id column is not consulted by any single-row path for this
            // table.
            case SIMILAR_MOVIES_ITEM_LIST:
                int similarMoviesNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("similar_movies", null, value) != -1) {
                            similarMoviesNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return similarMoviesNumInserted;
            case CASTS_ITEM_LIST:
                int castsNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("cast", null, value) != -1) {
                            castsNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return castsNumInserted;
            // people rows are addressed afterwards through people/{key}, which filters on id.
            case PEOPLE_ITEM_LIST:
                int peopleNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("people", null, value) != -1) {
                            peopleNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return peopleNumInserted;
            // The crews path writes to the table named crew. Single-row access afterwards goes
            // through movie_id.
            case CREWS_ITEM_LIST:
                int crewsNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("crew", null, value) != -1) {
                            crewsNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return crewsNumInserted;
            // movie_details rows are later reached by id through movie_details/{key}.
            case MOVIE_DETAILS_ITEM_LIST:
                int movieDetailsNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("movie_details", null, value) != -1) {
                            movieDetailsNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return movieDetailsNumInserted;
            // favourites_tv rows are later reached by id through favourites_tv/{key}.
            case FAVOURITES_TV_ITEM_LIST:
                int favouritesTvNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("favourites_tv", null, value) != -1) {
                            favouritesTvNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return favouritesTvNumInserted;
            // tv_details rows are later reached by id through tv_details/{key}.
            case TV_DETAILS_ITEM_LIST:
                int tvDetailsNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_details", null, value) != -1) {
                            tvDetailsNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvDetailsNumInserted;
            // tv_creator and the following tv_ tables up to tv_cast are keyed by tv_id in their
            // single-row paths. Rows inserted here for one tv_id can be read or removed together.
            case TV_CREATOR_ITEM_LIST:
                int tvCreatorNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_creator", null, value) != -1) {
                            tvCreatorNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvCreatorNumInserted;
            case TV_EPISODE_RUNTIME_ITEM_LIST:
                int tvEpisodeRuntimeNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_episode_runtime", null, value) != -1) {
                            tvEpisodeRuntimeNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvEpisodeRuntimeNumInserted;
            case TV_GENRES_ITEM_LIST:
                int tvGenresNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_genres", null, value) != -1) {
                            tvGenresNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvGenresNumInserted;
            case TV_NETWORKS_ITEM_LIST:
                int tvNetworksNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_networks", null, value) != -1) {
                            tvNetworksNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvNetworksNumInserted;
            case TV_SEASONS_ITEM_LIST:
                int tvSeasonsNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_seasons", null, value) != -1) {
                            tvSeasonsNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvSeasonsNumInserted;
            case TV_VIDEOS_ITEM_LIST:
                int tvVideosNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_videos", null, value) != -1) {
                            tvVideosNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvVideosNumInserted;
            case TV_CAST_ITEM_LIST:
                int tvCastNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_cast", null, value) != -1) {
                            tvCastNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvCastNumInserted;
            // The tv_similar path is matched to this code, and rows go into the table named
            // similar_tv. They are later found by id_old.
            case SIMILAR_TV_ITEM_LIST:
                int tvSimilarNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("similar_tv", null, value) != -1) {
                            tvSimilarNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvSimilarNumInserted;
            // tv_episode_crew rows are later reached by episode_id, as are tv_episode_guest_star
            // rows in the next case.
            case TV_EPISODE_CREW_ITEM_LIST:
                int tvEpisodesCrewNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_episode_crew", null, value) != -1) {
                            tvEpisodesCrewNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvEpisodesCrewNumInserted;
            case TV_EPISODE_GUEST_STAR_ITEM_LIST:
                int tvEpisodeGuestStarNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_episode_guest_star", null, value) != -1) {
                            tvEpisodeGuestStarNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvEpisodeGuestStarNumInserted;
            // tv_episode rows are keyed by id in single-row paths, not by episode_id like the crew
            // and guest-star tables.
            case TV_EPISODE_ITEM_LIST:
                int tvEpisodeNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_episode", null, value) != -1) {
                            tvEpisodeNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvEpisodeNumInserted;
            // tv_season_details rows are later reached by season_id.
            case TV_SEASON_DETAILS_ITEM_LIST:
                int tvSeasonDetailsNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("tv_season_details", null, value) != -1) {
                            tvSeasonDetailsNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return tvSeasonDetailsNumInserted;
            // servers rows can be added here and through insert, and removed through delete.
            // update has no case for servers, and query reads them only through the list path.
            case SERVERS_ITEM_LIST:
                int serversNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("servers", null, value) != -1) {
                            serversNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return serversNumInserted;
            // episode is handled like servers: there is no update case, and only delete accepts
            // episode/{key}, comparing it with movie_id.
            case EPISODE_ITEM_LIST:
                int episodeNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("episode", null, value) != -1) {
                            episodeNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return episodeNumInserted;
            // download rows are later addressed by id_download through download/{key} in delete
            // and update.
            case DOWNLOAD_ITEM_LIST:
                int downloadNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("download", null, value) != -1) {
                            downloadNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return downloadNumInserted;
            // stream rows are later addressed by their alias text through stream/{key} in delete
            // and update.
            case STREAM_ITEM_LIST:
                int streamNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("stream", null, value) != -1) {
                            streamNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return streamNumInserted;
            // Apart from insert, this is the only write path for subtitleoffline. delete and
            // update have no case for it, so rows added here cannot be removed through this
            // provider's delete.
            case SUBTITLE_OFFLINE_ITEM_LIST:
                int subtitleOfflineNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("subtitleoffline", null, value) != -1) {
                            subtitleOfflineNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return subtitleOfflineNumInserted;
            // 3802 is never registered with the matcher, so this case is unreachable
            case 3802:
                int favouritesMoviesNumInserted = 0;
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert("favourites_movies", null, value) != -1) {
                            favouritesMoviesNumInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } finally {
                    db.endTransaction();
                }
                return favouritesMoviesNumInserted;
        }
        // Codes without a case above, including every single-row code and NO_MATCH, reach the base
        // class. It calls insert once per element. insert has no single-row or unmatched case, so
        // such a call throws UnsupportedOperationException on the first element, or returns 0
        // without writing when the array is empty.
        return super.bulkInsert(uri, values);
    }

    /**
     * Deletes from the table matched by the URI and returns the number of rows removed. List paths
     * apply the caller's selection and selectionArgs. Single-row paths replace both with a fixed
     * key column bound to the last path segment. For example, .../videos/550 runs a delete on
     * videos where movie_id equals '550', removing every matching row.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // As in bulkInsert, the database is opened before the URI is checked, so an unknown URI
        // still opens it before the default branch throws.
        SQLiteDatabase db = database.getWritableDatabase();
        int uriType = uriMatcher.match(uri);
        int rowsDeleted;
        // A null selection becomes "1", the where clause SQLiteDatabase.delete documents for
        // removing all rows while still returning their count; with a null clause it is documented
        // to return 0. The replacement happens before the switch, but single-row cases never read
        // selection, so it only affects list paths.
        if (selection == null) {
            selection = "1";
        }
        switch (uriType) {
            // List delete on movies: with the "1" clause from above and a table of 20 rows, all 20
            // go, the method returns 20, and observers are notified.
            case MOVIES_ITEM_LIST:
                rowsDeleted = db.delete("movies",
                        selection,
                        selectionArgs);
                break;
            // Single-row delete ignores the caller's selection and selectionArgs entirely, so the
            // key comes only from the URI. For example, movies/42 deletes the rows whose id equals
            // 42.
            case MOVIES_ITEM_DETAILS:
                rowsDeleted = db.delete("movies",
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case VIDEOS_ITEM_LIST:
                rowsDeleted = db.delete("videos",
                        selection,
                        selectionArgs);
                break;
            // Because videos is keyed by movie_id, one single-row delete here can remove several
            // rows, and the returned count reflects all of them.
            case VIDEOS_ITEM_DETAILS:
                rowsDeleted = db.delete("videos",
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case REVIEWS_ITEM_LIST:
                rowsDeleted = db.delete("reviews",
                        selection,
                        selectionArgs);
                break;
            case REVIEWS_ITEM_DETAILS:
                rowsDeleted = db.delete("reviews",
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case GENRES_ITEM_LIST:
                rowsDeleted = db.delete("genres",
                        selection,
                        selectionArgs);
                break;
            case GENRES_ITEM_DETAILS:
                rowsDeleted = db.delete("genres",
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case FAVOURITES_MOVIES_ITEM_LIST:
                rowsDeleted = db.delete("favourites_movies",
                        selection,
                        selectionArgs);
                break;
            case FAVOURITES_MOVIES_ITEM_DETAILS:
                rowsDeleted = db.delete("favourites_movies",
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_ITEM_LIST:
                rowsDeleted = db.delete("tv",
                        selection,
                        selectionArgs);
                break;
            case TV_ITEM_DETAILS:
                rowsDeleted = db.delete("tv",
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case FAVOURITES_TV_ITEM_LIST:
                rowsDeleted = db.delete("favourites_tv",
                        selection,
                        selectionArgs);
                break;
            case FAVOURITES_TV_ITEM_DETAILS:
                rowsDeleted = db.delete("favourites_tv",
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case SIMILAR_MOVIES_ITEM_LIST:
                rowsDeleted = db.delete("similar_movies",
                        selection,
                        selectionArgs);
                break;
            case SIMILAR_MOVIES_ITEM_DETAILS:
                // similar_movies is keyed by id_old here, matching query and update, so the
                // segment is compared with id_old rather than id.
                rowsDeleted = db.delete("similar_movies",
                        "id_old = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case CASTS_ITEM_LIST:
                rowsDeleted = db.delete("cast",
                        selection,
                        selectionArgs);
                break;
            case CASTS_ITEM_DETAILS:
                // cast single-row deletes compare with movie_id, clearing every cast row stored
                // for that key.
                rowsDeleted = db.delete("cast",
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case PEOPLE_ITEM_LIST:
                rowsDeleted = db.delete("people",
                        selection,
                        selectionArgs);
                break;
            case PEOPLE_ITEM_DETAILS:
                rowsDeleted = db.delete("people",
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case CREWS_ITEM_LIST:
                rowsDeleted = db.delete("crew",
                        selection,
                        selectionArgs);
                break;
            case CREWS_ITEM_DETAILS:
                rowsDeleted = db.delete("crew",
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case MOVIE_DETAILS_ITEM_LIST:
                rowsDeleted = db.delete("movie_details",
                        selection,
                        selectionArgs);
                break;
            case MOVIE_DETAILS_ITEM_DETAILS:
                rowsDeleted = db.delete("movie_details",
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_DETAILS_ITEM_LIST:
                rowsDeleted = db.delete("tv_details",
                        selection,
                        selectionArgs);
                break;
            case TV_DETAILS_ITEM_DETAILS:
                rowsDeleted = db.delete("tv_details",
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_CREATOR_ITEM_LIST:
                rowsDeleted = db.delete("tv_creator",
                        selection,
                        selectionArgs);
                break;
            case TV_CREATOR_ITEM_DETAILS:
                // From here through TV_CAST the single-row cases filter on tv_id. One URI can
                // therefore delete many rows, such as all tv_creator rows that share a tv_id.
                rowsDeleted = db.delete("tv_creator",
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_EPISODE_RUNTIME_ITEM_LIST:
                rowsDeleted = db.delete("tv_episode_runtime",
                        selection,
                        selectionArgs);
                break;
            case TV_EPISODE_RUNTIME_ITEM_DETAILS:
                rowsDeleted = db.delete("tv_episode_runtime",
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_GENRES_ITEM_LIST:
                rowsDeleted = db.delete("tv_genres",
                        selection,
                        selectionArgs);
                break;
            case TV_GENRES_ITEM_DETAILS:
                rowsDeleted = db.delete("tv_genres",
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_NETWORKS_ITEM_LIST:
                rowsDeleted = db.delete("tv_networks",
                        selection,
                        selectionArgs);
                break;
            case TV_NETWORKS_ITEM_DETAILS:
                rowsDeleted = db.delete("tv_networks",
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_SEASONS_ITEM_LIST:
                rowsDeleted = db.delete("tv_seasons",
                        selection,
                        selectionArgs);
                break;
            case TV_SEASONS_ITEM_DETAILS:
                rowsDeleted = db.delete("tv_seasons",
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_VIDEOS_ITEM_LIST:
                rowsDeleted = db.delete("tv_videos",
                        selection,
                        selectionArgs);
                break;
            case TV_VIDEOS_ITEM_DETAILS:
                rowsDeleted = db.delete("tv_videos",
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_CAST_ITEM_LIST:
                rowsDeleted = db.delete("tv_cast",
                        selection,
                        selectionArgs);
                break;
            case TV_CAST_ITEM_DETAILS:
                rowsDeleted = db.delete("tv_cast",
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case SIMILAR_TV_ITEM_LIST:
                rowsDeleted = db.delete("similar_tv",
                        selection,
                        selectionArgs);
                break;
            case SIMILAR_TV_ITEM_DETAILS:
                // similar_tv uses id_old, the same key column as similar_movies.
                rowsDeleted = db.delete("similar_tv",
                        "id_old = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_EPISODE_CREW_ITEM_LIST:
                rowsDeleted = db.delete("tv_episode_crew",
                        selection,
                        selectionArgs);
                break;
            case TV_EPISODE_CREW_ITEM_DETAILS:
                // Crew and guest-star single-row deletes match on episode_id, removing every row
                // attached to that episode key.
                rowsDeleted = db.delete("tv_episode_crew",
                        "episode_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_EPISODE_GUEST_STAR_ITEM_LIST:
                rowsDeleted = db.delete("tv_episode_guest_star",
                        selection,
                        selectionArgs);
                break;
            case TV_EPISODE_GUEST_STAR_ITEM_DETAILS:
                rowsDeleted = db.delete("tv_episode_guest_star",
                        "episode_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_EPISODE_ITEM_LIST:
                rowsDeleted = db.delete("tv_episode",
                        selection,
                        selectionArgs);
                break;
            case TV_EPISODE_ITEM_DETAILS:
                // tv_episode/{key} compares with id, unlike the two episode_id tables just above.
                rowsDeleted = db.delete("tv_episode",
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_SEASON_DETAILS_ITEM_LIST:
                rowsDeleted = db.delete("tv_season_details",
                        selection,
                        selectionArgs);
                break;
            case TV_SEASON_DETAILS_ITEM_DETAILS:
                // season_id is the key here, while tv_seasons/{key} above filters on tv_id.
                rowsDeleted = db.delete("tv_season_details",
                        "season_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case SERVERS_ITEM_LIST:
                rowsDeleted = db.delete("servers",
                        selection,
                        selectionArgs);
                break;
            case SERVERS_ITEM_DETAILS:
                // servers and episode single-row deletes compare the segment with movie_id. delete
                // is the only method that handles these two single-row paths.
                rowsDeleted = db.delete("servers",
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case EPISODE_ITEM_LIST:
                rowsDeleted = db.delete("episode",
                        selection,
                        selectionArgs);
                break;
            case EPISODE_ITEM_DETAILS:
                rowsDeleted = db.delete("episode",
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case DOWNLOAD_ITEM_LIST:
                rowsDeleted = db.delete("download",
                        selection,
                        selectionArgs);
                break;
            case DOWNLOAD_ITEM_DETAILS:
                // download single-row paths compare the segment with id_download, both here and in
                // update.
                rowsDeleted = db.delete("download",
                        "id_download = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case STREAM_ITEM_LIST:
                rowsDeleted = db.delete("stream",
                        selection,
                        selectionArgs);
                break;
            case STREAM_ITEM_DETAILS:
                // stream rows are addressed by alias, both here and in update, with the segment
                // text bound as-is.
                rowsDeleted = db.delete("stream",
                        "alias = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            // Reached for NO_MATCH and for the registered subtitleoffline path, which has no
            // delete case. Nothing has been deleted at this point.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Observers are told only when something was removed, so a delete that matches nothing
        // stays silent. The notification goes to the URI as passed, not to one URI per deleted
        // row.
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    /**
     * Returns a MIME type for a matched URI without opening the database: a vnd.android.cursor.dir
     * type for list paths and a vnd.android.cursor.item type for single-row paths. Each type ends
     * in the authority followed by a table or path name.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            // For example, .../movies gives the dir type and .../movies/42 the item type, so a
            // caller can tell a set from a single entry without running a query.
            case MOVIES_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/movies";
            case MOVIES_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/movies";
            case VIDEOS_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/videos";
            case VIDEOS_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/videos";
            case REVIEWS_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/reviews";
            case REVIEWS_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/reviews";
            case GENRES_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/genres";
            case GENRES_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/genres";
            case FAVOURITES_MOVIES_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/favourites_movies";
            case FAVOURITES_MOVIES_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/favourites_movies";
            case TV_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv";
            case TV_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv";
            case SIMILAR_MOVIES_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/similar_movies";
            case SIMILAR_MOVIES_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/similar_movies";
            // The suffix follows the path name casts, not the table name cast used by the data
            // methods.
            case CASTS_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/casts";
            case CASTS_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/casts";
            case PEOPLE_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/people";
            case PEOPLE_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/people";
            case CREWS_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/crews";
            case CREWS_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/crews";
            case MOVIE_DETAILS_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/movie_details";
            case MOVIE_DETAILS_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/movie_details";
            case FAVOURITES_TV_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/favourites_tv";
            case FAVOURITES_TV_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/favourites_tv";
            case TV_DETAILS_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_details";
            case TV_DETAILS_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_details";
            case TV_CREATOR_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_creator";
            case TV_CREATOR_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_creator";
            case TV_EPISODE_RUNTIME_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_episode_runtime";
            case TV_EPISODE_RUNTIME_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_episode_runtime";
            case TV_GENRES_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_genres";
            case TV_GENRES_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_genres";
            case TV_NETWORKS_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_networks";
            case TV_NETWORKS_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_networks";
            case TV_SEASONS_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_seasons";
            case TV_SEASONS_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_seasons";
            case TV_VIDEOS_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_videos";
            case TV_VIDEOS_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_videos";
            case TV_CAST_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_cast";
            case TV_CAST_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_cast";
            // The suffix uses the path text tv_similar, not the table name similar_tv.
            case SIMILAR_TV_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_similar";
            case SIMILAR_TV_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_similar";
            case TV_EPISODE_CREW_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_episode";
            case TV_EPISODE_CREW_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_episode";
            case TV_EPISODE_GUEST_STAR_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_episode_guest_star";
            case TV_EPISODE_GUEST_STAR_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_episode_guest_star";
            case TV_EPISODE_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_episode";
            case TV_EPISODE_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_episode";
            case TV_SEASON_DETAILS_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/tv_season_details";
            case TV_SEASON_DETAILS_ITEM_DETAILS:
                return "vnd.android.cursor.item/com.cybeVik.mp3RockJazzz/tv_season_details";
            case SERVERS_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/servers";
            case EPISODE_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/episode";
            case DOWNLOAD_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/download";
            case STREAM_ITEM_LIST:
            case SUBTITLE_OFFLINE_ITEM_LIST:
                return "vnd.android.cursor.dir/com.cybeVik.mp3RockJazzz/stream";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Inserts one row into the list table matched by the URI. For tables other than
     * subtitleoffline, returns that table's content URI from MediaContract with the new row id
     * appended. Only list codes have cases, so a single-row URI such as .../movies/42, or an
     * unmatched one, throws UnsupportedOperationException before anything is written. Unlike
     * bulkInsert, a rejected row raises SQLException rather than being counted.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Here too the writable database is fetched before the switch decides whether the URI is
        // supported.
        SQLiteDatabase db = database.getWritableDatabase();
        Uri returnUri;
        switch (uriMatcher.match(uri)) {
            case MOVIES_ITEM_LIST:
                // SQLiteDatabase.insert returns the new rowid, or -1 when the row is rejected,
                // because it catches the SQL error itself.
                long moviesId = db.insert("movies", null, values);
                // The test is > 0, so -1 and a rowid of 0 both count as failure and throw. A rowid
                // of 5 becomes MediaContract.MoviesTable.contentUri with /5 appended.
                if (moviesId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.MoviesTable.contentUri, moviesId);
                } else {
                    // Throwing here leaves returnUri unset and skips the notification after the
                    // switch, so observers are told only about rows that were actually added.
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case VIDEOS_ITEM_LIST:
                long videosId = db.insert("videos", null, values);
                if (videosId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.VideosTable.contentUri, videosId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case REVIEWS_ITEM_LIST:
                long reviewsId = db.insert("reviews", null, values);
                if (reviewsId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.ReviewsTable.contentUri, reviewsId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case GENRES_ITEM_LIST:
                long genresId = db.insert("genres", null, values);
                if (genresId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.GenresTable.contentUri, genresId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case FAVOURITES_MOVIES_ITEM_LIST:
                long favouritesId = db.insert("favourites_movies", null, values);
                if (favouritesId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.FavouritesMoviesTable.contentUri, favouritesId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_ITEM_LIST:
                long tvId = db.insert("tv", null, values);
                if (tvId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvTable.contentUri, tvId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case SIMILAR_MOVIES_ITEM_LIST:
                long similarMoviesId = db.insert("similar_movies", null, values);
                if (similarMoviesId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.SimilarMoviesTable.contentUri, similarMoviesId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case CASTS_ITEM_LIST:
                // The casts path writes to table cast, and the returned URI is built from
                // CastsTable's content URI.
                long castId = db.insert("cast", null, values);
                if (castId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.CastsTable.contentUri, castId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case PEOPLE_ITEM_LIST:
                long peopleId = db.insert("people", null, values);
                if (peopleId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.PeopleTable.contentUri, peopleId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case CREWS_ITEM_LIST:
                long crewId = db.insert("crew", null, values);
                if (crewId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.CrewsTable.contentUri, crewId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case MOVIE_DETAILS_ITEM_LIST:
                long movieDetailsId = db.insert("movie_details", null, values);
                if (movieDetailsId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.MovieDetailsTable.contentUri, movieDetailsId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case FAVOURITES_TV_ITEM_LIST:
                long favouriteTvId = db.insert("favourites_tv", null, values);
                if (favouriteTvId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.FavouritesTvTable.contentUri, favouriteTvId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_DETAILS_ITEM_LIST:
                long tvDetailsId = db.insert("tv_details", null, values);
                if (tvDetailsId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvDetailsTable.contentUri, tvDetailsId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_CREATOR_ITEM_LIST:
                long tvCreatorId = db.insert("tv_creator", null, values);
                if (tvCreatorId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvCreatorTable.contentUri, tvCreatorId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_EPISODE_RUNTIME_ITEM_LIST:
                long tvEpisodeRuntimeId = db.insert("tv_episode_runtime", null, values);
                if (tvEpisodeRuntimeId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvEpisodeRuntimeTable.contentUri, tvEpisodeRuntimeId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_GENRES_ITEM_LIST:
                long tvGenresId = db.insert("tv_genres", null, values);
                if (tvGenresId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvGenresTable.contentUri, tvGenresId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_NETWORKS_ITEM_LIST:
                long tvNetworksId = db.insert("tv_networks", null, values);
                if (tvNetworksId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvNetworksTable.contentUri, tvNetworksId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_SEASONS_ITEM_LIST:
                long tvSeasonsId = db.insert("tv_seasons", null, values);
                if (tvSeasonsId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvSeasonsTable.contentUri, tvSeasonsId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_VIDEOS_ITEM_LIST:
                long tvVideosId = db.insert("tv_videos", null, values);
                if (tvVideosId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvVideosTable.contentUri, tvVideosId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_CAST_ITEM_LIST:
                long tvCastId = db.insert("tv_cast", null, values);
                if (tvCastId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvCastTable.contentUri, tvCastId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case SIMILAR_TV_ITEM_LIST:
                // The tv_similar path writes to table similar_tv, and the returned URI comes from
                // TvSimilarTable.
                long tvSimilarId = db.insert("similar_tv", null, values);
                if (tvSimilarId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvSimilarTable.contentUri, tvSimilarId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_EPISODE_CREW_ITEM_LIST:
                long tvEpisodeCrewId = db.insert("tv_episode_crew", null, values);
                if (tvEpisodeCrewId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvEpisodeCrewTable.contentUri, tvEpisodeCrewId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_EPISODE_GUEST_STAR_ITEM_LIST:
                long tvEpisodeGuestStarId = db.insert("tv_episode_guest_star", null, values);
                if (tvEpisodeGuestStarId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvEpisodeGuestStarTable.contentUri, tvEpisodeGuestStarId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_EPISODE_ITEM_LIST:
                long tvEpisodeId = db.insert("tv_episode", null, values);
                if (tvEpisodeId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvEpisodeTable.contentUri, tvEpisodeId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case TV_SEASON_DETAILS_ITEM_LIST:
                long tvSeasonDetailsId = db.insert("tv_season_details", null, values);
                if (tvSeasonDetailsId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.TvSeasonDetailsTable.contentUri, tvSeasonDetailsId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case SERVERS_ITEM_LIST:
                long serversId = db.insert("servers", null, values);
                if (serversId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.ServersTable.contentUri, serversId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case EPISODE_ITEM_LIST:
                long episodesId = db.insert("episode", null, values);
                if (episodesId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.EpisodeTable.contentUri, episodesId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case DOWNLOAD_ITEM_LIST:
                long downloadId = db.insert("download", null, values);
                if (downloadId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.DownloadTable.contentUri, downloadId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case STREAM_ITEM_LIST:
                long streamId = db.insert("stream", null, values);
                if (streamId > 0) {
                    returnUri = ContentUris.withAppendedId(MediaContract.StreamTable.contentUri, streamId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            case SUBTITLE_OFFLINE_ITEM_LIST:
                long subtitleId = db.insert("subtitleoffline", null, values);
                if (subtitleId > 0) {
                    returnUri = MediaContract.SubtitleOfflineTable.contentUri.buildUpon().build();
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            // Single-row codes and NO_MATCH land here. No row has been written, because no insert
            // runs before a case is matched.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Every case either set returnUri or threw, so this notification fires once per successful
        // insert. It goes to the URI the caller passed rather than to returnUri.
        getContext().getContentResolver().notifyChange(uri, null);
        return returnUri;
    }

    /**
     * Runs on the main thread when the provider is loaded. Returning true reports that it started.
     * The database is requested later by each operation method, not here.
     */
    @Override
    public boolean onCreate() {
        // Each provider instance gets its own helper, tied to the provider's context.
        database = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Returns a cursor over the table matched by the URI. List paths pass projection, selection,
     * selectionArgs and sortOrder straight to SQLiteDatabase.query. Single-row paths keep
     * projection and sortOrder but replace the selection with the key column bound to the last
     * segment. For example, .../tv_seasons/1399 with a null projection returns all columns of
     * every tv_seasons row whose tv_id is 1399. Group-by and having are null in every case.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every case assigns cursor or throws, so cursor is always set by the time setNotificationUri runs.
        Cursor cursor;
        // Unlike the write methods, query fetches its handle inside each case, so an unsupported
        // URI throws without asking the helper for a database.
        switch (uriMatcher.match(uri)) {
            case MOVIES_ITEM_LIST:
                // A null projection selects all columns, a null selection selects all rows, and a
                // null sortOrder leaves the row order to SQLite.
                cursor = database.getReadableDatabase().query("movies",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case MOVIES_ITEM_DETAILS:
                // The caller's selection and selectionArgs are dropped for single-row paths. To
                // add conditions, use the list path with a selection instead.
                cursor = database.getReadableDatabase().query("movies",
                        projection,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case VIDEOS_ITEM_LIST:
                cursor = database.getReadableDatabase().query("videos",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case VIDEOS_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("videos",
                        projection,
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case REVIEWS_ITEM_LIST:
                cursor = database.getReadableDatabase().query("reviews",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case REVIEWS_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("reviews",
                        projection,
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case GENRES_ITEM_LIST:
                cursor = database.getReadableDatabase().query("genres",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case GENRES_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("genres",
                        projection,
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv",
                        projection,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case FAVOURITES_MOVIES_ITEM_LIST:
                cursor = database.getReadableDatabase().query("favourites_movies",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case FAVOURITES_MOVIES_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("favourites_movies",
                        projection,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case SIMILAR_MOVIES_ITEM_LIST:
                cursor = database.getReadableDatabase().query("similar_movies",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case SIMILAR_MOVIES_ITEM_DETAILS:
                // similar_movies reads by id_old here, consistent with delete and update.
                cursor = database.getReadableDatabase().query("similar_movies",
                        projection,
                        "id_old = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case CASTS_ITEM_LIST:
                cursor = database.getReadableDatabase().query("cast",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case CASTS_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("cast",
                        projection,
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case CREWS_ITEM_LIST:
                cursor = database.getReadableDatabase().query("crew",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case CREWS_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("crew",
                        projection,
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case PEOPLE_ITEM_LIST:
                cursor = database.getReadableDatabase().query("people",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case PEOPLE_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("people",
                        projection,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case MOVIE_DETAILS_ITEM_LIST:
                cursor = database.getReadableDatabase().query("movie_details",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case MOVIE_DETAILS_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("movie_details",
                        projection,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case FAVOURITES_TV_ITEM_LIST:
                cursor = database.getReadableDatabase().query("favourites_tv",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case FAVOURITES_TV_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("favourites_tv",
                        projection,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_DETAILS_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_details",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_DETAILS_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_details",
                        projection,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_CREATOR_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_creator",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_CREATOR_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_creator",
                        projection,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_EPISODE_RUNTIME_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_episode_runtime",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_EPISODE_RUNTIME_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_episode_runtime",
                        projection,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_GENRES_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_genres",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_GENRES_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_genres",
                        projection,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_NETWORKS_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_networks",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_NETWORKS_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_networks",
                        projection,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_SEASONS_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_seasons",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_SEASONS_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_seasons",
                        projection,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_VIDEOS_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_videos",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_VIDEOS_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_videos",
                        projection,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_CAST_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_cast",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_CAST_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_cast",
                        projection,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case SIMILAR_TV_ITEM_LIST:
                cursor = database.getReadableDatabase().query("similar_tv",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case SIMILAR_TV_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("similar_tv",
                        projection,
                        "id_old = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_EPISODE_CREW_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_episode_crew",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_EPISODE_CREW_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_episode_crew",
                        projection,
                        "episode_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_EPISODE_GUEST_STAR_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_episode_guest_star",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_EPISODE_GUEST_STAR_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_episode_guest_star",
                        projection,
                        "episode_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_EPISODE_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_episode",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_EPISODE_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_episode",
                        projection,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            case TV_SEASON_DETAILS_ITEM_LIST:
                cursor = database.getReadableDatabase().query("tv_season_details",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TV_SEASON_DETAILS_ITEM_DETAILS:
                cursor = database.getReadableDatabase().query("tv_season_details",
                        projection,
                        "season_id = ?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder);
                break;
            // For servers, episode, download and stream, query handles only the list path. Their
            // single-row URIs reach the default throw, so callers filter these tables with a
            // selection on the list URI.
            case SERVERS_ITEM_LIST:
                cursor = database.getReadableDatabase().query("servers",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case EPISODE_ITEM_LIST:
                cursor = database.getReadableDatabase().query("episode",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case DOWNLOAD_ITEM_LIST:
                cursor = database.getReadableDatabase().query("download",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case STREAM_ITEM_LIST:
                cursor = database.getReadableDatabase().query("stream",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            // Besides NO_MATCH, subtitleoffline lands here because query has no case for it, along
            // with the four single-row paths named above.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Registering the cursor on the request URI lets its holder hear the notifyChange calls
        // that the write methods send for this URI. The cursor is returned open, and closing it is
        // up to the caller.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    // API 11 +
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void shutdown() {
        // Closing the helper before super.shutdown releases the database it holds. The TargetApi
        // annotation only marks this override for API 11 and later for lint; it does not change
        // behaviour.
        database.close();
        super.shutdown();
    }

    /**
     * Applies values to rows of the matched table and returns the number changed. List paths use
     * the caller's selection as given. Unlike delete, a null selection is passed through
     * unchanged, and SQLiteDatabase.update then changes every row of the table. Single-row paths
     * use the fixed key column; for example, .../download/7 updates the rows whose id_download is
     * 7.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database.getWritableDatabase();
        int rowsUpdated;
        switch (uriMatcher.match(uri)) {
            case MOVIES_ITEM_LIST:
                // With selection "title = ?" and args {"x"}, only matching movies rows change.
                // With a null selection, every movies row receives the values.
                rowsUpdated = db.update("movies",
                        values,
                        selection,
                        selectionArgs);
                break;
            case MOVIES_ITEM_DETAILS:
                // Key-based update ignores selection and selectionArgs, as delete and query do.
                rowsUpdated = db.update("movies",
                        values,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case VIDEOS_ITEM_LIST:
                rowsUpdated = db.update("videos",
                        values,
                        selection,
                        selectionArgs);
                break;
            case VIDEOS_ITEM_DETAILS:
                rowsUpdated = db.update("videos",
                        values,
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case REVIEWS_ITEM_LIST:
                rowsUpdated = db.update("reviews",
                        values,
                        selection,
                        selectionArgs);
                break;
            case REVIEWS_ITEM_DETAILS:
                rowsUpdated = db.update("reviews",
                        values,
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case GENRES_ITEM_LIST:
                rowsUpdated = db.update("genres",
                        values,
                        selection,
                        selectionArgs);
                break;
            case GENRES_ITEM_DETAILS:
                rowsUpdated = db.update("genres",
                        values,
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case FAVOURITES_MOVIES_ITEM_LIST:
                rowsUpdated = db.update("favourites_movies",
                        values,
                        selection,
                        selectionArgs);
                break;
            case FAVOURITES_MOVIES_ITEM_DETAILS:
                rowsUpdated = db.update("favourites_movies",
                        values,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_ITEM_LIST:
                rowsUpdated = db.update("tv",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_ITEM_DETAILS:
                rowsUpdated = db.update("tv",
                        values,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case SIMILAR_MOVIES_ITEM_LIST:
                rowsUpdated = db.update("similar_movies",
                        values,
                        selection,
                        selectionArgs);
                break;
            case SIMILAR_MOVIES_ITEM_DETAILS:
                rowsUpdated = db.update("similar_movies",
                        values,
                        "id_old = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case CASTS_ITEM_LIST:
                rowsUpdated = db.update("cast",
                        values,
                        selection,
                        selectionArgs);
                break;
            case CASTS_ITEM_DETAILS:
                rowsUpdated = db.update("cast",
                        values,
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case PEOPLE_ITEM_LIST:
                rowsUpdated = db.update("people",
                        values,
                        selection,
                        selectionArgs);
                break;
            case PEOPLE_ITEM_DETAILS:
                rowsUpdated = db.update("people",
                        values,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case CREWS_ITEM_LIST:
                rowsUpdated = db.update("crew",
                        values,
                        selection,
                        selectionArgs);
                break;
            case CREWS_ITEM_DETAILS:
                rowsUpdated = db.update("crew",
                        values,
                        "movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case MOVIE_DETAILS_ITEM_LIST:
                rowsUpdated = db.update("movie_details",
                        values,
                        selection,
                        selectionArgs);
                break;
            case MOVIE_DETAILS_ITEM_DETAILS:
                rowsUpdated = db.update("movie_details",
                        values,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case FAVOURITES_TV_ITEM_LIST:
                rowsUpdated = db.update("favourites_tv",
                        values,
                        selection,
                        selectionArgs);
                break;
            case FAVOURITES_TV_ITEM_DETAILS:
                rowsUpdated = db.update("favourites_tv",
                        values,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_DETAILS_ITEM_LIST:
                rowsUpdated = db.update("tv_details",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_DETAILS_ITEM_DETAILS:
                rowsUpdated = db.update("tv_details",
                        values,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_CREATOR_ITEM_LIST:
                rowsUpdated = db.update("tv_creator",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_CREATOR_ITEM_DETAILS:
                rowsUpdated = db.update("tv_creator",
                        values,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_EPISODE_RUNTIME_ITEM_LIST:
                rowsUpdated = db.update("tv_episode_runtime",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_EPISODE_RUNTIME_ITEM_DETAILS:
                rowsUpdated = db.update("tv_episode_runtime",
                        values,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_GENRES_ITEM_LIST:
                rowsUpdated = db.update("tv_genres",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_GENRES_ITEM_DETAILS:
                rowsUpdated = db.update("tv_genres",
                        values,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_NETWORKS_ITEM_LIST:
                rowsUpdated = db.update("tv_networks",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_NETWORKS_ITEM_DETAILS:
                rowsUpdated = db.update("tv_networks",
                        values,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_SEASONS_ITEM_LIST:
                rowsUpdated = db.update("tv_seasons",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_SEASONS_ITEM_DETAILS:
                rowsUpdated = db.update("tv_seasons",
                        values,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_VIDEOS_ITEM_LIST:
                rowsUpdated = db.update("tv_videos",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_VIDEOS_ITEM_DETAILS:
                rowsUpdated = db.update("tv_videos",
                        values,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_CAST_ITEM_LIST:
                rowsUpdated = db.update("tv_cast",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_CAST_ITEM_DETAILS:
                rowsUpdated = db.update("tv_cast",
                        values,
                        "tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case SIMILAR_TV_ITEM_LIST:
                rowsUpdated = db.update("similar_tv",
                        values,
                        selection,
                        selectionArgs);
                break;
            case SIMILAR_TV_ITEM_DETAILS:
                rowsUpdated = db.update("similar_tv",
                        values,
                        "id_old = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_EPISODE_CREW_ITEM_LIST:
                rowsUpdated = db.update("tv_episode_crew",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_EPISODE_CREW_ITEM_DETAILS:
                rowsUpdated = db.update("tv_episode_crew",
                        values,
                        "episode_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_EPISODE_GUEST_STAR_ITEM_LIST:
                rowsUpdated = db.update("tv_episode_guest_star",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_EPISODE_GUEST_STAR_ITEM_DETAILS:
                rowsUpdated = db.update("tv_episode_guest_star",
                        values,
                        "episode_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_EPISODE_ITEM_LIST:
                rowsUpdated = db.update("tv_episode",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_EPISODE_ITEM_DETAILS:
                rowsUpdated = db.update("tv_episode",
                        values,
                        "id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case TV_SEASON_DETAILS_ITEM_LIST:
                rowsUpdated = db.update("tv_season_details",
                        values,
                        selection,
                        selectionArgs);
                break;
            case TV_SEASON_DETAILS_ITEM_DETAILS:
                rowsUpdated = db.update("tv_season_details",
                        values,
                        "season_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            // download and stream are the only tables of the servers, episode, download and stream
            // block that update handles.
            case DOWNLOAD_ITEM_LIST:
                rowsUpdated = db.update("download",
                        values,
                        selection,
                        selectionArgs);
                break;
            case DOWNLOAD_ITEM_DETAILS:
                rowsUpdated = db.update("download",
                        values,
                        "id_download = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case STREAM_ITEM_LIST:
                rowsUpdated = db.update("stream",
                        values,
                        selection,
                        selectionArgs);
                break;
            case STREAM_ITEM_DETAILS:
                rowsUpdated = db.update("stream",
                        values,
                        "alias = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            // Reached by NO_MATCH and by the servers, episode and subtitleoffline paths, all of
            // which have no update case.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // As in delete, a zero count sends no notification. The notified URI is the one passed in.
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }
}
