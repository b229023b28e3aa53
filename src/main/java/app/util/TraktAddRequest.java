/*
 * Sends a JSON string to a Trakt address through Volley: the headers come from
 * ScreenUtils.getTraktHeaders for the stored context, and the body is jsonBody as UTF-8 bytes
 * labelled as JSON.
 */
package app.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A JSON body sent to a Trakt sync address with the headers of the stored Trakt login.
 */
public class TraktAddRequest extends StringRequest {
    public final Context context;
    public final String jsonBody;

    public TraktAddRequest(int method, String url, Response.Listener<String> listener,
                           Response.ErrorListener errorListener, Context context, String jsonBody) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.jsonBody = jsonBody;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return ScreenUtils.getTraktHeaders(context);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The bytes are taken from jsonBody on each call; the History screen builds its GET
        // requests with a null jsonBody and sends only the headers.
        return jsonBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
