package app.ui.listeners;

import app.subtitle.LanguageAdapter;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

/**
 * Stores the shifted subtitle text in two files and in memory, and only then starts playback.
 */
public final class VideoUrlCallback implements com.android.volley.Response.Listener {
    @Override
    public void onResponse(Object obj) {
        // A response that is not a String throws ClassCastException here.
        String responseString = (String) obj;
        String cleanedSubtitles = Chhatraya_VideoPlayerActivity_CC.shiftSubtitles(responseString);
        Chhatraya_VideoPlayerActivity_CC.writeInternalFile(Chhatraya_VideoPlayerActivity_CC.subtitleFileName, cleanedSubtitles);
        // The same text is also written under the file name held in
        // LanguageAdapter.selectedRating.
        Chhatraya_VideoPlayerActivity_CC.writeInternalFile(LanguageAdapter.selectedRating, cleanedSubtitles);
        Chhatraya_VideoPlayerActivity_CC.subtitleText = cleanedSubtitles;
        Chhatraya_VideoPlayerActivity_CC.startPlayback();
    }
}
