package app.database;

import android.content.Context;

import app.media.main.config.AppConfig;
import app.util.ApiUtils;
import d.b.c.a_2;
import d.b.c.p;
import d.b.c.v.h_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that carries the alias under the "malias" key.
 */
public class AliasRequest extends h_2 {
    public final Context context;
    public final String alias;

    public AliasRequest(HistoryRepository historyRepository, int method, String url,
                        p.b_2 listener,
                        p.a_2 errorListener,
                        String alias, Context context) {
        super(method, url, listener, errorListener);

        this.alias = alias;
        this.context = context;
    }

    @Override
    public Map<String, String> g() throws a_2 {
        HashMap<String, String> params = new HashMap<String, String>();
        String version = AppConfig.appVersion;
        // Name and version are joined with no space: name "A" and version "2.0" give "A2.0 - "
        // followed by the device info.
        String userAgent = AppConfig.appName + version + " - " + ApiUtils.deviceInfo(context);
        params.put("User-Agent", userAgent);
        return params;
    }

    @Override
    public Map<String, String> h() throws a_2 {
        // The only entry is the alias passed to the constructor.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("malias", alias);
        return params;
    }
}
