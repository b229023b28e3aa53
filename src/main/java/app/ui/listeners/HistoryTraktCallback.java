/*
 * Handles the Trakt last-activity response for the history screen. It reads the "all" timestamp
 * and compares it with the value stored for this screen. A movie and show sync starts only when
 * the timestamp has changed. The History and bookmark screens keep separate stored values, chosen
 * by whether the screen title contains "History".
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HistoryActivity_CC;

import org.json.JSONObject;

public class HistoryTraktCallback implements Response.Listener<String>
{
    public final Chhatraya_HistoryActivity_CC activity;

    public HistoryTraktCallback(Chhatraya_HistoryActivity_CC activity)
    {
        this.activity = activity;
    }
    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            String lastActivity = jsonObject.getString("all");
            String storedLastActivity;
            SharedPreferences lastActivityPrefs;
            lastActivityPrefs = activity.activity.getSharedPreferences("lastTraktActivity", Activity.MODE_PRIVATE);
            // When nothing is stored the default is empty, and an empty value contains no
            // non-empty timestamp, so the first response always syncs.
            if(activity.screenTitle.contains("History"))
            {
                storedLastActivity = lastActivityPrefs.getString("lasttrakthis", "");
            }
            else
            {
                storedLastActivity = lastActivityPrefs.getString("lasttraktbookmark", "");
            }
            // The code tests containment, not equality, so a stored value that includes the new
            // timestamp counts as unchanged.
            if(!storedLastActivity.contains(lastActivity))
            {
                SharedPreferences.Editor editor = activity.activity.getSharedPreferences("lastTraktActivity", Activity.MODE_PRIVATE).edit();
                if(activity.screenTitle.contains("History"))
                {
                    editor.putString("lasttrakthis", lastActivity);
                }
                else
                {
                    editor.putString("lasttraktbookmark", lastActivity);
                }
                editor.apply();
                // The counter is reset before both syncs start.
                activity.syncCount = 0;
                activity.syncMovieHistory();
                activity.syncShowHistory();
            }
            else
            {
                if(activity.progressDialog != null)
                {
                    activity.progressDialog.dismiss();
                }
            }
        }
        catch (Exception ignored)
        {
            // Any failure, such as unparsable JSON or a missing "all" key, skips the comparison
            // and syncs anyway, without storing a timestamp.
            activity.syncMovieHistory();
            activity.syncShowHistory();
        }
    }
}
