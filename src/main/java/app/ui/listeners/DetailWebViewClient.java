/*
 * Stops the WebView from loading any page it navigates to and hands the URL to the detail activity
 * as a stream instead. Both the String callback and the WebResourceRequest callback from API 24 go
 * through loadUrlInPlayer.
 */
package app.ui.listeners;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

public class DetailWebViewClient extends WebViewClient {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public DetailWebViewClient(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    /**
     * Sets the activity's streamUrl and castUrl to the same URL and registers the URL with
     * addStream using fixed arguments. It returns true so the WebView does not load the URL
     * itself.
     */
    public final boolean loadUrlInPlayer(String url) {
        this.activity.streamUrl = url;
        this.activity.castUrl = url;
        this.activity.addStream(url, "0", "", "720", 5);
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return loadUrlInPlayer(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return loadUrlInPlayer(url);
    }
}
