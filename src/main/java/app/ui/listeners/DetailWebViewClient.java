package app.ui.listeners;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

/**
 * Intercepts every navigation in the detail WebView and turns the URL into a stream entry.
 */
public class DetailWebViewClient extends WebViewClient {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public DetailWebViewClient(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    /**
     * Returning true stops the WebView from loading the URL itself. The fixed arguments go to
     * addStream unchanged.
     */
    public final boolean loadUrlInPlayer(String name) {
        this.activity.streamUrl = name;
        this.activity.castUrl = name;
        this.activity.addStream(name, "0", "", "720", 5);
        return true;
    }

    @Override
    @TargetApi(24)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return loadUrlInPlayer(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String name) {
        return loadUrlInPlayer(name);
    }
}
