package app.ui.listeners;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

/**
 * Takes the fetched stream list (the episode's sources) and starts trying them.
 */
public class StreamListCallback {
    public final Chhatraya_DetailNewsActivity_CC.LoadMovieTask task;

    public StreamListCallback(Chhatraya_DetailNewsActivity_CC.LoadMovieTask task) {
        this.task = task;
    }

    public void onResult(String text) {
        Chhatraya_DetailNewsActivity_CC activity = task.getActivity();
        activity.sourceJson = text == null ? "" : text;
        activity.parseSources();
    }
}
