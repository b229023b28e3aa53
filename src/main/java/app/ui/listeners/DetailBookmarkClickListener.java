/*
 * Toggles the bookmark state of the film shown in the detail activity, both on Trakt and in the
 * local bookmark_film table. If the activity is bookmarked, a click clears the flag and builds a
 * Trakt body naming the film by its Trakt id. It posts that body to sync/collection/remove when a
 * Trakt token is stored, deletes the matching rows and shows the outline icon. Otherwise it sets
 * the flag, posts a similar body to sync/collection, inserts a new row and shows the filled icon.
 * The activity's isBookmarked, filmItem, database and bookmarkButton fields are read and written
 * directly.
 */
package app.ui.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.database.BookmarkRepository;
import app.database.FilmItem;
import app.util.EmptyStringListener;
import app.util.NoOpErrorHandler;
import app.util.TraktAddRequest;

/**
 * Holds the detail activity it was built for, and each click flips that activity's isBookmarked
 * field, so the icon and the table follow that flag.
 */
public class DetailBookmarkClickListener implements View.OnClickListener {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public DetailBookmarkClickListener(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Chhatraya_DetailNewsActivity_CC act = this.activity;
        // The flag is flipped before any network or database work, so a failed request or delete
        // still leaves the activity in its new state.
        if (act.isBookmarked) {
            act.isBookmarked = false;
            FilmItem film = act.filmItem;
            JSONObject jsonBody = new JSONObject();
            JSONArray arrayShows = new JSONArray();
            JSONArray arrayMovies = new JSONArray();
            try {
                // In this branch showFlag 0 picks the movie shape and any other number picks the
                // show shape. A showFlag that is not a number throws NumberFormatException, which
                // the JSONException catch does not take.
                if (Integer.parseInt(film.showFlag) == 0) {
                    JSONObject entry = new JSONObject();
                    JSONObject ids = new JSONObject();
                    // The Trakt id goes in as the string from FilmItem; for id "123" the body
                    // becomes {"movies":[{"ids":{"trakt":"123"}}]}.
                    ids.put("trakt", film.traktId);
                    entry.put("ids", ids);
                    arrayMovies.put(0, entry);
                    jsonBody.put("movies", arrayMovies);
                } else {
                    JSONObject entry = new JSONObject();
                    JSONObject ids = new JSONObject();
                    ids.put("trakt", film.traktId);
                    entry.put("ids", ids);
                    arrayShows.put(0, entry);

                    JSONArray seasons = new JSONArray();
                    JSONObject season = new JSONObject();
                    // For Trakt id "123" and season "2" the body becomes
                    // {"shows":[{"ids":{"trakt":"123"},"seasons":[{"number":2}]}]}.
                    season.put("number", Integer.parseInt(film.season));
                    seasons.put(0, season);
                    entry.put("seasons", seasons);

                    arrayShows.put(0, entry);
                    jsonBody.put("shows", arrayShows);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A request is sent only when tokenTrakt in the "mycache" preferences has more than
            // five characters; a missing token reads as "" and sends nothing. The local delete
            // below runs either way.
            if (act.getSharedPreferences("mycache", Context.MODE_PRIVATE).getString("tokenTrakt", "").length() > 5) {
                RequestQueue queue = b.v.k.AppUtils.getRequestQueue(act);
                String body = jsonBody.toString();
                // The empty listener and the no-op error handler drop the reply, so the user never
                // learns whether the remote removal worked.
                TraktAddRequest request = new TraktAddRequest(
                        Request.Method.POST,
                        AppConfig.traktApiUrl + "sync/collection/remove",
                        new EmptyStringListener(),
                        new NoOpErrorHandler(),
                        act, body);
                queue.add(request);
            }
            BookmarkRepository bookmarks = act.database;
            String alias = film.alias;
            String traktKey = bookmarks.bookmarkKey(film);
            String condition = "";
            List<String> conditionArgs = new ArrayList<>();
            // An alias longer than one character adds an alias clause. For example, alias "abc"
            // with Trakt id "42" gives "alias = ? OR trakt_key= ?" with two arguments, and a Trakt
            // id alone gives "trakt_key= ?".
            if (alias != null && alias.length() > 1) {
                condition = condition + "alias = ?";
                conditionArgs.add(film.alias);
            }
            // The Trakt id must be all digits and parse to a value above zero, so "0" and "tt12"
            // add no clause. A digit string too long for an int makes parseInt throw.
            if (film.traktId != null && film.traktId.matches("[0-9]+") && Integer.parseInt(film.traktId) > 0) {
                // A length above five is how the code detects that the alias clause is already
                // present, because the condition starts as "" and "alias = ?" is nine characters.
                if (condition.length() > 5) {
                    condition = condition + " OR trakt_key= ?";
                } else {
                    condition = "trakt_key= ?";
                }
                conditionArgs.add(traktKey);
            }
            try {
                // Delete errors are swallowed, and the removal toast is shown regardless. With no
                // condition nothing is deleted, not every bookmark.
                bookmarks.db = bookmarks.helper.getWritableDatabase();
                if (!condition.isEmpty()) bookmarks.db.delete("bookmark_film", condition,
                        conditionArgs.toArray(new String[0]));
            } catch (Exception ignored) {}
            Toast.makeText(this.activity.getApplicationContext(),
                    "Removed from bookmarks", Toast.LENGTH_SHORT).show();
            // The outline drawable marks the film as not bookmarked, matching the flag cleared
            // above.
            act.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.chhatraya_ic_bookmark_border_white_24dp));
        } else {
            act.isBookmarked = true;
            FilmItem film = act.filmItem;
            RequestQueue queue = b.v.k.AppUtils.getRequestQueue(act);

            JSONObject jsonBody = new JSONObject();
            try {
                // In this branch only showFlag 1 is a show, and every other number takes the movie
                // shape. For example, showFlag 2 is removed as a show but added as a movie.
                if (Integer.parseInt(film.showFlag) == 1) {
                    JSONArray arrayShows = new JSONArray();
                    JSONObject entry = new JSONObject();
                    JSONObject ids = new JSONObject();
                    ids.put("trakt", film.traktId);
                    entry.put("ids", ids);

                    JSONArray seasons = new JSONArray();
                    JSONObject season = new JSONObject();
                    // Adding always names episode 1 of the season. For Trakt id "123" and season
                    // "3" the body becomes
                    // {"shows":[{"ids":{"trakt":"123"},"seasons":[{"number":3,"episodes":[{"number":1}]}]}]}.
                    season.put("number", Integer.parseInt(film.season));

                    JSONObject episode = new JSONObject();
                    episode.put("number", 1);
                    JSONArray episodes = new JSONArray();
                    episodes.put(0, episode);
                    season.put("episodes", episodes);

                    seasons.put(0, season);
                    entry.put("seasons", seasons);
                    arrayShows.put(0, entry);
                    jsonBody.put("shows", arrayShows);
                } else {
                    JSONArray arrayMovies = new JSONArray();
                    JSONObject entry = new JSONObject();
                    JSONObject ids = new JSONObject();
                    ids.put("trakt", film.traktId);
                    entry.put("ids", ids);
                    arrayMovies.put(0, entry);
                    jsonBody.put("movies", arrayMovies);
                }
            } catch (Exception e) {
                // This catch takes any exception, a non-numeric showFlag or season included. The
                // request below then goes out with whatever jsonBody holds at that point.
                e.printStackTrace();
            }

            if (act.getSharedPreferences("mycache", Context.MODE_PRIVATE).getString("tokenTrakt", "").length() > 5) {
                String body = jsonBody.toString();
                TraktAddRequest request = new TraktAddRequest(
                        Request.Method.POST,
                        AppConfig.traktApiUrl + "sync/collection",
                        new EmptyStringListener(),
                        new NoOpErrorHandler(),
                        this.activity,
                        body
                );
                queue.add(request);
            }

            BookmarkRepository bookmarks = act.database;
            String traktKey = bookmarks.bookmarkKey(film);
            // The row copies the FilmItem fields. trakt_key comes from the repository, so the
            // remove branch can find the row again by the same key.
            ContentValues values = new ContentValues();
            values.put("alias", film.alias);
            values.put("trakt_key", traktKey);
            values.put("is_show", film.showFlag);
            values.put("trakt_id", film.traktId);
            values.put("season", film.season);
            values.put("title", film.title);
            values.put("poster", film.poster);
            // A createdAt longer than five characters is stored as given. Otherwise the current
            // time is written in UTC with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
            if (film.createdAt != null && film.createdAt.length() > 5) {
                try {
                    values.put("create_at", film.createdAt);
                } catch (Exception ignored) {}
            } else {
                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String timestamp = utcFormat.format(new Date());
                values.put("create_at", timestamp);
            }
            try {
                // Insert failures are ignored as well, so the toast and the filled icon appear
                // even when no row was written.
                bookmarks.db = bookmarks.helper.getWritableDatabase();
                bookmarks.db.insert("bookmark_film", null, values);
            } catch (Exception ignored) {}
            Toast.makeText(this.activity.getApplicationContext(),
                    "Added to bookmarks", Toast.LENGTH_SHORT).show();
            act.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.chhatraya_ic_bookmark_white_24dp));
        }
    }
}
