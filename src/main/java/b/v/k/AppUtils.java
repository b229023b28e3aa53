package b.v.k;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.listeners.ListResultListener;
import app.model.MovieItem;
import core.network.ApiClient;
import retrofit2.Retrofit;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

/**
 * The app's own static helpers that the screens share: the network check, the HTTP GET and the
 * message toast.
 */
public class AppUtils {
    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The body of a GET on url, or null when the request fails. */
    public static String httpGet(String url) {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return null;
        }
    }

    /** Shows message; duration 1 is long, 0 short; the type (3: error) is not drawn apart. */
    public static void showMessage(Context context, String message, int duration, int type) {
        Toast.makeText(context, message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static RequestQueue queue;

    /** The app's one Volley queue. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            // Built from its parts: Volley.newRequestQueue also names the Apache HTTP stack.
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    /** The HD API's Retrofit client. */
    public static Retrofit getRetrofit() {
        return ApiClient.getClient();
    }

    /** Decrypts an HD API reply: Base64 text, repeat-key XOR with key. */
    public static String decrypt(String text, String key) {
        return ApiClient.decrypt(text, key);
    }

    /**
     * GETs url, a {"data":[MOVIE...]} list, appends its titles to list and hands it to listener.
     * The body is kept in prefs "mycache" under the url's last path segment (the home section).
     */
    public static void loadMovieList(final Context context, final ArrayList<MovieItem> list, String url, final ListResultListener listener) {
        final String cacheKey = Uri.parse(url).getLastPathSegment();
        getRequestQueue(context).add(new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONArray data = new JSONObject(response).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = data.getJSONObject(i);
                    list.add(new MovieItem(json.getString("name"), json.getString("alias"), json.getString("cover"),
                            json.getString("backdrop"), json.getString("description"), json.getString("director"),
                            json.getString("star"), json.getString("tvshow"), json.getString("rating"),
                            json.getString("tags"), json.getString("subtitle"), json.getString("duration"),
                            json.getString("releaseDate"), json.getString("trailer"), json.getString("quality"),
                            json.getString("year"), json.getString("episodesCount"), json.getString("imdb"),
                            json.getString("trakt"), json.getString("season")));
                }
            } catch (JSONException e) {
                listener.onError(e.getMessage());
                return;
            }
            context.getSharedPreferences("mycache", Context.MODE_PRIVATE).edit().putString(cacheKey, response).apply();
            listener.onResult(list);
        }, error -> listener.onError(String.valueOf(error.getMessage()))));
    }
}
