/*
 * Parses the top-pick reply string into MovieItem objects and appends them to the two lists the
 * caller passed in. It then caches the raw reply and reports success. The cache write and onResult
 * run only after every entry has parsed, so a reply that fails never replaces the cached one; on
 * failure only onError is called.
 */
package app.network;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.listeners.PairResultListener;
import app.model.MovieItem;

/**
 * Reads a top-pick reply {"data":{"toppick":[MOVIE...],"topicEvent":[{title,image,condition}...]}}
 * into the two lists, keeps the reply in prefs "mycache" under "toppick" and hands both lists on.
 */
public class TopPicksSuccessListener implements Response.Listener<String> {
    public final Context context;
    public final ArrayList<MovieItem> topPicks;
    public final ArrayList<MovieItem> events;
    public final PairResultListener listener;

    /**
     * The lists are appended to and never cleared here, so the caller decides whether they start
     * empty. The same instances are handed back in onResult.
     */
    public TopPicksSuccessListener(Context context, ArrayList<MovieItem> topPicks, ArrayList<MovieItem> events, PairResultListener listener) {
        this.context = context;
        this.topPicks = topPicks;
        this.events = events;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            JSONArray movies = data.getJSONArray("toppick");
            for (int i = 0; i < movies.length(); i++) {
                JSONObject json = movies.getJSONObject(i);
                // getString throws JSONException when any of these keys is absent, and the catch
                // below then ends the whole parse. Movies added before the failing entry stay in
                // topPicks.
                topPicks.add(new MovieItem(json.getString("name"), json.getString("alias"), json.getString("cover"),
                        json.getString("backdrop"), json.getString("description"), json.getString("director"),
                        json.getString("star"), json.getString("tvshow"), json.getString("rating"),
                        json.getString("tags"), json.getString("subtitle"), json.getString("duration"),
                        json.getString("releaseDate"), json.getString("trailer"), json.getString("quality"),
                        json.getString("year"), json.getString("episodesCount"), json.getString("imdb"),
                        json.getString("trakt"), json.getString("season")));
            }
            // As in the cached path: title, image and condition go into the 1st, 3rd and 5th fields.
            JSONArray topics = data.getJSONArray("topicEvent");
            for (int i = 0; i < topics.length(); i++) {
                JSONObject json = topics.getJSONObject(i);
                events.add(new MovieItem(json.getString("title"), "", json.getString("image"), "",
                        json.getString("condition"), "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
            }
        } catch (JSONException e) {
            listener.onError(e.getMessage());
            return;
        }
        // apply() writes the prefs asynchronously, so the cache update does not hold up this
        // callback, which Volley delivers on the main thread.
        context.getSharedPreferences("mycache", Context.MODE_PRIVATE).edit().putString("toppick", response).apply();
        listener.onResult(topPicks, events);
    }
}
