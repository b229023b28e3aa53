package app.media.core.ui.listener;

import android.view.View;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

/**
 * The subtitles button: slides the subtitle panel up with its online list attached.
 */
public class SubtitleButtonClickListener implements View.OnClickListener {
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public SubtitleButtonClickListener(Chhatraya_VideoPlayerActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSubtitlePanel();
    }
}
