/*
 * Caches a Volley string reply in the private poster SharedPreferences file under poster_json,
 * replacing any earlier value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

public final class PosterCacheListener implements Response.Listener<String> {
    public final Context context;

    public PosterCacheListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(String result) {
        // Replies of ten characters or fewer are ignored, so a short or empty reply never
        // overwrites the cache.
        if (result.length() > 10) {
            SharedPreferences prefs = context.getSharedPreferences("poster", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("poster_json", result);
            // apply writes to disk asynchronously, so this callback does not block.
            edit.apply();
        }
    }
}
