/*
 * A plain Volley string request for the top picks, wired to its success and error listeners, that
 * also keeps the caller's Context in a public field.
 */
package app.network;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;

/**
 * The home screen's top-pick request.
 */
public class TopPicksRequest extends StringRequest {
    public final Context context;

    public TopPicksRequest(int method, String url, TopPicksSuccessListener listener, TopPicksErrorListener errorListener, Context context) {
        super(method, url, listener, errorListener);
        this.context = context;
    }
}
