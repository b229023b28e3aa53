/*
 * A Volley string listener that does nothing with the reply.
 */
package app.util;

import com.android.volley.Response;

public final class EmptyStringListener implements Response.Listener<String> {
    @Override
    public void onResponse(String response) {
    }
}
