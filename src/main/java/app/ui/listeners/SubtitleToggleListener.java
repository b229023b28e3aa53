package app.ui.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

/**
 * Shows or hides the subtitles and saves the choice as "displaysub" ("yes" or "none"), which the
 * next start of this title and the cast and share links read.
 */
public class SubtitleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public SubtitleToggleListener(Chhatraya_VideoPlayerActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Chhatraya_VideoPlayerActivity_CC.playerView.getSubtitleView().setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (Chhatraya_VideoPlayerActivity_CC.prefsEditor != null) {
            Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("displaysub", isChecked ? "yes" : "none");
            Chhatraya_VideoPlayerActivity_CC.prefsEditor.commit();
        }
    }
}
