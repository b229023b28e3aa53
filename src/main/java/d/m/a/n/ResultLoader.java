package d.m.a.n;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import app.config.AppConfig;

/**
 * Searches the music server for a query and lists the titles of the tracks it finds. Each track
 * (title, image, url) stays here for the item click listener. A failed search shows an empty list.
 * The callers' home and cloud flags don't change the search.
 */
public class ResultLoader {
    public final ArrayList<String[]> tracks = new ArrayList<>();

    public void load(final Activity activity, final ListView list, String query, boolean home, Boolean cloud) {
        new AsyncTask<String, Void, String>() {
            protected String doInBackground(String... urls) {
                try (Scanner scanner = new Scanner(new URL(urls[0]).openStream(), "UTF-8").useDelimiter("\\A")) {
                    return scanner.hasNext() ? scanner.next() : "[]";
                } catch (IOException e) {
                    return "[]";
                }
            }

            protected void onPostExecute(String body) {
                tracks.clear();
                ArrayList<String> titles = new ArrayList<>();
                try {
                    JSONArray found = new JSONArray(body);
                    for (int i = 0; i < found.length(); i++) {
                        String title = found.getJSONObject(i).getString("title");
                        tracks.add(new String[]{title, found.getJSONObject(i).optString("image"), found.getJSONObject(i).getString("url")});
                        titles.add(title);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
            }
        }.execute(AppConfig.musicSearchUrl + Uri.encode(query));
    }
}
