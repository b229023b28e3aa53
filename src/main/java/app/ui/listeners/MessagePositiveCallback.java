/*
 * Handles the positive button of the settings screen's message dialog by dismissing it. The click
 * does not touch the stored activity.
 */
package app.ui.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;

/**
 * OK on the settings screen's message dialog: closes the dialog.
 */
public class MessagePositiveCallback implements MaterialDialog.SingleButtonCallback {
    public final Chhatraya_SettingActivity_CC activity;

    public MessagePositiveCallback(Chhatraya_SettingActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
