/*
 * Turns a failed top-pick Volley request into a text error for the PairResultListener.
 * String.valueOf makes a null error message arrive as the text "null" rather than as null.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.listeners.PairResultListener;

/**
 * Hands a failed top-pick request to the listener.
 */
public class TopPicksErrorListener implements Response.ErrorListener {
    public final PairResultListener listener;

    public TopPicksErrorListener(PairResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onError(String.valueOf(error.getMessage()));
    }
}
