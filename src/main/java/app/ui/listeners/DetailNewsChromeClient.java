/*
 * Answers JavaScript alerts from the WebView without ever showing a dialog; the detail activity
 * passed in is only stored in a field.
 */
package app.ui.listeners;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

public class DetailNewsChromeClient extends WebChromeClient {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public DetailNewsChromeClient(Chhatraya_DetailNewsActivity_CC detailNewsActivity) {
        this.activity = detailNewsActivity;
    }

    // Page alerts are dismissed without being shown.
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        result.cancel();
        // Returning true marks the alert as handled, so the WebView adds no default dialog; the
        // cancel() above lets the page's script carry on.
        return true;
    }
}
