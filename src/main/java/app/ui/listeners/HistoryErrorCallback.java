/*
 * Error listener for Volley requests made by the history screen. It keeps a reference to that
 * activity but ignores every error it receives, leaving the screen as it was.
 */
package app.ui.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HistoryActivity_CC;

public class HistoryErrorCallback implements Response.ErrorListener
{
    public final Chhatraya_HistoryActivity_CC activity;

    public HistoryErrorCallback(Chhatraya_HistoryActivity_CC activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        //do nothing
    }
}
