/*
 * Radio group listener that maps the small, medium and large buttons to subtitle text sizes of 20,
 * 30 and 45 pixels on the player screen, then restyles the subtitles.
 */
package app.ui.listeners;

import android.widget.RadioGroup;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

/**
 * Sets the subtitle text size, in pixels, from the checked size button, then restyles them.
 */
public class SubtitleSizeListener implements RadioGroup.OnCheckedChangeListener {
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public SubtitleSizeListener(Chhatraya_VideoPlayerActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves the stored size unchanged, but the subtitles are still
        // restyled with it.
        switch (checkedId) {
            case R.id.rdb_size_small:
                activity.subtitleTextSize = 20;
                break;
            case R.id.rdb_size_medium:
                activity.subtitleTextSize = 30;
                break;
            case R.id.rdb_size_large:
                activity.subtitleTextSize = 45;
                break;
        }
        activity.applySubtitleStyle();
    }
}
