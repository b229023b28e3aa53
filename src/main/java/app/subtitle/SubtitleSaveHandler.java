/*
 * Applies a subtitle picked from a LanguageAdapter list and keeps a record of it. In one pass on
 * the calling thread, it hides the panel and updates the shared selection fields and language
 * button. It then loads the subtitle from the child's URL and derives a local ".srt" name from
 * that URL. Next it inserts a row into the subtitleoffline table, refreshes the offline subtitle
 * list and stores the choice in preferences. Unlike SubtitleClickHandler, it does not delay before
 * acting.
 */
package app.subtitle;

import android.database.sqlite.SQLiteOpenHelper;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

import app.model.LanguageChild;
import app.subtitle2.OfflineSubtitleFragment;
import app.util.IntCallback;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public class SubtitleSaveHandler implements IntCallback {

    public final LanguageAdapter adapter;
    public final ExpandableGroup group;
    /**
     * The group title given at construction, written as the first column of the stored row.
     */
    public final String language;
    public final LanguageChild child;

    @Override
    public void onItemSelected(int position) {

        Chhatraya_VideoPlayerActivity_CC.subtitlePanel.hide();

        Chhatraya_VideoPlayerActivity_CC.progressDialog.setMessage("Loading Subtitle ...");
        Chhatraya_VideoPlayerActivity_CC.progressDialog.show();
        if(!Chhatraya_VideoPlayerActivity_CC.isMovie) {
            Chhatraya_VideoPlayerActivity_CC.displayTitle = Chhatraya_VideoPlayerActivity_CC.movieTitle + " ::: " + Chhatraya_VideoPlayerActivity_CC.movieName;
        }

        // Same rule as in SubtitleClickHandler: the group title must have at least two characters, or
        // substring throws.
        Chhatraya_VideoPlayerActivity_CC.subtitleLanguageCode = group.getTitle().substring(0, 2);
        Chhatraya_VideoPlayerActivity_CC.subtitlesButton.setText(Chhatraya_VideoPlayerActivity_CC.subtitleLanguageCode);

        Chhatraya_VideoPlayerActivity_CC.subtitleCheckBox.setChecked(true);

        adapter.notifyDataSetChanged();
        Chhatraya_VideoPlayerActivity_CC.subtitlePanel.hide();
        Chhatraya_VideoPlayerActivity_CC.playerView.setFocusable(true);
        Chhatraya_VideoPlayerActivity_CC.playerView.setFocusableInTouchMode(true);

        adapter.notifyDataSetChanged();

        // Set after notifyDataSetChanged is called. Rows rebind on a later layout pass, so they
        // still see this value.
        LanguageAdapter.selectedPosition = position;
        SubtitleAdapter.selectedLanguageType = child.languageType;

        Chhatraya_VideoPlayerActivity_CC.loadSubtitle(child.url.toString());

        String currentSubtitleTitle = child.url
                .replaceAll("[-\\\\[\\\\]^/,'*:.!><~@#$%+=?|\\\"\\\\\\\\()]+", "");

        LanguageAdapter.selectedFileName = currentSubtitleTitle + ".srt";

        LanguageAdapter.selectedLanguageRating = child.languageRating;

        // Eight columns: an id passed as null, then language, type, rating, URL, alias, local file
        // name and subtitle file id.
        String insertQuery = "INSERT INTO subtitleoffline VALUES(null,?,?,?,?,?,?,?)";
        SQLiteOpenHelper databaseHelper = Chhatraya_VideoPlayerActivity_CC.databaseHelper;
        try {
            // String.valueOf turns a null field into the text "null" rather than failing. Any
            // exception from the insert is caught and ignored, so the list refresh and preference
            // writes still run.
            databaseHelper.getWritableDatabase().execSQL(insertQuery, new Object[]{
                    String.valueOf(language), String.valueOf(child.languageType), String.valueOf(child.languageRating),
                    String.valueOf(child.url), String.valueOf(child.alias), String.valueOf(LanguageAdapter.selectedFileName),
                    String.valueOf(child.subtitleFileId)});
        } catch (Exception e) {
        }

        // Called after the insert, so a reload that reads the table sees the new row.
        OfflineSubtitleFragment.loadSubtitles();


        Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("alias", child.alias);
        // Stores the cleaned ".srt" name, not child.url. SubtitleClickHandler stores the raw
        // fileName under the same key.
        Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("filename", LanguageAdapter.selectedFileName);
        Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("languagetype", child.languageType);
        Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("languagerating", child.languageRating);
        Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("title", group.getTitle());
        Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("displaysub", "yes");
        Chhatraya_VideoPlayerActivity_CC.prefsEditor.commit();
        Chhatraya_VideoPlayerActivity_CC.playerView.requestFocus();
    }

    /**
     * groupTitle is stored as language. The group itself supplies the title written to preferences
     * and the two-letter language code.
     */
    public SubtitleSaveHandler(LanguageAdapter languageAdapter, ExpandableGroup expandableGroup, LanguageChild languageChild, String groupTitle) {
        adapter = languageAdapter;
        group = expandableGroup;
        child = languageChild;
        language = groupTitle;
    }
}
