/*
 * Applies a new subtitle delay when the player's subtitle panel is closed. The panel is hidden and
 * focus is handed back to the player view's children. Only if a subtitle has been saved and the
 * delay text differs from the last one applied is the file shifted, rewritten and playback
 * restarted. All of this state is static on the player activity.
 */
package app.ui.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

public class SubtitleDelayClickListener implements View.OnClickListener
{
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public SubtitleDelayClickListener(Chhatraya_VideoPlayerActivity_CC activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Chhatraya_VideoPlayerActivity_CC.subtitlePanel.hide();
        // FOCUS_AFTER_DESCENDANTS lets the player's child controls take focus again once the panel
        // is gone.
        Chhatraya_VideoPlayerActivity_CC.playerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        if(Chhatraya_VideoPlayerActivity_CC.subtitleSaved)
        {
            // Pressing with an unchanged delay only closes the panel, so the same delay is never
            // applied twice in a row.
            if(!Chhatraya_VideoPlayerActivity_CC.subtitleDelayText.getText().toString().equals(Chhatraya_VideoPlayerActivity_CC.lastDelay))
            {
                // Playback is paused and the progress bar shown while the file is read, shifted
                // and written; both are restored once playback restarts.
                Chhatraya_VideoPlayerActivity_CC.player.setPlayWhenReady(false);
                Chhatraya_VideoPlayerActivity_CC.progressBar.setVisibility(View.VISIBLE);
                Chhatraya_VideoPlayerActivity_CC.lastDelay = Chhatraya_VideoPlayerActivity_CC.subtitleDelayText.getText().toString();
                // The shifted text replaces the file it was read from; shiftSubtitles still shifts
                // the cues it parsed first, so each delay counts from the original times.
                String subtitleText = Chhatraya_VideoPlayerActivity_CC.shiftSubtitles(Chhatraya_VideoPlayerActivity_CC.readInternalFile(Chhatraya_VideoPlayerActivity_CC.subtitleFileName));
                Chhatraya_VideoPlayerActivity_CC.writeInternalFile(Chhatraya_VideoPlayerActivity_CC.subtitleFileName, subtitleText);
                Chhatraya_VideoPlayerActivity_CC.subtitleText = subtitleText;
                Chhatraya_VideoPlayerActivity_CC.startPlayback();
                Chhatraya_VideoPlayerActivity_CC.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
