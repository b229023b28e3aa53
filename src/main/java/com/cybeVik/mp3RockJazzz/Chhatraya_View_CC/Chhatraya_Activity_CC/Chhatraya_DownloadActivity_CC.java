/*
 * Shows the download list from a cursor over the download table. It uses either a TV layout with a
 * side menu and margins or a phone layout with a navigation drawer, chosen by
 * Chhatraya_HomeActivity_CC.isTvMode. onCreate builds the layout, starts the banner chain and
 * possibly an interstitial, and then starts loader 0. onLoadFinished binds the rows to a
 * DownloadAdapter and shows or hides the empty view. Context-menu actions use selectedFilePath and
 * selectedDownloadId to remove rows through the content resolver and files from storage. The AdMob
 * banner follows pause and resume, and both banners are destroyed with the activity.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;
import com.cybeVik.mp3RockJazzz.R;
import com.startapp.sdk.ads.banner.Banner;

import app.helper.AdHelper;
import movie.app.common.main.MovieInterstitialAdListener;
import movie.app.common.main.ProgressOverlayHost;
import app.config.AppConfig;
import app.database.MediaContract;
import app.download.DownloadAdapter;
import app.download.DownloadColumns;
import app.util.ScreenUtils;

import java.io.File;
import java.io.IOException;

public class Chhatraya_DownloadActivity_CC extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, NavigationView.OnNavigationItemSelectedListener, ProgressOverlayHost {
    /**
     * Both fields are set to this in onCreate. activity supplies the content resolver for the
     * deletes, so they must not run before onCreate.
     */
    public Activity activity;
    public LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

    public NavigationView navigationView;
    public TextView toolbarTitle;
    public RecyclerView menuRecycler;
    public FrameLayout mainFrame;
    public WebView browserWebView;
    public TextView emptyDownloadView;
    /**
     * Static, so every instance of this activity shares these views; each setupAds call replaces
     * them.
     */
    public static RelativeLayout fbAdContainer;
    public static RelativeLayout adMobContainer;
    public static AdView fbBannerAd;
    public com.google.android.gms.ads.AdView adMobBanner;
    public RelativeLayout progressOverlay;

    /**
     * These are the selection arguments for the context-menu deletes. They are public and are
     * never reassigned in this class.
     */
    public String selectedDownloadId = "download_id";
    public String selectedFilePath = "file_path";
    public String pendingPath;
    /**
     * Position of the checked drawer item in phone mode. TV mode replaces it with the "index"
     * extra.
     */
    public int selectedIndex = 3;
    public RelativeLayout contentLayout;
    public View contentView;
    public RecyclerView listRecycler;
    public String localLabel = "LOCAL";

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // ScreenUtils handles the navigation using the current index. Returning true marks the
        // item as handled.
        ScreenUtils.onMenuItemSelected(menuItem.getItemId(),this,selectedIndex);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean deleteFile(String filePath) {
        // The row matching the path is removed first, before any file work and whatever the path
        // is.
        deleteDownloadRecord(filePath);
        if (filePath == null) {
            // With no path, the row is matched on id_download using selectedDownloadId instead.
            activity.getContentResolver().delete(MediaContract.DownloadTable.getUri(), "id_download = ? ", new String[]{this.selectedDownloadId});
            return true;
        }
        File file = new File(Uri.parse(filePath).getPath());
        boolean isDeleted = file.delete();
        // If the first delete left the file in place, it tries the canonical path, then the
        // app-private file of the same bare name. That last call goes to the application context's
        // deleteFile, not this override, so it does not recurse.
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                getApplicationContext().deleteFile(file.getName());
            }
        }
        // Reports only the first delete attempt, so a file removed by a fallback still returns
        // false.
        return isDeleted;
    }

    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Exits on the second press: finishAffinity also finishes the activities below this one in
        // the task.
        if (this.backPressedOnce) {
            super.onBackPressed();
            finishAffinity();
            return;
        }
        Toast toast = Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT);
        toast.show();
        this.backPressedOnce = true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        menuItem.getItemId();
        // Cases 1001 and 1002 fall through to return true, which consumes the click. Unknown ids
        // return false so other handlers can take them.
        switch (menuItem.getItemId()) {
            // Consumed with no action.
            case 1001:
                break;
            case 1002:
                // Removes only the database row; the file stays on disk.
                deleteDownloadRecord(this.selectedFilePath);
                break;
            case 1003:
                // Removes the row and then the file itself.
                deleteFile(this.selectedFilePath);
                return true;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Chhatraya_HomeActivity_CC.isTvMode) {

            setContentView(R.layout.chhatraya_download_tv);
            progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
            setupAds();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            menuRecycler = findViewById(R.id.recycleMenuProl);

            mainFrame = findViewById(R.id.frame_main);
            ScreenUtils.setupFrame(this,mainFrame);
            Bundle bundle = getIntent().getExtras();
            // Needs an "index" string extra holding an integer; parseInt throws on anything else.
            selectedIndex = Integer.parseInt(bundle.getString("index"));

            ScreenUtils.setupTvMenu(this,menuRecycler,selectedIndex);

            findViewById(R.id.lnr_menu_tv).setVisibility(View.VISIBLE);

            contentView = findViewById(android.R.id.content);
            emptyDownloadView = contentView.findViewById(R.id.empty_download);
            // Hidden in TV mode and shown in phone mode until onLoadFinished sets it from the row
            // count.
            emptyDownloadView.setVisibility(View.GONE);

            contentLayout=findViewById(R.id.relative_layout);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            // Each margin is 5 percent of the screen side divided by density. For example, a width
            // of 1920 at density 2.0 gives 96 / 2.0 = 48 pixels left and right.
            params.setMargins(
                    (int)(((Chhatraya_HomeActivity_CC.screenWidth*5)/100)/getResources().getDisplayMetrics().density),
                    (int)(((Chhatraya_HomeActivity_CC.screenHeight*5)/100)/getResources().getDisplayMetrics().density),
                    (int)(((Chhatraya_HomeActivity_CC.screenWidth*5)/100)/getResources().getDisplayMetrics().density),
                    (int)(((Chhatraya_HomeActivity_CC.screenHeight*5)/100)/getResources().getDisplayMetrics().density));
            contentLayout.setLayoutParams(params);
        } else {
            setContentView(R.layout.chhatraya_download);
            progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
            setupAds();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            navigationView = ScreenUtils.setupNavigation(this, "Download");
            navigationView.setNavigationItemSelectedListener(this);
            // Needs the drawer menu to hold at least selectedIndex + 1 items, or getItem throws.
            navigationView.getMenu().getItem(selectedIndex).setChecked(true);
            toolbarTitle = findViewById(R.id.toolbar_title);
            contentView = findViewById(android.R.id.content);
            emptyDownloadView = contentView.findViewById(R.id.empty_download);
            emptyDownloadView.setVisibility(View.VISIBLE);

            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
            toolbarTitle.setPadding(
                    (int) (0 * getResources().getDisplayMetrics().density),
                    0, 0, 0);
        }
        this.activity = this;
        this.loaderCallbacks = this;
        // Loader 0: a cursor over the download table, newest rows first (see onCreateLoader).
        getSupportLoaderManager().initLoader(0, null, this.loaderCallbacks);
        // The WebView's cache and history are cleared each time the activity is created.
        this.browserWebView = (WebView) this.contentView.findViewById(R.id.browser_download);
        this.browserWebView.setWebChromeClient(new WebChromeClient());
        this.browserWebView.setWebViewClient(new WebViewClient());
        this.browserWebView.clearCache(true);
        this.browserWebView.clearHistory();
        this.browserWebView.getSettings().setJavaScriptEnabled(true);
        this.browserWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.browserWebView.getSettings().setDomStorageEnabled(true);
        this.browserWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public void onDestroy() {
        // Each banner is destroyed only if it was created; adMobBanner exists only after a
        // Facebook load error.
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated, so the toolbar shows no overflow entries from here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // Both handled ids still fall through to the superclass call.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.search_icon) {
            startActivity(new Intent(this, Chhatraya_SearchActivity_CC.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        if (this.adMobBanner != null) {
            this.adMobBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adMobBanner != null) {
            this.adMobBanner.resume();
        }
        if (!Chhatraya_HomeActivity_CC.isTvMode) {
            // navigationView is set only in the phone branch, so TV mode must skip it.
            this.navigationView.getMenu().getItem(this.selectedIndex).setChecked(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Must run after setContentView, because it looks up layout_ad and progress_overlay.
     */
    public void setupAds() {

        fbAdContainer = (RelativeLayout) findViewById(R.id.layout_ad);
        fbBannerAd = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        fbAdContainer.addView(fbBannerAd);
        fbBannerAd.loadAd();
        fbBannerAd.setAdListener(new AdListener() {

            // Falls back to an AdMob banner, and then to a StartApp banner, when the Facebook banner fails
            @Override
            public void onError(Ad ad, AdError error) {
                // The AdMob and StartApp fallbacks go into the same layout_ad container as the
                // Facebook banner.
                adMobContainer = (RelativeLayout) findViewById(R.id.layout_ad);
                adMobBanner = new com.google.android.gms.ads.AdView(getApplicationContext());
                adMobBanner.setAdUnitId(AppConfig.admobBannerId);
                adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                AdRequest request = AdHelper.prepareAdRequest(adMobContainer, adMobBanner, "YOUR_TEST_DEVICE_ID");

                adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The last fallback: a StartApp banner, centred horizontally and sized to
                        // wrap its content.
                        AdHelper.addCentered(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL, (RelativeLayout) findViewById(R.id.layout_ad), new Banner(getApplicationContext()));
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                });
                adMobBanner.loadAd(request);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

        });

        /* Interstitial Ad Starts */
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            // The interstitial is requested only once the shared counter has passed the threshold.
            // For example, with a threshold of 2, the counter values 3, 4 and onward trigger it.
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);

            interstitialAd.setAdListener(new MovieInterstitialAdListener(this, interstitialAd, getApplicationContext()));
            interstitialAd.loadAd();
            // The overlay covers the screen while the interstitial loads, and stays until
            // hideProgressOverlay runs.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        // Counts every setupAds call, whether or not an interstitial was requested.
        AppConfig.interstitialCounter++;
        /* Interstitial Ad Ends */
    }

    public boolean deleteDownloadRecord(String filePath) {
        // Deletes every row whose file_path equals the argument exactly. It returns true even when
        // no row matched.
        this.activity.getContentResolver().delete(MediaContract.DownloadTable.getUri(), "file_path = ? ", new String[]{filePath});
        return true;
    }

    public void hideProgressOverlay() {
        // INVISIBLE rather than GONE, so the overlay keeps its place in the layout.
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sorting on _id descending puts the most recently inserted rows first.
        return new CursorLoader(this, MediaContract.DownloadTable.contentUri, DownloadColumns.columns, null, null, "_id DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each finished load builds a fresh layout manager and adapter around the new cursor.
        listRecycler = contentView.findViewById(R.id.list_download);
        listRecycler.setLayoutManager(new LinearLayoutManager(this));
        listRecycler.setAdapter(new DownloadAdapter(this, data));
        // The empty message appears only when the cursor has zero rows.
        emptyDownloadView.setVisibility(data.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (listRecycler != null) {
            // The adapter is detached so the list stops reading the cursor the loader is about to
            // release. The null check covers a reset before any load finished.
            listRecycler.setAdapter(null);
        }
    }
}
