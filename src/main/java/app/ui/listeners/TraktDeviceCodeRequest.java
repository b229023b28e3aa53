/*
 * Volley string request that asks Trakt for a device code. The client id is its only parameter,
 * and the reply goes to the caller's listener.
 */
package app.ui.listeners;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.Map;

public class TraktDeviceCodeRequest extends StringRequest {
    public final Chhatraya_SettingActivity_CC settingActivity;

    public TraktDeviceCodeRequest(Chhatraya_SettingActivity_CC activity,
                          int method, String url,
                          Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.settingActivity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes these entries into the body as key=value pairs joined by "&".
        return Collections.singletonMap("client_id", "YOUR_CLIENT_ID");
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
