package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import d.b.c.p;

public final class PosterCacheListener implements p.b_2 {
    public final Context context;

    public PosterCacheListener(Context context) {
        this.context = context;
    }

    @Override
    public void a(Object o) {
        String result = (String) o;
        if (result.length() > 10) {
            SharedPreferences prefs = context.getSharedPreferences("poster", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("poster_json", result);
            edit.apply();
        }
    }
}
