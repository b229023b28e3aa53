/*
 * Applies a subtitle row tap. It hides the subtitle panel and records the tapped position at once.
 * Half a second later it applies the choice: it updates the shared selection fields, shows a
 * loading dialog, loads the subtitle file by name and stores the choice in preferences. Every
 * piece of player state it touches is static on the video player activity, so that activity must
 * be set up first.
 */
package app.subtitle;

import android.os.Handler;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

import app.model.SubtitleChild;
import app.util.IntCallback;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public class SubtitleClickHandler implements IntCallback {

    public final SubtitleAdapter adapter;
    public final SubtitleChild subtitleInfo;
    public final ExpandableGroup group;

    @Override
    public void onItemSelected(final int position) {
        Chhatraya_VideoPlayerActivity_CC.subtitlePanel.hide();
        // Set before the delay, so any rebind during the wait already sees the new position.
        adapter.selectedPosition = position;
        // Handler() binds to the calling thread's Looper, so the runnable runs on the thread that
        // delivered the click, and that thread must have a Looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                SubtitleAdapter.selectedLanguageType = subtitleInfo.languageType;
                Chhatraya_VideoPlayerActivity_CC.playerView.setFocusable(true);
                Chhatraya_VideoPlayerActivity_CC.playerView.setFocusableInTouchMode(true);
                Chhatraya_VideoPlayerActivity_CC.progressDialog.setMessage("Loading Subtitle ...");
                Chhatraya_VideoPlayerActivity_CC.progressDialog.show();
                // Rows rebind on a later layout pass after this runnable returns, so the selection
                // fields and checkbox set below are already in place when they redraw.
                adapter.notifyDataSetChanged();
                // For a series, the shown title joins movieTitle and movieName with " ::: ". For a
                // movie it is left as it was.
                if(!Chhatraya_VideoPlayerActivity_CC.isMovie) {
                    Chhatraya_VideoPlayerActivity_CC.displayTitle = Chhatraya_VideoPlayerActivity_CC.movieTitle + " ::: " + Chhatraya_VideoPlayerActivity_CC.movieName;
                }
                LanguageAdapter.selectedFileName = subtitleInfo.fileName;
                SubtitleAdapter.selectedLanguageRating = subtitleInfo.languageRating;
                // the group title needs at least two characters. A shorter string makes substring throw,
                // and then the subtitle is neither loaded nor saved.
                Chhatraya_VideoPlayerActivity_CC.subtitleLanguageCode = group.getTitle().substring(0, 2);
                Chhatraya_VideoPlayerActivity_CC.subtitlesButton.setText(Chhatraya_VideoPlayerActivity_CC.subtitleLanguageCode);
                Chhatraya_VideoPlayerActivity_CC.subtitleCheckBox.setChecked(true);

                Chhatraya_VideoPlayerActivity_CC.loadSubtitle(subtitleInfo.fileName);

                // SubtitleSaveHandler writes the same keys, so the later pick from either list
                // overwrites the earlier one. commit writes synchronously on this thread.
                Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("alias", subtitleInfo.alias);
                Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("filename", subtitleInfo.fileName);
                Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("languagetype", subtitleInfo.languageType);
                Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("languagerating", subtitleInfo.languageRating);
                Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("title", group.getTitle());
                Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("displaysub", "yes");
                Chhatraya_VideoPlayerActivity_CC.prefsEditor.commit();
                Chhatraya_VideoPlayerActivity_CC.playerView.requestFocus();
            }
        }, 500);
    }

    /**
     * Keeps the adapter to refresh, plus the child and group whose values are applied on click.
     */
    public SubtitleClickHandler(SubtitleAdapter subtitleAdapter, SubtitleChild subtitleChild, ExpandableGroup group) {
        adapter = subtitleAdapter;
        subtitleInfo = subtitleChild;
        this.group = group;
    }
}
