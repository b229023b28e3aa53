/*
 * Runs the home screen: it chooses a TV or phone layout, builds a chain of fallback banners plus
 * an interstitial gated by a counter, and fills five horizontal rows. loadTopPicks fills the
 * top-pick and category rows; loadSection fills the popular, trending and last-update rows,
 * started through HomeLoadThread in onCreate and directly by refreshData. Each loader reads a JSON
 * string from the mycache preferences while the shared timestamp is under an hour old, and
 * otherwise requests the network and stores a new timestamp. onCreate must run first, since it
 * sets up the preferences, lists and time fields the loaders read.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.tvrecyclerview.TvRecyclerView;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import b.v.k.AppUtils;

import com.android.volley.Request;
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

import app.config.AppConfig;
import app.helper.AdHelper;
import app.listeners.ListResultListener;
import app.listeners.PairResultListener;
import app.model.MovieItem;
import app.network.TopPicksErrorListener;
import app.network.TopPicksRequest;
import app.network.TopPicksSuccessListener;
import app.subtitle.CategoryAdapter;
import app.subtitle.PosterAdapter;
import app.subtitle.SectionAdapter;
import app.ui.listeners.HomeAdListener;
import app.ui.listeners.HomeLastUpdateClickListener;
import app.ui.listeners.HomeLoadThread;
import app.ui.listeners.HomePopularClickListener;
import app.ui.listeners.HomeTrendingAltClickListener;
import app.ui.listeners.HomeTrendingClickListener;
import app.ui.listeners.LastUpdateClickListener;
import app.ui.listeners.PopularClickListener;
import app.util.ApiUtils;
import app.util.DownloadCompleteReceiver;
import app.util.IntCallback;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chhatraya_HomeActivity_CC extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to this instance in onCreate; being static, it refers to the most recently created home
     * screen.
     */
    public static Activity homeActivity;
    /**
     * Created by setupAds on every onCreate and released in onDestroy.
     */
    public static AdView facebookAdView;
    public static String serverUrl;
    public static String apiPath;
    /**
     * Assigned in the first banner's error handler; it is the same layout_ad view that
     * bannerContainer holds.
     */
    public static RelativeLayout fallbackContainer;
    public static RelativeLayout bannerContainer;
    /**
     * Registered in onCreate for completed downloads; onPause, onStop and onBackPressed unregister
     * it only when its getDebugUnregister flag returns true.
     */
    public static BroadcastReceiver downloadReceiver;
    /**
     * Chooses the layout, the side menu instead of the navigation drawer, and the screen margins
     * set in onCreate.
     */
    public static boolean isTvMode = false;
    /**
     * Filled in onCreate; screenHeight is read only on TV, where both feed the 5% margins.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Request code sent with each storage permission request.
     */
    public int permissionRequest = 123;
    /**
     * Set by the first back press; while it is true, the next press exits.
     */
    public boolean doubleBackToExitPressedOnce = false;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TvRecyclerView firstRow;
    public TvRecyclerView secondRow;
    public TvRecyclerView thirdRow;
    public RecyclerView menuList;
    public TvRecyclerView lastUpdate;
    public TvRecyclerView trendingRow;
    public FrameLayout frameMain;
    public RelativeLayout lastUpdateLayout;
    public RelativeLayout popularLayout;
    public RelativeLayout trendingLayout;
    public RelativeLayout progressOverlay;
    public RelativeLayout noConnect;
    public ImageButton popularMore;
    public ImageButton trendingMore;
    public ImageButton lastUpdateMore;

    public NestedScrollView scrollView;
    public int selectedMenuIndex = 0;
    /**
     * Value given to the single SpacingItemDecoration that loadSection adds to each section row.
     */
    public int spacing = (0);
    public ScreenUtils.SpacingItemDecoration spacingItemDecoration;
    public TextView emptyView;
    public ArrayList<MovieItem> topPickItems;
    public PosterAdapter firstRowAdapter;
    public CategoryAdapter secondRowAdapter;
    /**
     * Shared by all three sections: each loadSection result overwrites it, so after loading it
     * holds whichever section finished last.
     */
    public SectionAdapter thirdRowAdapter;
    public Thread loadThread;
    /**
     * Times in milliseconds: the stored time of the last network request, the time at startup, and
     * their difference, which both loaders compare with 3,600,000.
     */
    public long timeMiliSecondDB;
    public long currentTimeMiliSecond;
    public long durationTimeMiliSecond;
    /**
     * Editor for mycache; the loaders store the request time through it.
     */
    public SharedPreferences.Editor editorCache;
    public NavigationView navigationView;
    /**
     * Lists the loaders fill; refreshData swaps in new empty lists before reloading.
     */
    public ArrayList<MovieItem> categoryItems;
    public ArrayList<MovieItem> popularItems;
    public ArrayList<MovieItem> trendingItems;
    public ArrayList<MovieItem> lastUpdateItems;
    public SharedPreferences sharedPreferences;
    /**
     * The mycache file: timeMiliSecond holds the last request time, and toppick plus each section
     * identifier hold JSON strings read by the loaders.
     */
    public SharedPreferences sharedPreferencesCache;
    public SharedPreferences.Editor editor;
    public com.google.android.gms.ads.AdView adMobBanner;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // selectedMenuIndex is the index of this screen's own menu entry; it is 0 here, and onResume
        // re-checks the same entry.
        ScreenUtils.onMenuItemSelected(item.getItemId(), this, selectedMenuIndex);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true makes the navigation view show the tapped entry as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast and sets the flag; the next press runs normal back
        // handling, unregisters the receiver when its flag allows, and finishes this activity and
        // those below it with the same affinity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            if (downloadReceiver.getDebugUnregister()) {
                unregisterReceiver(downloadReceiver);
            }
            finishAffinity();
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            doubleBackToExitPressedOnce = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static fields are set before the layout is chosen, because the layout choice and
        // later request URLs read them.
        homeActivity = this;
        apiPath = AppConfig.apiPath;
        serverUrl = ScreenUtils.getBaseUrl(this);
        isTvMode = ScreenUtils.isTvDevice(this);

        // One decoration object is created here and added to every section row by loadSection.
        spacingItemDecoration = new ScreenUtils.SpacingItemDecoration(spacing);

        // setupAds reads progressOverlay and the layout_ad container, so in both branches it runs
        // right after the layout is inflated and the overlay is found.
        if (isTvMode) {
            setContentView(R.layout.chhatraya_activity_home_tv);
            progressOverlay = findViewById(R.id.progress_overlay);
            setupAds();
            // On TV the side menu is shown and takes focus, so D-pad navigation starts there.
            LinearLayout sideMenu = findViewById(R.id.lnr_menu_tv);
            sideMenu.setVisibility(View.VISIBLE);
            sideMenu.requestFocus();
        } else {
            setContentView(R.layout.chhatraya_activity_home);
            progressOverlay = findViewById(R.id.progress_overlay);
            setupAds();
        }
        popularMore = findViewById(R.id.btnPopularMore);
        trendingMore = findViewById(R.id.btnTrendingMore);
        lastUpdateMore = findViewById(R.id.btnLastUpdateMore);

        firstRow = findViewById(R.id.rcv_first);
        secondRow = findViewById(R.id.rcv_second);
        thirdRow = findViewById(R.id.rcv_third);
        trendingRow = findViewById(R.id.rcv_fourth);
        lastUpdate = findViewById(R.id.rcv_fifth);
        emptyView = findViewById(R.id.emptyy);
        frameMain = findViewById(R.id.frame_main);
        lastUpdateLayout = findViewById(R.id.rltLastUpdate);
        popularLayout = findViewById(R.id.rltPopular);
        trendingLayout = findViewById(R.id.rltTrending);
        menuList = findViewById(R.id.recycleMenuProl);
        scrollView = findViewById(R.id.scrollview);
        noConnect = findViewById(R.id.rltNoConnect);

        // The default script is written only when the key "script" plus the API path is absent,
        // while showAdsSearch is reset to 0 on every creation; commit writes synchronously, so
        // both values are stored before loading starts.
        sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        if (!sharedPreferences.contains("script" + AppConfig.apiPath)) {
            editor.putString(AdHelper.concat("script", AppConfig.apiPath), AppConfig.defaultScript);
        }
        editor.putInt("showAdsSearch", 0);
        editor.commit();


        screenWidth = ScreenUtils.getScreenWidth(this);

        // The storage permission is requested only while not granted; runtime permission requests
        // exist only from Android 6.0, hence the version check.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequest);
            }
        }

        // Section headers stay hidden until top picks arrive; both top-pick result handlers make
        // them visible.
        popularLayout.setVisibility(View.GONE);
        trendingLayout.setVisibility(View.GONE);
        lastUpdateLayout.setVisibility(View.GONE);

        // Empty lists that the loaders fill.
        topPickItems = new ArrayList<>();
        categoryItems = new ArrayList<>();
        popularItems = new ArrayList<>();
        trendingItems = new ArrayList<>();
        lastUpdateItems = new ArrayList<>();

        // Milliseconds since 1970, so the age below holds across days.
        this.currentTimeMiliSecond = System.currentTimeMillis();

        editorCache = getSharedPreferences("mycache", MODE_PRIVATE).edit();
        sharedPreferencesCache = getSharedPreferences("mycache", MODE_PRIVATE);
        // This is 0 when nothing has been stored, so on the first run the difference is far past
        // the limit.
        this.timeMiliSecondDB = sharedPreferencesCache.getLong("timeMiliSecond", 0);
        // Example: stored at 10:00 and now 10:30 gives 1,800,000. That is within the 3,600,000
        // limit, so both loaders use the cache.
        this.durationTimeMiliSecond = this.currentTimeMiliSecond - this.timeMiliSecondDB;


        // Without a connection no load starts here; the refresh action checks again and shows
        // noConnect while offline.
        if (ApiUtils.isNetworkAvailable(this)) {

            // Top picks load on the main thread, where the cached path updates views directly,
            // before the section thread starts.
            this.loadTopPicks(1);

            // HomeLoadThread requests popular, trending and last update.
            loadThread = new HomeLoadThread(this);

            loadThread.start();
        }
        // The More buttons get their listeners on both layouts.
        popularMore.setOnClickListener(new HomePopularClickListener(this));
        trendingMore.setOnClickListener(new HomeTrendingAltClickListener(this));
        lastUpdateMore.setOnClickListener(new HomeLastUpdateClickListener(this));


        // Nested scrolling is off, so the outer NestedScrollView scrolls the page while each row
        // only scrolls sideways.
        firstRow.setNestedScrollingEnabled(false);
        secondRow.setNestedScrollingEnabled(false);
        thirdRow.setNestedScrollingEnabled(false);
        trendingRow.setNestedScrollingEnabled(false);
        lastUpdate.setNestedScrollingEnabled(false);

        if (isTvMode) {
            RelativeLayout mainTv = findViewById(R.id.relative_layout);
            toolbarTitle = findViewById(R.id.toolbar_title);
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (isTvMode) {
                    // nothing to do
                } else {
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
            }
            toolbarTitle.setText("Home");
            toolbarTitle.setGravity(Gravity.LEFT);
            screenHeight = ScreenUtils.getScreenHeight(this);

            // The cast needs mainTv's parent to be a FrameLayout. Each margin is 5% of the screen
            // size divided by the display density: width 1920 at density 2 gives 1920*5/100 = 96,
            // then 48 left and right; height 1080 gives 54, then 27 top and bottom.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainTv.getLayoutParams();
            params.setMargins((int) ((((screenWidth * 5) / 100)) / getResources().getDisplayMetrics().density), (int) ((((screenHeight * 5) / 100)) / getResources().getDisplayMetrics().density), (int) ((((screenWidth * 5) / 100)) / getResources().getDisplayMetrics().density), (int) ((((screenHeight * 5) / 100)) / getResources().getDisplayMetrics().density));
            mainTv.setLayoutParams(params);

            // The menu gets index 0, the same value as selectedMenuIndex.
            ScreenUtils.setupTvMenu(this, menuList, 0);

            emptyView.setAlpha(1f);
            emptyView.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            // navigationView is set only on non-TV layouts; onResume relies on this through its
            // isTvMode check.
            navigationView = ScreenUtils.setupNavigation(this, getResources().getString(R.string.get_home));
            navigationView.setNavigationItemSelectedListener(this);

            // Checks the entry at selectedMenuIndex, so the drawer marks this screen as current
            // from the start.
            MenuItem homeItem = navigationView.getMenu().getItem(selectedMenuIndex);
            homeItem.setChecked(true);
            popularLayout.setOnClickListener(new PopularClickListener(this));
            lastUpdateLayout.setOnClickListener(new LastUpdateClickListener(this));
            trendingLayout.setOnClickListener(new HomeTrendingClickListener(this));
        }

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequest);
        }

        ScreenUtils.setupFrame(this, frameMain);
        // A new receiver is registered on every creation and stored in the static field.
        downloadReceiver = new DownloadCompleteReceiver(this);
        registerReceiver(downloadReceiver, new android.content.IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // A launch intent whose type contains newmovie opens the detail screen at once with its
        // alias and title, leaving the home screen beneath it.
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            String pageType = intent.getExtras().getString("type");

            if (pageType != null) {
                if (pageType.contains("newmovie")) {
                    String alias = intent.getExtras().getString("alias");
                    String title = intent.getExtras().getString("title");
                    Intent detailIntent = new Intent(this, Chhatraya_DetailNewsActivity_CC.class);
                    Bundle extras = new Bundle();
                    extras.putString("alias", alias);
                    extras.putString("title", title);
                    detailIntent.putExtras(extras);
                    startActivity(detailIntent);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chhatraya_refresh_icon, menu);

        // The icon is mutated before tinting, so the white filter does not change other uses of
        // the same drawable.
        Drawable iconDrawable = menu.getItem(0).getIcon();
        if (iconDrawable != null) {
            iconDrawable.mutate();
            iconDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        MenuItem item = menu.findItem(R.id.backup_icon);

        // The refresh item uses an action view, so taps reach this button's own click listener
        // rather than onOptionsItemSelected; both paths run the same check. The cast needs the
        // action view to be an ImageButton.
        final ImageButton refreshButton = (ImageButton) item.getActionView();
        refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.chhatraya_baseline_autorenew_white_24dp));
        refreshButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Focus swaps in an oval background, so the button stands out under D-pad focus on TV.
        refreshButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    refreshButton.setBackground(getResources().getDrawable(R.drawable.chhatraya_shape_oval));
                } else {
                    refreshButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only the no-connection view is shown and the rows keep what they had.
                if (ApiUtils.isNetworkAvailable(Chhatraya_HomeActivity_CC.this)) {
                    noConnect.setVisibility(View.GONE);
                    refreshData();
                } else {
                    noConnect.setVisibility(View.VISIBLE);
                }
            }
        });
        return true;
    }

     @Override
     public void onDestroy() {
         // adMobBanner is null unless the first banner failed; both banners are released before
         // the superclass call.
         if (adMobBanner != null) {
             adMobBanner.destroy();
         }
         if (facebookAdView != null) {
             facebookAdView.destroy();

         }
         super.onDestroy();
     }

    @Override
    public void onNewIntent(Intent intent) {
        // When the running activity receives a new intent, the TV side menu is shown and focused
        // again; on a layout without that view, findViewById returns null and the catch absorbs
        // the resulting exception.
        if (intent != null) {
            intent.getStringExtra("pushtype");

            try{

                LinearLayout sideMenu = findViewById(R.id.lnr_menu_tv);
                sideMenu.setVisibility(View.VISIBLE);
                sideMenu.requestFocus();

            }catch (Exception ex){}
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Same refresh logic as the action view's click listener; the call still passes on to the
        // superclass.
        if (id == R.id.backup_icon) {
            if (ApiUtils.isNetworkAvailable(this)) {
                noConnect.setVisibility(View.GONE);
                refreshData();
            } else {
                noConnect.setVisibility(View.VISIBLE);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        // The AdMob banner is paused here and resumed in onResume.
        if (adMobBanner != null) {
            adMobBanner.pause();
        }
        super.onPause();
         // Each exit path checks the flag again before unregistering the receiver.
         if (downloadReceiver.getDebugUnregister()) {
             unregisterReceiver(downloadReceiver);
         }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobBanner != null) {
            adMobBanner.resume();
        }
        if (!isTvMode){
            // On TV navigationView is never assigned, so this must stay guarded by isTvMode.
            MenuItem homeItem = navigationView.getMenu().getItem(this.selectedMenuIndex);
            homeItem.setChecked(true);
        }
    }

     @Override
     public void onStop() {
         super.onStop();
         if (downloadReceiver.getDebugUnregister()) {
             unregisterReceiver(downloadReceiver);
         }
     }

    /**
     * Builds the banner chain in layout_ad and, once the counter passes the threshold, loads an
     * interstitial with the progress overlay shown; it reads layout_ad and progressOverlay, so it
     * must run after setContentView.
     */
    public void setupAds() {
        bannerContainer = findViewById(R.id.layout_ad);
        // The first banner is added to the container before loading, so it has a place to render.
        facebookAdView = new AdView(this.getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(facebookAdView);
        facebookAdView.loadAd();

        // Falls back to an AdMob banner, then to a StartApp banner, when the Facebook banner fails
        facebookAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The AdMob banner is built only after the first banner fails, so adMobBanner stays
                // null until then. onPause, onResume and onDestroy check for that.
                fallbackContainer = findViewById(R.id.layout_ad);
                adMobBanner = new com.google.android.gms.ads.AdView(getApplicationContext());
                adMobBanner.setAdUnitId(AppConfig.admobBannerId);
                adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                AdRequest adRequest = AdHelper.prepareAdRequest(fallbackContainer, adMobBanner, "YOUR_TEST_DEVICE_ID");
                adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // If the AdMob banner also fails, a StartApp Banner is added with
                        // wrap-content size, centred horizontally, in the same layout_ad
                        // container.
                        AdHelper.addCentered(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL, (RelativeLayout) findViewById(R.id.layout_ad), new Banner(getApplicationContext()));
                    }

                    @Override
                    public void onAdLoaded() {
                    }


                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                adMobBanner.loadAd(adRequest);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


        // The counter lives on AppConfig, so it keeps counting across home screen creations.
        // Example: with a threshold of 2, a counter of 2 skips the ad and a counter of 3 loads it;
        // every call adds one either way.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            InterstitialAd fbInterstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            fbInterstitialAd.setAdListener(new HomeAdListener(this, fbInterstitialAd));
            fbInterstitialAd.loadAd();

            // The overlay stays up while the interstitial loads; hideProgress makes it invisible
            // again.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AppConfig.interstitialCounter++;
    }

    public void refreshData() {
        // 3,600,001 is one millisecond past the cache limit, so both loaders skip the cache; the
        // field keeps this value, so later loads on this screen also go to the network.
        this.durationTimeMiliSecond = 3600001L;
        emptyView.setText(R.string.loading);
        emptyView.setVisibility(View.VISIBLE);
        // The loaders receive new empty lists, so no earlier items remain in them.
        topPickItems = new ArrayList<>();
        categoryItems = new ArrayList<>();
        popularItems = new ArrayList<>();
        trendingItems = new ArrayList<>();
        lastUpdateItems = new ArrayList<>();
        loadTopPicks(1);

        // Unlike in onCreate, the sections load here on the calling thread rather than through
        // HomeLoadThread.
        loadSection("getPopular", popularItems, thirdRow);
        loadSection("getTrending", trendingItems, trendingRow);
        loadSection("getLastUpdate", lastUpdateItems, lastUpdate);
    }



    /**
     * Returns local milliseconds since midnight by adding the zone and daylight offsets to the UTC
     * time and taking the remainder of a day. Example: 22:30 UTC in a zone two hours ahead with no
     * daylight saving gives 81,000,000 + 7,200,000 = 88,200,000, and 88,200,000 % 86,400,000 =
     * 1,800,000, which is 00:30.
     */
    public long getTimeOfDayMillis() {
        Calendar calendar = Calendar.getInstance();
        long millis = calendar.getTimeInMillis();
        // The product is computed in int; 86,400,000 fits well within the int range.
        long millisInDay = 1000 * 60 * 60 * 24; //milliseconds
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        long millisSinceMidnight = (millis + offset) % millisInDay;
        return millisSinceMidnight;
    }

    /**
     * Fills one section row, using identifier both as the cache key and as the part joined to
     * apiBaseUrl for the request; the row shows at most ten items.
     */
    public void loadSection(String identifier, ArrayList<MovieItem> movieItems, RecyclerView sectionRecycler) {
        // The empty default means a missing entry fails the length check below and goes to the
        // network, as does any entry shorter than 10 characters.
        String cachedData = sharedPreferencesCache.getString(identifier, "");
        // Cached data is used while it is at most one hour old
        if (durationTimeMiliSecond <= 3600000 && cachedData.length() >= 10) {
            ListResultListener listener = new ListResultListener() {
                @Override
                public void onResult(ArrayList<MovieItem> parsedItems) {
                    try {
                        // subList(0, 10) throws when fewer than ten items were parsed, and the
                        // catch then shows the whole list: 7 items show all 7, while 25 show the
                        // first 10.
                        thirdRowAdapter = new SectionAdapter(R.layout.chhatraya_row_third, Chhatraya_HomeActivity_CC.this, parsedItems.subList(0, 10),identifier);
                    } catch (Exception e) {
                        thirdRowAdapter = new SectionAdapter(R.layout.chhatraya_row_third, Chhatraya_HomeActivity_CC.this, parsedItems,identifier);
                    }
                    sectionRecycler.setLayoutManager(new LinearLayoutManager(Chhatraya_HomeActivity_CC.this, LinearLayoutManager.HORIZONTAL, false));
                    sectionRecycler.setAdapter(thirdRowAdapter);
                    sectionRecycler.addItemDecoration(spacingItemDecoration);
                    sectionRecycler.setItemAnimator(new DefaultItemAnimator());
                    thirdRowAdapter.notifyDataSetChanged();
                    // Positions index parsedItems, the full list; the adapter shows its first
                    // items in the same order, so position n is the same item.
                    thirdRowAdapter.itemClickListener = new IntCallback() {
                        @Override
                        public void onItemSelected(int position) {
                            String title = parsedItems.get(position).title;
                            String alias = parsedItems.get(position).alias;
                            Intent intent = new Intent(Chhatraya_HomeActivity_CC.this, Chhatraya_DetailNewsActivity_CC.class);
                            Bundle extras = new Bundle();
                            extras.putString("alias", alias);
                            extras.putString("title", title);
                            intent.putExtras(extras);
                            startActivity(intent);
                        }
                    };
                }

                @Override
                public void onError(String errorMessage) {

                }
            };

            try {
                // Every field is read with getString, so an item missing any key throws; the catch
                // only logs, items parsed before the failure stay in movieItems, and onResult is
                // skipped, leaving the row unfilled.
                JSONObject cachedJson = new JSONObject(cachedData);
                JSONArray dataArray = cachedJson.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject json = dataArray.getJSONObject(i);
                    MovieItem item = new MovieItem(
                            json.getString("name"),
                            json.getString("alias"),
                            json.getString("cover"),
                            json.getString("backdrop"),
                            json.getString("description"),
                            json.getString("director"),
                            json.getString("star"),
                            json.getString("tvshow"),
                            json.getString("rating"),
                            json.getString("tags"),
                            json.getString("subtitle"),
                            json.getString("duration"),
                            json.getString("releaseDate"),
                            json.getString("trailer"),
                            json.getString("quality"),
                            json.getString("year"),
                            json.getString("episodesCount"),
                            json.getString("imdb"),
                            json.getString("trakt"),
                            json.getString("season")
                    );
                    movieItems.add(item);
                }
                listener.onResult(movieItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            long currentTimeMillis = ApiUtils.getCurrentTime(this);
            String computedToken = ApiUtils.createToken(AppConfig.tokenKey, currentTimeMillis);

            String sectionUrl = AdHelper.join(new StringBuilder(), AppConfig.apiBaseUrl, identifier);
            AppUtils.loadMovieList(this, movieItems, sectionUrl, new ListResultListener() {
                @Override
                public void onResult(ArrayList<MovieItem> parsedItems) {
                    // Math.min caps the row at ten without failing on shorter lists: 4 results
                    // show 4, 30 show 10.
                    thirdRowAdapter = new SectionAdapter(R.layout.chhatraya_row_third, Chhatraya_HomeActivity_CC.this, parsedItems.subList(0, Math.min(10, parsedItems.size())),identifier);

                    sectionRecycler.setLayoutManager(new LinearLayoutManager(Chhatraya_HomeActivity_CC.this, LinearLayoutManager.HORIZONTAL, false));
                    sectionRecycler.setAdapter(thirdRowAdapter);
                    sectionRecycler.addItemDecoration(spacingItemDecoration);
                    sectionRecycler.setItemAnimator(new DefaultItemAnimator());
                    ViewCompat.setNestedScrollingEnabled(sectionRecycler, false);
                    thirdRowAdapter.notifyDataSetChanged();
                    thirdRowAdapter.itemClickListener = new IntCallback() {
                        @Override
                        public void onItemSelected(int position) {
                            String title = parsedItems.get(position).title;
                            String alias = parsedItems.get(position).alias;
                            Intent intent = new Intent(Chhatraya_HomeActivity_CC.this, Chhatraya_DetailNewsActivity_CC.class);
                            Bundle extras = new Bundle();
                            extras.putString("alias", alias);
                            extras.putString("title", title);
                            intent.putExtras(extras);
                            startActivity(intent);
                        }
                    };
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
            // The timestamp is saved as soon as the request is queued, before any response, and
            // all loaders share this one key; a home screen created within the next hour reads the
            // cached strings that have at least 10 characters, even if this request fails.
            this.currentTimeMiliSecond = System.currentTimeMillis();
            editorCache.putLong("timeMiliSecond", this.currentTimeMiliSecond);
            editorCache.commit();
        }
    }

    /**
     * Fills the top-pick row and the category row from the "toppick" cache entry, or from the
     * network. It appends to topPickItems and categoryItems.
     */
    public void loadTopPicks(int page) {
        // As in loadSection, a missing entry or one shorter than 10 characters sends the load to
        // the network.
        String cachedTopPicks = sharedPreferencesCache.getString("toppick", "");
        // Cached data is used while it is at most one hour old
        if (this.durationTimeMiliSecond <= 3600000 && cachedTopPicks.length() >= 10) {
            // These locals capture the current lists; the listener's parameters share the fields'
            // names and shadow them, so its click handlers index the lists passed to onResult.
            ArrayList<MovieItem> primaryItems = topPickItems;
            ArrayList<MovieItem> secondaryItems = categoryItems;
            // Unlike HomeTopPicksCallback, this cached path fills both rows at once, with no delay
            // before the second row.
            PairResultListener pairListener = new PairResultListener() {
                @Override
                public void onResult(ArrayList<MovieItem> topPickItems, ArrayList<MovieItem> categoryItems) {
                    if (topPickItems.size() == 0) {
                        emptyView.setText(R.string.loading);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        ScreenUtils.setupRow(firstRow);
                        ScreenUtils.setupRow(secondRow);
                    }
                    popularLayout.setVisibility(View.VISIBLE);
                    trendingLayout.setVisibility(View.VISIBLE);
                    lastUpdateLayout.setVisibility(View.VISIBLE);

                    firstRowAdapter = new PosterAdapter(R.layout.chhatraya_row_first, Chhatraya_HomeActivity_CC.this, topPickItems);
                    LinearLayoutManager firstRowLayoutManager = new LinearLayoutManager(Chhatraya_HomeActivity_CC.this, LinearLayoutManager.HORIZONTAL, false);
                    firstRow.setAdapter(firstRowAdapter);
                    firstRow.setLayoutManager(firstRowLayoutManager);
                    firstRowAdapter.notifyDataSetChanged();
                    firstRowAdapter.itemClickListener = new IntCallback() {
                        @Override
                        public void onItemSelected(int position) {
                            String title = topPickItems.get(position).title;
                            String alias = topPickItems.get(position).alias;
                            Intent intent = new Intent(Chhatraya_HomeActivity_CC.this, Chhatraya_DetailNewsActivity_CC.class);
                            Bundle extras = new Bundle();
                            extras.putString("alias", alias);
                            extras.putString("title", title);
                            intent.putExtras(extras);
                            startActivity(intent);
                        }
                    };

                    // Category taps send the keyword and title extras with index "9", matching
                    // CategoryClickListener.
                    secondRowAdapter = new CategoryAdapter(R.layout.chhatraya_row_second, Chhatraya_HomeActivity_CC.this, categoryItems);
                    LinearLayoutManager secondRowLayoutManager = new LinearLayoutManager(Chhatraya_HomeActivity_CC.this, LinearLayoutManager.HORIZONTAL, false);
                    secondRow.setAdapter(secondRowAdapter);
                    secondRow.setLayoutManager(secondRowLayoutManager);
                    secondRow.setHasFixedSize(true);
                    secondRowAdapter.notifyDataSetChanged();
                    secondRowAdapter.itemClickListener = new IntCallback() {
                        @Override
                        public void onItemSelected(int position) {
                            Intent intent = new Intent(Chhatraya_HomeActivity_CC.this, Chhatraya_CategoryActivity_CC.class);
                            intent.putExtra("keyword", categoryItems.get(position).keyword);
                            intent.putExtra("title", categoryItems.get(position).title);
                            intent.putExtra("index", "9");
                            startActivity(intent);
                        }
                    };
                }

                @Override
                public void onError(String errorMessage) {
                    emptyView.setText(R.string.no_data);
                    emptyView.setVisibility(View.VISIBLE);
                    popularLayout.setVisibility(View.GONE);
                    trendingLayout.setVisibility(View.GONE);
                    lastUpdateLayout.setVisibility(View.GONE);
                }
            };

            try {
                // The cached string is an object whose data object holds two arrays: toppick,
                // parsed into full items, and topicEvent, parsed into category entries.
                JSONObject cachedJson = new JSONObject(cachedTopPicks);
                JSONObject topPickObj = cachedJson.getJSONObject("data");
                JSONArray movieArray = topPickObj.getJSONArray("toppick");
                for (int i = 0; i < movieArray.length(); i++) {
                    JSONObject json = movieArray.getJSONObject(i);
                    MovieItem item = new MovieItem(
                            json.getString("name"),
                            json.getString("alias"),
                            json.getString("cover"),
                            json.getString("backdrop"),
                            json.getString("description"),
                            json.getString("director"),
                            json.getString("star"),
                            json.getString("tvshow"),
                            json.getString("rating"),
                            json.getString("tags"),
                            json.getString("subtitle"),
                            json.getString("duration"),
                            json.getString("releaseDate"),
                            json.getString("trailer"),
                            json.getString("quality"),
                            json.getString("year"),
                            json.getString("episodesCount"),
                            json.getString("imdb"),
                            json.getString("trakt"),
                            json.getString("season")
                    );
                    primaryItems.add(item);
                }
                JSONArray eventArray = topPickObj.getJSONArray("topicEvent");
                for (int i = 0; i < eventArray.length(); i++) {
                    JSONObject json = eventArray.getJSONObject(i);
                    // A topic event supplies only title, image and condition, given as the first,
                    // third and fifth constructor arguments; every other argument is an empty
                    // string.
                    MovieItem item = new MovieItem(
                            json.getString("title"),
                            "",
                            json.getString("image"),
                            "",
                            json.getString("condition"),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                    );
                    secondaryItems.add(item);
                }
                // onResult runs only when both arrays parse; a JSONException is only logged, so
                // nothing on screen changes, though items added before the failure stay in the
                // lists.
                pairListener.onResult(primaryItems, secondaryItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            long currentTimeMillis = ApiUtils.getCurrentTime(this);
            String computedToken = ApiUtils.createToken(AppConfig.tokenKey, currentTimeMillis);
            String apiEndpoint = serverUrl + apiPath + "/toppick?page=" + String.valueOf(page) + "&time=" + currentTimeMillis + "&token=" + computedToken;
            ArrayList<MovieItem> primaryItems = topPickItems;
            ArrayList<MovieItem> secondaryItems = categoryItems;
            String topPickEndpoint = AdHelper.join(new StringBuilder(), AppConfig.apiBaseUrl, "getTopPic");
            HomeTopPicksCallback pairListener = new HomeTopPicksCallback(this);
            // The success listener fills topPickItems and categoryItems, then HomeTopPicksCallback updates
            // the rows.
            AppUtils.getRequestQueue(this).add(new TopPicksRequest(Request.Method.POST, topPickEndpoint, new TopPicksSuccessListener(this, primaryItems, secondaryItems, pairListener), new TopPicksErrorListener(pairListener), this));
            // As in loadSection, the shared timestamp is stored when the request is queued, not
            // when it succeeds.
            this.currentTimeMiliSecond = System.currentTimeMillis();
            editorCache.putLong("timeMiliSecond", this.currentTimeMiliSecond);
            editorCache.commit();
        }
    }

    /**
     * Hides the overlay that setupAds shows while an interstitial loads; INVISIBLE keeps the
     * overlay's layout space.
     */
    public void hideProgress() {
        this.progressOverlay.setVisibility(View.INVISIBLE);
    }
}
