/*
 * Checks the Last-Modified header of the poster JSON URL in the background. When the header
 * differs from the value saved in the lastPosterJson preferences, it saves the new value and
 * queues a Volley HEAD request to the same URL, handled by PosterCacheListener. Every exception is
 * swallowed, so a failed check does nothing until the next run.
 */
package app.search.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import b.v.k.AppUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import app.config.AppConfig;
import app.util.NoOpErrorListener;
import app.util.PosterCacheListener;

import java.net.URL;
import java.net.URLConnection;

public class PosterUpdateTask extends AsyncTask<String, Void, Void> {

    public final Context context;

    public PosterUpdateTask(Context context) {
        this.context = context;
    }

    @Override
    public Void doInBackground(String... params) {

        try {

            URLConnection conn = new URL(AppConfig.posterJsonUrl).openConnection();
            // Null when the server sends no such header; contains(null) below then throws, and the
            // catch ends the task without saving.
            String lastModified = conn.getHeaderField("Last-Modified");
            SharedPreferences prefs = context.getSharedPreferences("lastPosterJson", Context.MODE_PRIVATE);
            String lastSaved = prefs.getString("last", "");
            // Download the poster JSON again only when the server's Last-Modified value changed
            if (!lastSaved.contains(lastModified)) {

                SharedPreferences.Editor editor = context.getSharedPreferences("lastPosterJson", Context.MODE_PRIVATE).edit();
                // Saved before the request is queued, so a later run with the same header skips
                // the request whatever this one's outcome.
                editor.putString("last", lastModified);
                editor.apply();
                AppUtils.getRequestQueue(context).add(new StringRequest(Request.Method.HEAD,
                        AppConfig.posterJsonUrl, new PosterCacheListener(context), new NoOpErrorListener()));

            }

        } catch (Exception e) {

        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
