package app.ui.listeners;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

/**
 * Whatever request and progress values arrive, this callback only stops the share servers for the
 * player activity.
 */
public class VideoPlayerRetryListener implements d.a.a.g_2.i_2 {
    public final Chhatraya_VideoPlayerActivity_CC activity;

    public VideoPlayerRetryListener(Chhatraya_VideoPlayerActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.a.a.g_2 request, d.a.a.b_2 progress) {
        Chhatraya_VideoPlayerActivity_CC.stopShareServersFor(this.activity);
    }
}
