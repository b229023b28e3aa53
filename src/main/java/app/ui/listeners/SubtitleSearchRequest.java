/*
 * Sends the subtitle search as a POST whose XML body is assembled by hand. The session token is
 * the first parameter, and a one-struct array holding the id is the second. The reply goes to
 * whichever listener the caller passed.
 */
package app.ui.listeners;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

import java.nio.charset.StandardCharsets;

/**
 * Request whose body is the XML-RPC SearchSubtitles call for one IMDb id (digits only), signed
 * with the token the LogIn call returned.
 */
public class SubtitleSearchRequest extends StringRequest {
    public final Chhatraya_VideoPlayerActivity_CC activity;
    public final String token;
    public final String imdbId;

    public SubtitleSearchRequest(Chhatraya_VideoPlayerActivity_CC activity, int method, String url, Response.Listener listener,
                                 Response.ErrorListener errorListener, String token, String imdbId) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.token = token;
        this.imdbId = imdbId;
    }

    @Override
    public byte[] getBody() {
        // The token and id are inserted without escaping, so neither may contain XML markup
        // characters. An empty token yields an empty string element.
        String body = "<methodCall><methodName>SearchSubtitles</methodName><params>"
                + "<param><value><string>" + token + "</string></value></param>"
                + "<param><value><array><data><value><struct>"
                + "<member><name>imdbid</name><value><string>" + imdbId + "</string></value></member>"
                + "</struct></value></data></array></value></param>"
                + "</params></methodCall>";
        return body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/xml; charset=UTF-8";
    }
}
