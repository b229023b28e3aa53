/*
 * Handles a sync response by parsing its data array into TraktItem objects, then walking the given
 * cursor and pairing each row with the array entry at the same position. For each row it builds a
 * FilmItem, adds a bookmark if the row is favoured, replaces its history entry if it is in
 * history, and clears its movie_details row, all through the repository. Rows and entries are
 * matched by position alone, so the array order has to follow the cursor order.
 */
package app.database;

import android.database.Cursor;

import app.model.TraktItem;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistorySyncListener implements Response.Listener<String> {
    public final HistoryRepository repository;
    public final Cursor cursor;

    public HistorySyncListener(HistoryRepository historyRepository, Cursor cursor) {
        this.repository = historyRepository;
        this.cursor = cursor;
    }

    @Override
    public void onResponse(String response) {
        List<TraktItem> items = new ArrayList<>();
        // advances once for every cursor row, handled or not
        int index = 0;

        try {
            JSONObject json = new JSONObject(response);
            JSONArray jsonArray = json.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // getInt and getBoolean throw JSONException on a missing or mistyped key, which
                // ends the whole handler before any row is processed. The parsed show value is
                // kept in TraktItem, while the FilmItem flag below comes from the cursor's
                // is_movie column.
                int traktId =  object.getInt("traktId");
                boolean isShow =  object.getBoolean("show");
                int season =  object.getInt("season");

                items.add(new TraktItem(traktId, isShow, season));
            }

            // An empty cursor ends the handler here, after parsing.
            if (!cursor.moveToFirst()) {
                return;
            }

            do {
                try {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    String isMovie = cursor.getString(cursor.getColumnIndexOrThrow("is_movie"));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    String poster = cursor.getString(cursor.getColumnIndexOrThrow("poster_path"));
                    
                    // If the cursor has more rows than the array, items.get throws for each extra
                    // row; the inner catch logs it, so those rows are skipped.
                    String traktId = String.valueOf(items.get(index).traktId);
                    String season = String.valueOf(items.get(index).season);
                    FilmItem item;

                    // Movie rows get flag "1"; all others, a null is_movie among them, get "0".
                    if (isMovie != null && isMovie.contains("true")) {
                        item = new FilmItem(id, "1", traktId, season, title, poster);
                    } else {
                        item = new FilmItem(id, "0", traktId, season, title, poster);
                    }

                    // Only a value of exactly 1 triggers each action, and a row with both set gets
                    // a bookmark and a history entry.
                    int favoured = cursor.getInt(cursor.getColumnIndexOrThrow("favoured"));
                    int history = cursor.getInt(cursor.getColumnIndexOrThrow("history"));

                    if (favoured == 1) {
                        this.repository.insertBookmark(item);
                    }

                    if (history == 1) {
                        this.repository.replaceHistory(item);
                    }

                    // Runs for every row that reached this point, whatever its flags.
                    this.repository.deleteDetails(item);
                    index++;
                } catch (Exception e){
                    e.printStackTrace();
                    // Advancing here as well keeps the rows after a failure paired with their own
                    // array entries.
                    index++;
                }
            } while (cursor.moveToNext());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
