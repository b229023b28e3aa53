/*
 * Volley success listener for downloaded subtitle text. It passes the text through shiftSubtitles,
 * writes the result to internal storage, keeps it in the static subtitleText field and then starts
 * playback.
 */
package app.ui.listeners;

import app.subtitle.LanguageAdapter;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

public final class SubtitleTextCallback implements com.android.volley.Response.Listener<String> {
    @Override
    public void onResponse(String response) {
        String shiftedSubtitles = Chhatraya_VideoPlayerActivity_CC.shiftSubtitles(response);
        Chhatraya_VideoPlayerActivity_CC.writeInternalFile(Chhatraya_VideoPlayerActivity_CC.subtitleFileName, shiftedSubtitles);
        // The same text is also written under the file name held in
        // LanguageAdapter.selectedFileName.
        Chhatraya_VideoPlayerActivity_CC.writeInternalFile(LanguageAdapter.selectedFileName, shiftedSubtitles);
        Chhatraya_VideoPlayerActivity_CC.subtitleText = shiftedSubtitles;
        // Playback starts only after both files are written and subtitleText is set.
        Chhatraya_VideoPlayerActivity_CC.startPlayback();
    }
}
