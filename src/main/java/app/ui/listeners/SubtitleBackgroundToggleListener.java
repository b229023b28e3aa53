/*
 * Switch listener that stores an opaque black subtitle background on the player screen when
 * checked and a transparent one when unchecked. It then asks the screen to restyle its subtitles,
 * so the new color shows at once without waiting for the next cue.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

/**
 * Draws the subtitles on black when checked, on nothing otherwise, then restyles them.
 */
public class SubtitleBackgroundToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public SubtitleBackgroundToggleListener(Chhatraya_VideoPlayerActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.subtitleBackColor = isChecked ? Color.BLACK : Color.TRANSPARENT;
        activity.applySubtitleStyle();
    }
}
