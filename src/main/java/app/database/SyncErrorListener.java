/*
 * Receives Volley errors for the sync request and ignores them, with nothing logged or retried.
 */
package app.database;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SyncErrorListener implements Response.ErrorListener {
    public SyncErrorListener(HistoryRepository historyRepository) {}

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
