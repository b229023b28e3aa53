package app.ui.listeners;

import android.content.DialogInterface;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;

/**
 * Dismiss listener of the settings screen's message dialog; nothing is left to do when it closes.
 */
public class MessageDialogListener implements DialogInterface.OnDismissListener {
    public final Chhatraya_SettingActivity_CC activity;

    public MessageDialogListener(Chhatraya_SettingActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
