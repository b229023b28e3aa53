/*
 * Volley string request for the Trakt token refresh. It sends the settings screen's refresh token,
 * the client credentials, the out-of-band redirect and the refresh_token grant type as form
 * parameters, and the reply goes to the caller's listener.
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
 * Trakt token refresh: posts the stored refresh token as a form, for a new access token.
 */
public class TokenRefreshRequest extends StringRequest {
    public final String refreshToken;

    public TokenRefreshRequest(Chhatraya_SettingActivity_CC activity, int method, String url,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // The refresh token is copied once, when the request is built, so a later change on the
        // screen does not alter a request already queued.
        this.refreshToken = activity.refreshToken;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("refresh_token", refreshToken);
        params.put("client_id", "YOUR_TRAKT_CLIENT_ID");
        params.put("client_secret", "YOUR_TRAKT_CLIENT_SECRET");
        params.put("redirect_uri", "urn:ietf:wg:oauth:2.0:oob");
        params.put("grant_type", "refresh_token");
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }
}
