/*
 * Builds a Volley string request that sends one form field carrying the alias and tags the call
 * with a User-Agent built from app config and device info. Volley calls getHeaders and getParams
 * while sending, and the response and errors go to the listeners passed in.
 */
package app.database;

import android.content.Context;

import app.config.AppConfig;
import app.util.ApiUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AliasRequest extends StringRequest {
    public final Context context;
    public final String alias;

    /**
     * method is a Volley Request.Method constant, and Volley only sends the getParams map as a
     * form body for methods that carry one, such as POST or PUT.
     */
    public AliasRequest(HistoryRepository historyRepository, int method, String url,
                        Response.Listener<String> listener,
                        Response.ErrorListener errorListener,
                        String alias, Context context) {
        super(method, url, listener, errorListener);

        this.alias = alias;
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The map holds only the User-Agent entry, so no other custom header is added to this
        // request.
        HashMap<String, String> headers = new HashMap<String, String>();
        String apiPath = AppConfig.apiPath;
        // Prefix and api path are joined with no space: prefix "A/" and path "hd" give "A/hd - "
        // followed by the device info.
        String userAgent = AppConfig.userAgentPrefix + apiPath + " - " + ApiUtils.deviceInfo(context);
        headers.put("User-Agent", userAgent);
        return headers;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        HashMap<String,String> params = new HashMap<String, String>();
        // The alias is sent under the form key malias, and Volley URL-encodes the map into the
        // request body.
        params.put("malias", alias);
        return params;
    }
}
