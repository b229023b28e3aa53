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

public class SubtitleLoginRequest extends d.b.c.v.h_2 {

        public final Chhatraya_VideoPlayerActivity_CC activity;

        /**
         * @param method        the request method to use
         * @param url           URL to send the request to
         * @param listener      Listener to receive the String response
         * @param errorListener Error listener
         */
        public SubtitleLoginRequest(Chhatraya_VideoPlayerActivity_CC activity, int method, String url, d.b.c.p.b_2 listener, d.b.c.p.a_2 errorListener) {
                super(method, url, listener, errorListener);
                this.activity = activity;
        }

        @Override
        public byte[] d() throws d.b.c.a_2 {

                try {
                        final String requestBody = "<methodCall>\\n\\t<methodName>LogIn</methodName>\\n\\t<params>\\n\\t\\t<param>\\n\\t\\t\\t<value>\\n\\t\\t\\t\\t<string></string>\\n\\t\\t\\t</value>\\n\\t\\t</param>\\n\\t\\t<param>\\n\\t\\t\\t<value>\\n\\t\\t\\t\\t<string></string>\\n\\t\\t\\t</value>\\n\\t\\t</param>\\n\\t\\t<param>\\n\\t\\t\\t<value>\\n\\t\\t\\t\\t<string>en</string>\\n\\t\\t\\t</value>\\n\\t\\t</param>\\n\\t\\t<param>\\n\\t\\t\\t<value>\\n\\t\\t\\t\\t<string>Popcorn Time v1</string>\\n\\t\\t\\t</value>\\n\\t\\t</param>\\n\\t</params>\\n</methodCall>";
                        return requestBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                        return null;
                }
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public Map<String, String> g() throws d.b.c.a_2 {
                Map<String, String> params = new ArrayMap();
                return params;
        }

        @Override
        public String e() {
                return "application/xml; charset=UTF-8";
        }
}
