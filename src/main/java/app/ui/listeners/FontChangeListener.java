/*
 * Picks the subtitle typeface on the video player activity from the checked radio button, then has
 * the activity reapply its subtitle style so the change shows at once.
 */
package app.ui.listeners;

import android.graphics.Typeface;
import android.widget.RadioGroup;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

public class FontChangeListener implements RadioGroup.OnCheckedChangeListener
{
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public FontChangeListener(Chhatraya_VideoPlayerActivity_CC activity)
    {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // An id matching none of the three cases leaves subtitleTypeface unchanged, but the style
        // is still reapplied below.
        switch (checkedId)
        {
            case R.id.rbn_blesd:
                // The font is loaded from the app's assets again each time this button is chosen.
                activity.subtitleTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/BLESD.otf");
                break;
            case R.id.rdb_bold:
                activity.subtitleTypeface = Typeface.DEFAULT_BOLD;
                break;
            case R.id.rdb_normal:
                activity.subtitleTypeface = Typeface.DEFAULT;
                break;
        }
        activity.applySubtitleStyle();
    }
}
