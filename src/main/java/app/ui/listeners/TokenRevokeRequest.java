/*
 * Volley string request for the Trakt logout. The token and the client credentials go out as form
 * parameters, and the reply reaches the caller's listener.
 */
package app.ui.listeners;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trakt logout: posts the access token the screen holds when the request is built, to revoke it.
 */
public class TokenRevokeRequest extends StringRequest {
    public final String token;

    public TokenRevokeRequest(Chhatraya_SettingActivity_CC activity, int method, String url,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // The token is read from the settings screen once, at construction, and the request keeps
        // it from then on.
        this.token = activity.traktToken;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("client_id", "YOUR_TRAKT_CLIENT_ID");
        params.put("client_secret", "YOUR_TRAKT_CLIENT_SECRET");
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The header declares a form body, which matches how Volley sends the getParams entries.
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }
}
