/*
 * Handles the Trakt device-code reply on the settings screen. It reads the device code, lifetime
 * and polling interval, then builds and shows the login dialog and stores it as the screen's
 * loginDialog. Finally it starts a CountdownDismissTimer over the lifetime and hands the device
 * code and interval to requestAccessToken.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.widget.TextView;

import com.android.volley.Response;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trakt device-code reply: shows the login dialog with the address and the user code, counts down
 * the code's lifetime, and starts polling for the token at the reply's interval.
 */
public class TraktDeviceCodeListener implements Response.Listener<String> {
    public final Chhatraya_SettingActivity_CC activity;

    public TraktDeviceCodeListener(Chhatraya_SettingActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String deviceCode = json.getString("device_code");
            // expires_in is in seconds; for 600, the timer below runs for 600000 ms and ticks each
            // second.
            int expiresIn = json.getInt("expires_in");

            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.chhatraya_dialog_trakt_login);
            ((TextView) dialog.findViewById(R.id.txt_trakt_url)).setText(json.getString("verification_url"));
            ((TextView) dialog.findViewById(R.id.txt_trakt_code)).setText(json.getString("user_code"));
            TextView countdown = dialog.findViewById(R.id.txt_trakt_countdown);
            dialog.findViewById(R.id.btn_trakt_close).setOnClickListener(new DialogDismissClickListener(this));
            activity.loginDialog = dialog;
            dialog.show();

            new CountdownDismissTimer(this, expiresIn * 1000L, 1000, countdown).start();
            // A missing or non-numeric key throws JSONException, which is only printed, and every
            // later step is skipped. If only "interval" is missing, the dialog and timer start but
            // polling does not.
            activity.requestAccessToken(deviceCode, json.getInt("interval"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
