/*
 * Saves subtitle text typed into the external-subtitle editor as the user's own subtitle. It
 * checks that the text holds an SRT cue, adds a row to subtitleoffline, writes the files, records
 * the choice in the adapter and preferences, loads it into the player and refreshes the offline
 * list. Text with no cue is rejected with a toast.
 */
package app.ui.listeners;

import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.Toast;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

import app.subtitle.LanguageAdapter;
import app.subtitle2.OfflineSubtitleFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubtitleSaveClickListener implements View.OnClickListener
{
    public final Chhatraya_VideoPlayerActivity_CC activity;
    public final int position;

    public SubtitleSaveClickListener(Chhatraya_VideoPlayerActivity_CC activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // Carriage returns are stripped first so Windows line endings still match the pattern's
        // bare \n separators.
        String subtitleText = Chhatraya_VideoPlayerActivity_CC.subtitleDetailsEditText.getText().toString().replaceAll("(\\r)", "").trim();
        // SRT cue: index, "start --> end" time line, then the cue text
        final String cuePattern = "(\\d+)\\n([\\d:,]+)\\s+-{2}\\>\\s+([\\d:,]+)\\n([\\s\\S]*?(?=\\n{2}|$))";
        Pattern pattern = Pattern.compile(cuePattern);
        Matcher matcher = pattern.matcher(subtitleText);
        // One matching cue anywhere is enough and the rest is not checked; for example
        // "1\n00:00:01,000 --> 00:00:02,000\nHello" passes.
        if(matcher.find())
        {
            // The save time, formatted in the default locale, serves as the entry's language
            // label.
            String languageType = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
            long currentTimeMillis = System.currentTimeMillis();
            // The millisecond clock names the new file, for example 12345.srt, and is also stored
            // as the row's last value.
            String subtitleFileName = currentTimeMillis+".srt";
            String insertSql = "INSERT INTO subtitleoffline VALUES(null,'Mine',?,'0',null,?,?,?)";
            Object[] insertArgs = new Object[] {languageType, String.valueOf(Chhatraya_VideoPlayerActivity_CC.movieAlias), currentTimeMillis + ".srt", String.valueOf(currentTimeMillis)};
            SQLiteOpenHelper databaseHelper = Chhatraya_VideoPlayerActivity_CC.databaseHelper;
            try
            {
                // A failed insert is ignored, so the files are still written and the subtitle
                // selected even if no row was added.
                databaseHelper.getWritableDatabase().execSQL(insertSql, insertArgs);
            }
            catch (Exception ignored)
            {
            }
            // The text goes both to the player's current subtitle file, which delay shifting
            // reads, and to the newly named file.
            Chhatraya_VideoPlayerActivity_CC.writeInternalFile(Chhatraya_VideoPlayerActivity_CC.subtitleFileName, subtitleText);
            Chhatraya_VideoPlayerActivity_CC.writeInternalFile(subtitleFileName, subtitleText);
            Chhatraya_VideoPlayerActivity_CC.externalTabLayout.setVisibility(View.GONE);
            Chhatraya_VideoPlayerActivity_CC.slideView.setVisibility(View.VISIBLE);
            Chhatraya_VideoPlayerActivity_CC.tabLayout.getTabAt(position).select();
            LanguageAdapter.selectedFileName = subtitleFileName;
            LanguageAdapter.selectedLanguageRating = "0";
            Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("alias", Chhatraya_VideoPlayerActivity_CC.movieAlias);
            Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("filename", subtitleFileName);
            Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("languagetype", languageType);
            Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("languagerating", "0");
            Chhatraya_VideoPlayerActivity_CC.prefsEditor.putString("title", "Mine");
            // commit writes synchronously, so the preferences hold the new choice before the
            // subtitle is loaded below.
            Chhatraya_VideoPlayerActivity_CC.prefsEditor.commit();
            Chhatraya_VideoPlayerActivity_CC.subtitleCheckBox.setChecked(true);
            Chhatraya_VideoPlayerActivity_CC.subtitlesButton.setText("Mi");
            Chhatraya_VideoPlayerActivity_CC.loadSubtitle(subtitleFileName);
            OfflineSubtitleFragment.loadSubtitles();
        }
        else
        {
            Toast.makeText(activity, "Wrong format", Toast.LENGTH_SHORT).show();
        }
    }
}
