package app.media.core.ui.listener;

import android.content.DialogInterface;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

/**
 * Closing the Wi-Fi share dialog stops the share servers and, when they were running, resumes the
 * local player.
 */
public class ShareDismissListener implements DialogInterface.OnDismissListener {
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public ShareDismissListener(Chhatraya_VideoPlayerActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.stopShareServers()) {
            Chhatraya_VideoPlayerActivity_CC.player.setPlayWhenReady(true);
        }
    }
}
