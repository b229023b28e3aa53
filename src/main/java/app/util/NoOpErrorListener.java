/*
 * A Volley error listener with an empty body, so failed requests are silently ignored.
 */
package app.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
