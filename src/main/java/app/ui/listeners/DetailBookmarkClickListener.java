package app.ui.listeners;

import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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
 * Toggles the bookmark. It flips the bookmarked flag first, syncs the collection over HTTP when a
 * token is stored, updates the local bookmark_film table and swaps the icon.
 */
public class DetailBookmarkClickListener implements View.OnClickListener {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public DetailBookmarkClickListener(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Chhatraya_DetailNewsActivity_CC act = this.activity;
        // The flag and icon change even when the network call or database write fails, because
        // both failures are ignored below.
        if (act.isBookmarked) {
            act.isBookmarked = false;
            FilmItem film = act.filmItem;
            JSONObject jsonBody = new JSONObject();
            JSONArray arrayShows = new JSONArray();
            JSONArray arrayMovies = new JSONArray();
            try {
                // Any showFlag other than 0 is sent as a show. A non-numeric showFlag or season
                // throws NumberFormatException, which the JSONException catch does not stop.
                if (Integer.parseInt(film.showFlag) == 0) {
                    JSONObject newObject = new JSONObject();
                    JSONObject newObject_ids = new JSONObject();
                    newObject_ids.put("trakt", film.traktId);
                    newObject.put("ids", newObject_ids);
                    arrayMovies.put(0, newObject);
                    jsonBody.put("movies", arrayMovies);
                } else {
                    JSONObject newObject = new JSONObject();
                    JSONObject newObject_ids = new JSONObject();
                    newObject_ids.put("trakt", film.traktId);
                    newObject.put("ids", newObject_ids);
                    arrayShows.put(0, newObject);

                    JSONArray newObject_seasonArr = new JSONArray();
                    JSONObject newObject_season = new JSONObject();
                    newObject_season.put("number", Integer.parseInt(film.season));
                    newObject_seasonArr.put(0, newObject_season);
                    newObject.put("seasons", newObject_seasonArr);

                    // This stores the same object at index 0 again. The seasons added above are
                    // already in it because it is the same reference.
                    arrayShows.put(0, newObject);
                    jsonBody.put("shows", arrayShows);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The remote removal is sent only when the "tokenTrakt" preference in "mycache" is
            // longer than five characters. The empty default skips it.
            if (act.getSharedPreferences("mycache", 0).getString("tokenTrakt", "").length() > 5) {
                RequestQueue q = b.v.k.AppUtils.getRequestQueue(act);
                String finalJson = jsonBody.toString();
                TraktAddRequest req = new TraktAddRequest(
                        1,
                        AppConfig.traktApiUrl + "sync/collection/remove",
                        new EmptyStringListener(),
                        new NoOpErrorHandler(),
                        act, finalJson);
                q.add(req);
            }
            Chhatraya_DetailNewsActivity_CC act2 = this.activity;
            BookmarkRepository dbManager = act2.database;
            FilmItem film2 = act2.filmItem;
            String alias = film2.alias;
            String traktKey = dbManager.bookmarkKey(film2);
            String condition = "";
            List<String> conditionArgs = new ArrayList<>();
            // An alias must be at least two characters to be matched. When it is, a trakt_key
            // match is joined with OR.
            if (alias != null && alias.length() > 1) {
                condition = condition + "alias = ?";
                conditionArgs.add(film2.alias);
            }
            if (film2.traktId != null && film2.traktId.matches("[0-9]+") && Integer.parseInt(film2.traktId) > 0) {
                // A length above 5 means the alias clause is already there, since "alias = ?" is 9
                // characters.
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
                dbManager.db = dbManager.helper.getWritableDatabase();
                if (!condition.isEmpty()) dbManager.db.delete("bookmark_film", condition,
                        conditionArgs.toArray(new String[0]));
            } catch (Exception ignored) {}
            Toast.makeText(this.activity.getApplicationContext(),
                    "Removed from bookmarks", Toast.LENGTH_SHORT).show();
            Chhatraya_DetailNewsActivity_CC act3 = this.activity;
            act3.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(act3, R.drawable.chhatraya_ic_bookmark_border_white_24dp));
        } else {
            act.isBookmarked = true;
            FilmItem film = act.filmItem;
            RequestQueue q = b.v.k.AppUtils.getRequestQueue(act);

            JSONObject jsonBody = new JSONObject();
            try {
                // Only showFlag 1 is sent as a show; every other value goes as a movie. A show is
                // added as the given season with episode 1 only, for example
                // {"shows":[{"ids":{"trakt":id},"seasons":[{"number":2,"episodes":[{"number":1}]}]}]}.
                if (Integer.parseInt(film.showFlag) == 1) {
                    JSONArray arrayShows = new JSONArray();
                    JSONObject newObject = new JSONObject();
                    JSONObject newObject_ids = new JSONObject();
                    newObject_ids.put("trakt", film.traktId);
                    newObject.put("ids", newObject_ids);

                    JSONArray newObject_seasonArr = new JSONArray();
                    JSONObject newObject_season = new JSONObject();
                    newObject_season.put("number", Integer.parseInt(film.season));

                    JSONObject newObject_episode = new JSONObject();
                    newObject_episode.put("number", 1);
                    JSONArray rawEpisodes = new JSONArray();
                    rawEpisodes.put(0, newObject_episode);
                    newObject_season.put("episodes", rawEpisodes);

                    newObject_seasonArr.put(0, newObject_season);
                    newObject.put("seasons", newObject_seasonArr);
                    arrayShows.put(0, newObject);
                    jsonBody.put("shows", arrayShows);
                } else {
                    JSONArray arrayMovies = new JSONArray();
                    JSONObject newObject = new JSONObject();
                    JSONObject newObject_ids = new JSONObject();
                    newObject_ids.put("trakt", film.traktId);
                    newObject.put("ids", newObject_ids);
                    arrayMovies.put(0, newObject);
                    jsonBody.put("movies", arrayMovies);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The same token rule applies as for removal: more than five characters, otherwise no
            // request.
            if (act.getSharedPreferences("mycache", 0).getString("tokenTrakt", "").length() > 5) {
                String finalJson = jsonBody.toString();
                TraktAddRequest req = new TraktAddRequest(
                        1,
                        AppConfig.traktApiUrl + "sync/collection",
                        new EmptyStringListener(),
                        new NoOpErrorHandler(),
                        this.activity,
                        finalJson
                );
                q.add(req);
            }

            Chhatraya_DetailNewsActivity_CC act4 = this.activity;
            BookmarkRepository dbHelper = act4.database;
            FilmItem film3 = act4.filmItem;
            // trakt_key comes from the repository's bookmarkKey, the same key the removal branch
            // matches on.
            String traktKey = dbHelper.bookmarkKey(film3);
            ContentValues cv = new ContentValues();
            cv.put("alias", film3.alias);
            cv.put("trakt_key", traktKey);
            cv.put("is_show", film3.showFlag);
            cv.put("trakt_id", film3.traktId);
            cv.put("season", film3.season);
            cv.put("title", film3.title);
            cv.put("poster", film3.poster);
            // A createdAt longer than five characters is stored as given. Otherwise the current
            // time is written in UTC with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
            if (film3.createdAt != null && film3.createdAt.length() > 5) {
                try {
                    cv.put("create_at", film3.createdAt);
                } catch (Exception ignored) {}
            } else {
                SimpleDateFormat sdf_input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                sdf_input.setTimeZone(TimeZone.getTimeZone("UTC"));
                String timestamp = sdf_input.format(new Date());
                cv.put("create_at", timestamp);
            }
            try {
                // Insert failures are ignored and the toast still reports success.
                dbHelper.db = dbHelper.helper.getWritableDatabase();
                dbHelper.db.insert("bookmark_film", null, cv);
            } catch (Exception ignored2) {}
            Toast.makeText(this.activity.getApplicationContext(),
                    "Added to bookmarks", Toast.LENGTH_SHORT).show();
            Chhatraya_DetailNewsActivity_CC act5 = this.activity;
            act5.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(act5, R.drawable.chhatraya_ic_bookmark_white_24dp));
        }
    }
}
