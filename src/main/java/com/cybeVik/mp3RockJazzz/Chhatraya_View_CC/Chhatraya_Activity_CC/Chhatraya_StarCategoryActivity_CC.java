/*
 * Shows a grid of movie search results for one keyword, using a TV layout or a phone layout as
 * chosen by Chhatraya_HomeActivity_CC.isTvMode. onCreate reads the keyword, title and type from
 * the launching intent and builds the chosen layout. It then calls setupAds, which loads a
 * Facebook banner with AdMob and StartApp fallbacks and sometimes an interstitial. Next it calls
 * loadSearchResults for the first page and attachScrollListener for paging. Later pages go through
 * the static fetchSearchPage, which fills the same items list and passes the result to
 * StarCategoryLoadCallback, while the public page and loading fields hold the paging state. The
 * lifecycle methods pause, resume and destroy whichever banners exist.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import b.v.k.AppUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.cybeVik.mp3RockJazzz.R;
import com.startapp.sdk.ads.banner.Banner;

import app.helper.AdHelper;
import app.config.AppConfig;
import app.listeners.ListResultListener;
import app.model.MovieItem;
import app.subtitle.GridAdapter;
import app.subtitle.MovieAdapter;
import app.util.ApiUtils;
import app.util.IntCallback;
import app.util.ScreenUtils;
import app.ui.listeners.StarCategoryAdListener;
import app.ui.listeners.StarCategoryRefreshListener;
import app.ui.listeners.StarCategoryLoadCallback;

import java.util.ArrayList;

/**
 * Most state sits in public fields, so helper objects that are handed this activity, such as the
 * refresh listener, ad listener and load callback built here, can read and change it.
 */
public class Chhatraya_StarCategoryActivity_CC extends AppCompatActivity {
    public ArrayList<MovieItem> items;
    public GridAdapter gridAdapter;
    public GridLayoutManager gridLayoutManager;
    public com.google.android.gms.ads.AdView adMobBanner;
    public RecyclerView gridRecyclerView;
    public TextView emptyText;
    /**
     * Number of grid columns on phones, recomputed from the display size in loadSearchResults and
     * again on each layout pass.
     */
    public int spanCount;
    public int itemOffset = 0;
    public TextView toolbarTitle;
    public Toolbar toolbar;
    public AdView bannerAd;
    public SwipeRefreshLayout swipeRefresh;
    public String keyword;
    /**
     * The last page number requested; it starts at 1 and each bottom-of-list scroll increments it
     * before fetchSearchPage is called.
     */
    public int page = 1;
    /**
     * While true, reaching the bottom of the list does not start another page request.
     */
    public boolean loading = false;
    public String title;
    public RelativeLayout noConnectLayout;
    public RelativeLayout progressOverlay;
    public RelativeLayout adContainer;
    public RelativeLayout adContainerAlt;
    public FrameLayout mainFrame;
    /**
     * Shorter side of the display in pixels once a result arrives; the initial 120 is always
     * replaced before it is used.
     */
    public int itemSize = 120;
    public RecyclerView menuRecyclerView;
    public RecyclerView tvGridRecyclerView;
    /**
     * Used as the name of the search query parameter, with the keyword as its value, so it decides
     * which field the server searches.
     */
    public String type = "";
    public MovieAdapter listAdapter;
    public TextView titleCategoryView;
    public RelativeLayout contentLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // adMobBanner only exists after the Facebook banner has failed, hence the null checks here and
        // in onPause and onResume.
        if (adMobBanner != null)
            adMobBanner.destroy();
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is static and read before any layout is set, so the two branches fill different
        // fields: tvGridRecyclerView, menuRecyclerView and titleCategoryView only in TV mode, and
        // gridRecyclerView, toolbar and toolbarTitle only on phones.
        if (Chhatraya_HomeActivity_CC.isTvMode) {
            setContentView(R.layout.chhatraya_activity_star_category_tv);
            progressOverlay = findViewById(R.id.progress_overlay);
            // setupAds must run after setContentView and after progressOverlay is found, because
            // it looks up layout_ad and may make the overlay visible.
            setupAds();
            mainFrame = findViewById(R.id.frame_main);
            contentLayout = findViewById(R.id.relative_layout);
            titleCategoryView = findViewById(R.id.title_category);
            noConnectLayout = findViewById(R.id.rltNoConnect);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            // Each margin is 5 percent of the screen dimension divided by density; for a screen
            // width of 1920 and density 2 the left and right margins come to 48.
            layoutParams.setMargins((int) (Chhatraya_HomeActivity_CC.screenWidth * 5 / 100 / getResources().getDisplayMetrics().density),
                    (int) (Chhatraya_HomeActivity_CC.screenHeight * 5 / 100 / getResources().getDisplayMetrics().density),
                    (int) (Chhatraya_HomeActivity_CC.screenWidth * 5 / 100 / getResources().getDisplayMetrics().density),
                    (int) (Chhatraya_HomeActivity_CC.screenHeight * 5 / 100 / getResources().getDisplayMetrics().density));
            contentLayout.setLayoutParams(layoutParams);
            menuRecyclerView = findViewById(R.id.recycleMenuProl);
            items = new ArrayList<>();
            emptyText = findViewById(R.id.emptyy);
            tvGridRecyclerView = findViewById(R.id.gridview_movie);
            swipeRefresh = findViewById(R.id.refreshmain);
            // The intent must carry extras with keyword, title, type and index, or getExtras()
            // returns null and creation fails.
            keyword = getIntent().getExtras().getString("keyword");
            title = getIntent().getExtras().getString("title");
            type = getIntent().getExtras().getString("type");
            // The parsed index is not kept, but a missing or non-numeric index string still makes
            // Integer.parseInt throw here.
            Integer.parseInt(getIntent().getExtras().getString("index"));
            emptyText = findViewById(R.id.emptyy);
            titleCategoryView.setText(title);
            // Keeps the empty-state text fully opaque over a transparent background;
            // loadSearchResults shows it until results arrive.
            emptyText.setAlpha(1f);
            emptyText.setBackgroundColor(getResources().getColor(R.color.transparent));
            // page starts at 1, so the first load always runs here, and in TV mode it runs without
            // the network check used on phones.
            if (page == 1) {
                loadSearchResults(keyword);
            }
            attachScrollListener();
            ScreenUtils.setupTvMenu(this, menuRecyclerView, 10);
        } else {
            setContentView(R.layout.chhatraya_activity_star_category);
            progressOverlay = findViewById(R.id.progress_overlay);
            setupAds();
            mainFrame = findViewById(R.id.frame_main);
            noConnectLayout = findViewById(R.id.rltNoConnect);
            emptyText = findViewById(R.id.emptyy);
            gridRecyclerView = findViewById(R.id.gridview_movie);
            swipeRefresh = findViewById(R.id.refreshmain);
            toolbar = findViewById(R.id.toolbar);
            toolbarTitle = findViewById(R.id.toolbar_title);
            setSupportActionBar(toolbar);
            // The action bar needs the up arrow enabled so that android.R.id.home reaches
            // onOptionsItemSelected, which finishes the activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            keyword = getIntent().getExtras().getString("keyword");
            title = getIntent().getExtras().getString("title");
            type = getIntent().getExtras().getString("type");
            Integer.parseInt(getIntent().getExtras().getString("index"));
            TextView toolbarTitle = findViewById(R.id.toolbar_title);
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // title must not be null here; toUpperCase uses the default locale.
            toolbarTitle.setText(title.toUpperCase());
            toolbar.setNavigationIcon(R.drawable.chhatraya_baseline_keyboard_arrow_left_white_36dp);
            items = new ArrayList<>();
            // When offline, only the no-connection layout is shown and nothing is fetched, so the
            // grid stays without an adapter until another load is started.
            if (page == 1) {
                if (ApiUtils.isNetworkAvailable(this)) {
                    noConnectLayout.setVisibility(View.GONE);
                    loadSearchResults(keyword);
                } else {
                    noConnectLayout.setVisibility(View.VISIBLE);
                }
            }
            attachScrollListener();
            // Pull-to-refresh is wired only on phones; in TV mode swipeRefresh is used only to
            // show and hide the spinner.
            swipeRefresh.setOnRefreshListener(new StarCategoryRefreshListener(this));
            TypedValue styledAttributes = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, styledAttributes, true)) {
                TypedValue.complexToDimensionPixelSize(styledAttributes.data, getResources().getDisplayMetrics());
            }
        }
        // Runs for both modes, after mainFrame has been found in either branch.
        ScreenUtils.setupFrame(this, mainFrame);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so no menu items are added here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both branches still fall through to super, whose return value is returned.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.search_icon) {
            startActivity(new Intent(this, Chhatraya_SearchActivity_CC.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setupAds() {
        adContainer = (RelativeLayout) this.findViewById(R.id.layout_ad);
        // Each instance keeps its own banner, and its onDestroy destroys it.
        bannerAd = new AdView(this.getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        // The banner is added to layout_ad before loading so that it has a place on screen when
        // the ad arrives.
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        // Falls back to an AdMob banner, then a StartApp banner, when the Facebook banner fails
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The AdMob fallback uses the same layout_ad container that holds the failed
                // Facebook banner.
                adContainerAlt = findViewById(R.id.layout_ad);
                adMobBanner = new com.google.android.gms.ads.AdView(getApplicationContext());
                adMobBanner.setAdUnitId(AppConfig.admobBannerId);
                adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                String testDeviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
                // AdHelper.prepareAdRequest receives the container, the new AdMob banner and the
                // test device id, and returns the request that is loaded below.
                final AdRequest request = AdHelper.prepareAdRequest(adContainerAlt, adMobBanner, testDeviceId);
                adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // As a last fallback, a StartApp Banner is added to layout_ad, centred
                        // horizontally and sized to wrap its content.
                        AdHelper.addCentered(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL, findViewById(R.id.layout_ad), new Banner(getApplicationContext()));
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
                // Loading starts only after the listener is set, so a failure always reaches
                // onAdFailedToLoad and the StartApp fallback.
                adMobBanner.loadAd(request);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // The counter is shared app-wide and checked before it is incremented; with a threshold of
        // 3, the interstitial is requested once the counter has reached 4 on entry.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            final InterstitialAd interstitialAd = new InterstitialAd(this.getApplicationContext(), AppConfig.fbInterstitialId);

            interstitialAd.setAdListener(new StarCategoryAdListener(this, interstitialAd));
            interstitialAd.loadAd();

            // The overlay covers the screen while the interstitial loads; hideProgressOverlay is
            // the public way to hide it again.
            progressOverlay.setVisibility(View.VISIBLE);
        }

        // Counts every setupAds call, so every creation of this activity moves the shared counter
        // on, whether or not an interstitial was requested.
        AppConfig.interstitialCounter += 1;
    }


    public final void loadSearchResults(String key) {
        // The empty-state text stays visible during the request and is hidden only when a
        // non-empty result arrives.
        emptyText.setVisibility(View.VISIBLE);
        long timestamp = ApiUtils.getCurrentTime(this);
        final String token = ApiUtils.createToken(AppConfig.tokenKey, timestamp);
        // The first load always asks for page=1, whatever page holds. The time parameter and the
        // token come from the same timestamp, so both must be built from one server-time read.
        AppUtils.loadMovieList(Chhatraya_StarCategoryActivity_CC.this, items, Chhatraya_HomeActivity_CC.serverUrl + Chhatraya_HomeActivity_CC.apiPath + "/search?page=1&" + type + "=" + key + "&time=" + timestamp + "&token=" + token, new ListResultListener() {
            @Override
            public void onResult(final ArrayList<MovieItem> movieItems) {
                // An empty result shows the no_data text but still builds the adapter below, so
                // the grid is set up with no items.
                if (movieItems.size() == 0) {
                    emptyText.setText(R.string.no_data);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    if (Chhatraya_HomeActivity_CC.isTvMode) {
                        titleCategoryView.setVisibility(View.VISIBLE);
                    }
                }
                if (Chhatraya_HomeActivity_CC.isTvMode) {
                    LinearLayout menu = findViewById(R.id.lnr_menu_tv);
                    menu.setVisibility(View.VISIBLE);
                    // The TV grid uses a fixed five columns, and a new spacing decoration is added
                    // each time a result arrives.
                    tvGridRecyclerView.setLayoutManager(new GridLayoutManager(Chhatraya_StarCategoryActivity_CC.this, 5));
                    tvGridRecyclerView.addItemDecoration(new ScreenUtils.SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space1)));
                    tvGridRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    listAdapter = new MovieAdapter(Chhatraya_StarCategoryActivity_CC.this, movieItems);
                    tvGridRecyclerView.setAdapter(listAdapter);
                    // The click listener is set after the adapter is attached and reads items by
                    // the index the adapter reports.
                    listAdapter.notifyDataSetChanged();
                    listAdapter.clickListener = new IntCallback() {
                        @Override
                        public void onItemSelected(int index) {
                            // In TV mode the click also records the selected item's details
                            // through saveMovie before opening the detail screen.
                            String title = items.get(index).title;
                            String alias = items.get(index).alias;
                            Intent intent = new Intent(Chhatraya_StarCategoryActivity_CC.this, Chhatraya_DetailNewsActivity_CC.class);
                            Bundle extras = new Bundle();
                            extras.putString("alias", alias);
                            extras.putString("title", title);
                            intent.putExtras(extras);

                            String  contentId = items.get(index).alias;
                            String cover = items.get(index).type;
                            String backdrop = items.get(index).image;
                            String quality = items.get(index).date;
                            String name = items.get(index).title;
                            String tags = items.get(index).genre;
                            String duration  = items.get(index).duration;
                            String year = items.get(index).storage;
                            String storedDuration = items.get(index).download;
                            ContentValues[] values = new ContentValues[1];
                            ScreenUtils.saveMovie(contentId, cover, backdrop, quality, name, tags, duration , year,storedDuration, values);

                            startActivity(intent);
                        }
                    };
                    // Focus moves to the grid so that D-pad navigation starts in the results.
                    tvGridRecyclerView.requestFocus();
                } else {

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    // itemSize is the shorter display side and spanCount is width divided by half
                    // of it; for 1080x2340 portrait this gives 1080/540 = 2 columns, and for
                    // 2340x1080 landscape it gives round(2340/540) = 4 columns.
                    itemSize = height;
                    if (height > width) {
                        itemSize = width;
                    }
                    spanCount = (int) Math.round((double) width / (double) (itemSize / 2));
                    gridAdapter = new GridAdapter(R.layout.chhatraya_row_third, Chhatraya_StarCategoryActivity_CC.this,
                            movieItems, 2);
                    gridLayoutManager = new GridLayoutManager(Chhatraya_StarCategoryActivity_CC.this, spanCount) {
                    };
                    // Calculate item size dynamically
                    gridRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int height = displayMetrics.heightPixels;
                            int width = displayMetrics.widthPixels;

                            //decide on width/height, whichever is smaller.
                            itemSize = height;
                            if (height > width) {
                                itemSize = width;
                            }
                            spanCount = (int) Math.round((double) width / (double) (itemSize / 2));
                            // The listener is never removed, so this runs on every layout pass and
                            // keeps the column count in line with the current display size.
                            gridLayoutManager.setSpanCount(spanCount);
                        }
                    });
                    // The layout manager starts with the spanCount worked out above, and the
                    // layout listener adjusts it afterwards.
                    gridRecyclerView.setLayoutManager(gridLayoutManager);
                    gridRecyclerView.setAdapter(gridAdapter);
                    gridAdapter.notifyDataSetChanged();
                    gridAdapter.clickListener = new IntCallback() {
                        @Override
                        public void onItemSelected(int index) {
                            // Clicks are ignored while items is empty, so get(index) is not called
                            // on an empty list.
                            if (items.size() > 0) {
                                String title = items.get(index).title;
                                String alias = items.get(index).alias;
                                Intent intent = new Intent(Chhatraya_StarCategoryActivity_CC.this, Chhatraya_DetailNewsActivity_CC.class);
                                Bundle extras = new Bundle();
                                extras.putString("alias", alias);
                                extras.putString("title", title);
                                intent.putExtras(extras);

                                startActivity(intent);
                            }
                        }
                    };
                }
                // Stops the spinner whether a pull-to-refresh or a bottom-of-list scroll started
                // it.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String error) {
                // A failed request shows the same no_data text as an empty result and leaves any
                // grid already shown in place.
                emptyText.setText(R.string.no_data);
                emptyText.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Static, with the activity passed in, so any holder of the activity can request a page; the
     * page number and the activity's current type go into the URL, and the timestamp and token are
     * built from a single time read, as in loadSearchResults.
     */
    public static void fetchSearchPage(Chhatraya_StarCategoryActivity_CC activity, String key, int page) {
        long timestamp = ApiUtils.getCurrentTime(activity);
        final String token = ApiUtils.createToken(AppConfig.tokenKey, timestamp);
        // This is the same request scheme as loadSearchResults, but with a caller-chosen page. It
        // fills the activity's own items list, and StarCategoryLoadCallback handles the result.
        AppUtils.loadMovieList(activity, activity.items, Chhatraya_HomeActivity_CC.serverUrl + Chhatraya_HomeActivity_CC.apiPath + "/search?page=" + page + "&" + activity.type + "=" + key + "&time=" + timestamp + "&token=" + token, new StarCategoryLoadCallback(activity));
    }

    // Loads the next page once the list can no longer scroll down
    public void attachScrollListener() {
        if (Chhatraya_HomeActivity_CC.isTvMode) {
            tvGridRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // canScrollVertically(1) is false at the bottom, and also when the content is
                    // too short to scroll, so a scroll gesture on a short list can request the
                    // next page too.
                    if (!recyclerView.canScrollVertically(1)) {
                        // Only one request starts per bottom hit, since loading is set to true
                        // before page is incremented and the fetch starts.
                        if (!loading) {
                            loading = true;
                            page++;
                            swipeRefresh.setRefreshing(true);
                            fetchSearchPage(Chhatraya_StarCategoryActivity_CC.this, keyword, page);
                        }
                    }
                }
            });
        } else {
            gridRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (!recyclerView.canScrollVertically(1)) {
                        if (!loading) {
                            loading = true;
                            page++;
                            swipeRefresh.setRefreshing(true);
                            fetchSearchPage(Chhatraya_StarCategoryActivity_CC.this, keyword, page);
                        }
                    }
                }
            });
        }

    }

    public void hideProgressOverlay() {
        // INVISIBLE hides the overlay but keeps its space in the layout.
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The AdMob banner is resumed after super.onResume(); in onPause it is paused before
        // super.onPause().
        if (adMobBanner != null)
            adMobBanner.resume();
    }

    @Override
    public void onPause() {
        if (adMobBanner != null)
            adMobBanner.pause();
        super.onPause();
    }
}
