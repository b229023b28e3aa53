package app.ui.listeners;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

/**
 * Stores the player activity and two strings for the k.a.a.c_2 base. It adds no behaviour of its
 * own.
 */
public class VideoPlayerTaskBase extends k.a.a.c_2 {
    public final Chhatraya_VideoPlayerActivity_CC activity;
    public final String primary;
    public final String secondary;

    public VideoPlayerTaskBase(Chhatraya_VideoPlayerActivity_CC activity, String primary, String secondary) {
        this.activity = activity;
        this.primary = primary;
        this.secondary = secondary;
    }
}
