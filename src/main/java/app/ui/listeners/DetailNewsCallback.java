package app.ui.listeners;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

/**
 * Takes the fetched stream list (the episode's sources) and starts trying them.
 */
public class DetailNewsCallback {
    public final Chhatraya_DetailNewsActivity_CC.LoadMovieTask task;

    public DetailNewsCallback(Chhatraya_DetailNewsActivity_CC.LoadMovieTask task) {
        this.task = task;
    }

    public void onResult(String text) {
        Chhatraya_DetailNewsActivity_CC activity = task.getStringExtra();
        activity.sourceJson = text == null ? "" : text;
        activity.parseSources();
    }
}
