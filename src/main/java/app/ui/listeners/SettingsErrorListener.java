/*
 * Shows a Volley request failure from the settings screen as a long toast with the error's
 * message.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;

public class SettingsErrorListener implements Response.ErrorListener {
    public final Chhatraya_SettingActivity_CC activity;
    public SettingsErrorListener(Chhatraya_SettingActivity_CC settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The settings activity is the toast's context.
        Toast.makeText(
                activity,
                error.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
