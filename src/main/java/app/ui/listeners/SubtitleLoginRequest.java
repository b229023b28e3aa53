/*
 * A Volley string request that posts a fixed XML-RPC LogIn call as UTF-8 XML with no extra
 * headers. The call carries two empty strings, the language code en and a client name string. The
 * response and any error go to the listeners given to the constructor, and the activity is only
 * kept as a field.
 */
package app.ui.listeners;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Request whose body is the XML-RPC LogIn call.
 */

public class SubtitleLoginRequest extends com.android.volley.toolbox.StringRequest {

        public final Chhatraya_VideoPlayerActivity_CC activity;

        /**
         * @param method        the request method to use
         * @param url           URL to send the request to
         * @param listener      Listener to receive the String response
         * @param errorListener Error listener
         */
        public SubtitleLoginRequest(Chhatraya_VideoPlayerActivity_CC activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
                super(method, url, listener, errorListener);
                this.activity = activity;
        }

        @Override
        public byte[] getBody() throws com.android.volley.AuthFailureError {

                try {
                        // Nothing from the activity or the constructor goes into the body, so
                        // every instance sends the same bytes.
                        final String requestBody = "<methodCall>\n\t<methodName>LogIn</methodName>\n\t<params>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string></string>\n\t\t\t</value>\n\t\t</param>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string></string>\n\t\t\t</value>\n\t\t</param>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string>en</string>\n\t\t\t</value>\n\t\t</param>\n\t\t<param>\n\t\t\t<value>\n\t\t\t\t<string>Popcorn Time v1</string>\n\t\t\t</value>\n\t\t</param>\n\t</params>\n</methodCall>";
                        return requestBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                        // UTF-8 is always supported in Java, so this branch is not expected to
                        // run; a null return sends no body.
                        return null;
                }
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // A new empty map replaces Volley's default headers; android.util.ArrayMap needs
                // API 19, hence the TargetApi mark.
                Map<String, String> headers = new ArrayMap();
                return headers;
        }

        @Override
        public String getBodyContentType() {
                // This Content-Type tells the server to read the body as XML rather than as form
                // data.
                return "application/xml; charset=UTF-8";
        }
}
