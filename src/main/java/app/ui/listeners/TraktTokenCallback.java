/*
 * Stores the access token, refresh token and computed expiry from a successful login reply in the
 * settings activity and its preferences editor.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.android.volley.Response;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;

import org.json.JSONException;
import org.json.JSONObject;

public class TraktTokenCallback implements Response.Listener<String> {
    public final Chhatraya_SettingActivity_CC activity;

    public TraktTokenCallback(Chhatraya_SettingActivity_CC settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onResponse(String response) {
        // The toast is shown before parsing, so it appears even when the reply lacks the expected
        // fields.
        Toast.makeText(
                activity,
                "Login Success",
                Toast.LENGTH_SHORT).show();
        try {
            JSONObject reply = new JSONObject(response);
            String accessToken = reply.getString("access_token");
            String refreshToken = reply.getString("refresh_token");
            // The expiry is the sum of two reply fields: for example, created_at 1000 plus
            // expires_in 7200 gives 8200.
            long expiresAt = reply.getLong("expires_in") + reply.getLong("created_at");
            activity.traktToken = accessToken;
            activity.prefsEditor.putString("refresh_token", refreshToken);
            activity.prefsEditor.putString("tokenTrakt", accessToken);
            activity.prefsEditor.putLong("expires_date", expiresAt);
            // commit() writes synchronously. Every getter runs before the first put, so a missing
            // key throws before anything is stored.
            activity.prefsEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
