/*
 * A Volley error listener that drops every VolleyError, so a failed request has no effect here.
 */
package app.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorHandler implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // No operation - silently handle errors
    }
}
