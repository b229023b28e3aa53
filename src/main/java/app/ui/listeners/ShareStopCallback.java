package app.ui.listeners;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

/**
 * Whatever dialog and button arrive, this callback only stops the share servers for the player
 * activity.
 */
public class ShareStopCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public ShareStopCallback(Chhatraya_VideoPlayerActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        Chhatraya_VideoPlayerActivity_CC.stopShareServersFor(this.activity);
    }
}
