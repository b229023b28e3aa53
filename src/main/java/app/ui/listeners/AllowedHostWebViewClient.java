/*
 * Keeps a detail-screen WebView on the hosts listed in the activity's allowedHosts and injects the
 * activity's scripts into pages from those hosts. Navigation anywhere else is blocked.
 * Sub-resource requests to other hosts get an empty text response unless their path ends in .js.
 * When an allowed page finishes before any script result has arrived, a 30-second timer is posted
 * that sets scriptReceived. All host checks are exact string matches.
 */
package app.ui.listeners;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

import java.io.ByteArrayInputStream;
import java.net.URL;

public class AllowedHostWebViewClient extends WebViewClient {

    public final Chhatraya_DetailNewsActivity_CC activity;

    public AllowedHostWebViewClient(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    public final boolean isAllowedHost(String url) {
        boolean isAllowed = false;
        String urlHost = "";

        try {
            if (url.startsWith("blob")) {
                return true;
            }
            urlHost = new URL(url).getHost();
            for (int i = 0; i < activity.allowedHosts.length(); i++) {
                if (activity.allowedHosts.getString(i).compareTo(urlHost) == 0) {
                    isAllowed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAllowed;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        // Once the activity has set stopLoading, finished pages are left alone and nothing is
        // injected.
        if (activity.stopLoading) {
            return;
        }
        String host = "";
        try {
            host = new URL(url).getHost();
            for (int i = 0; i < activity.allowedHosts.length(); i++) {
                if (activity.allowedHosts.getString(i).compareTo(host) == 0) {
                    if (!activity.scriptReceived) {
                        // show timeout
                        activity.pendingRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!activity.scriptReceived) {
                                    activity.scriptReceived = true;

                                }
                            }
                        };
                        // 500 * 60 is 30,000 ms. A new timer is posted for each allowed page that
                        // finishes before a script result, and only the latest is kept in
                        // pendingRunnable.
                        activity.handler.postDelayed(
                                activity.pendingRunnable,
                                500 * 60);
                    }
                    String subwebDeclaration = "var subweb=0;";
                    // The matching entry's index picks the flag: a host equal to the second
                    // allowedHosts entry gets subweb=1, and every other match gets subweb=0.
                    if (i == 1) {
                        subwebDeclaration = "var subweb=1;";
                    }
                    // Everything runs as one string in this order: the subweb and indexEpisode
                    // declarations, then episodeScript, then script.
                    String injectedScript = subwebDeclaration + "var indexEpisode="
                            + activity.episodeIndex + ";"
                            + activity.episodeScript + ";"
                            + activity.script;
                    view.evaluateJavascript(
                            injectedScript, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Each load error lowers the activity's shared static pending-request counter by one.
        Chhatraya_DetailNewsActivity_CC.pendingRequests.decrementAndGet();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        final String url = request.getUrl().toString();
        return !isAllowedHost(url);
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        ByteArrayInputStream emptyStream = new ByteArrayInputStream("".getBytes());
        WebResourceResponse emptyResponse = new WebResourceResponse("text/plain", "utf-8", emptyStream);
        try {
            if (url.startsWith("blob")) {
                return emptyResponse;
            }
            String urlHost = new URL(url).getHost();
            for (int i = 0; i < activity.allowedHosts.length(); i++) {
                if (activity.allowedHosts.getString(i).compareTo(urlHost) == 0) {
                    return super.shouldInterceptRequest(view, url);
                }
            }
            // Scripts from hosts outside the list still load, while images, pages or other files
            // from those hosts come back empty.
            if (new URL(url).getPath().endsWith(".js")) {
                return super.shouldInterceptRequest(view, url);
            } else {
                return emptyResponse;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyResponse;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        return !isAllowedHost(url);
    }
}
