/*
 * Plays a stream by loading the url extra in a full-screen WebView. JavaScript, DOM storage and
 * plugins are turned on for the page. File and file-URL access are turned off, while content
 * access and multiple windows are allowed.
 */
package com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cybeVik.mp3RockJazzz.R;

public class Anasuyakaya_Dekharat_AA
        extends Activity {
    public String
            pageUrl;
    public WebView
            webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same value is passed as flags and as mask, so only the full-screen bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.anasuyakaya_mekajahan);
        pageUrl = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setSupportMultipleWindows(true);
        // A plain WebViewClient makes link navigation load inside this WebView instead of in an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl);
    }
}
