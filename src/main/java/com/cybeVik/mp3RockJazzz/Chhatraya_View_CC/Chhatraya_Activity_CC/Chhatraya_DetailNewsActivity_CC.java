/*
 * Shows the detail screen for one film or series and finds playable streams for a chosen episode.
 * onCreate reads the launch extras into a FilmItem, inflates a TV or touch layout, builds the
 * tabs, ads and bookmark icon, then loadDetails fills the info views and episode list from
 * SerialDetailTask. Picking an episode opens the slide panel over a fresh MatrixCursor and runs
 * LoadMovieTask, whose reply supplies sourceWebList and webScripts; parseSources then opens each
 * source in a hidden WebView or the YouTube extractor, and results come back through
 * StreamJsInterface into addStream. The shared counter pendingRequests tracks unresolved sources
 * and triggers finishLoading, while stopLoading stops all further work; picking a quality row
 * builds the player Intent.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.github.ybq.android.spinkit.style.Circle;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cybeVik.mp3RockJazzz.Chhatraya_Common_CC.Chhatraya_WrapContentViewPager_CC;
import com.cybeVik.mp3RockJazzz.R;
import com.commit451.youtubeextractor.YouTubeExtraction;
import com.commit451.youtubeextractor.YouTubeExtractor;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.startapp.sdk.ads.banner.Banner;

import app.subtitle.EpisodeListAdapter;
import app.subtitle.QualityListAdapter;
import app.subtitle.TabPagerAdapter;
import app.animation.SlideDismissTouchListener;
import app.api.ApiService;
import app.config.AppConfig;
import app.database.BookmarkRepository;
import app.database.FilmItem;
import app.database.HistoryRepository;
import app.database.MediaContract;
import app.search.tasks.SerialDetailTask;
import app.listeners.SerialListener;
import app.model.Episode;
import app.media.main.model.StreamSource;
import app.model.MovieItem;
import app.network.RequestParams;
import app.media.main.ui.fragment.DetailInfoFragment;
import app.subtitle2.MoreLikeFragment;
import app.media.main.ui.fragment.EpisodeFragment;
import app.ui.listeners.DetailSlideHost;
import app.ui.listeners.DetailBookmarkClickListener;
import app.ui.listeners.DetailNewsAdListener;
import app.ui.listeners.StreamListCallback;
import app.ui.listeners.DetailNewsChromeClient;
import app.ui.listeners.DetailPageChangeListener;
import app.ui.listeners.DetailRefreshListener;
import app.ui.listeners.DetailRetrofitCallback;
import app.ui.listeners.DetailTabListener;
import app.ui.listeners.DetailTabSelectedListener;
import app.ui.listeners.DetailTouchListener;
import app.ui.listeners.DetailWebViewClient;
import app.ui.listeners.AllowedHostWebViewClient;
import app.ui.listeners.InterstitialAdHandler;
import app.ui.listeners.PosterImageCallback;
import app.util.ApiUtils;
import app.util.IntCallback;
import app.util.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chhatraya_DetailNewsActivity_CC extends AppCompatActivity implements RewardedVideoAdListener
{

    public static ProgressDialog downloadDialog;
    /**
     * Player Intent built when a quality row is clicked and started by startPendingIntent or by
     * onRewardedVideoAdFailedToLoad; being static, it is shared by every instance and outlives
     * this activity.
     */
    public static Intent pendingIntent;
    /**
     * Plain "Loading ..." dialog shown while an interstitial loads; the offline branch of onCreate
     * replaces it with a spinner dialog that carries the ad message.
     */
    public static ProgressDialog loadingDialog;
    public static NestedScrollView detailScrollView;
    public static SwipeRefreshLayout swipeRefresh;
    public static Chhatraya_WrapContentViewPager_CC contentPager;
    public AdView bannerAd;
    public RelativeLayout adContainer;
    public RelativeLayout adLayout;
    /**
     * Alias extra of the opened title; used as the key when deleting cached servers, episodes and
     * similar movies from the content provider.
     */
    public static String movieId = "";
    /**
     * Number of stream sources still unresolved: raised once per source in parseSources and on
     * type -3 script messages, lowered on each result or error, and reset to 0 on every episode
     * pick; finishLoading runs when it drops below one.
     */
    public static AtomicInteger pendingRequests = new AtomicInteger();
    public static String movieTitle = "";
    /**
     * Milliseconds to wait after a rewarded ad closes before checking whether the reward was
     * earned.
     */
    public static int rewardDelayMs = 2500;
    public EpisodeListAdapter episodeAdapter;
    public FlowLayout directorLayout;
    public FlowLayout genresLayout;
    public FlowLayout starsLayout;
    public LinearLayout contentLayout;
    public QualityListAdapter qualityAdapter;
    public FilmItem filmItem;
    public Runnable pendingRunnable;
    public ImageView posterImage;
    public ImageView posterBackground;
    public RecyclerView qualityList;
    public RelativeLayout iconLayout;
    public RelativeLayout noConnectionLayout;
    /**
     * Season, with traktId and isShow below, is parsed from the extras and stays 0 when no
     * trakt_id extra is present.
     */
    public int season;
    public SlideDismissTouchListener slidePanel;
    public TabPagerAdapter tabAdapter;
    public View slideView;
    // The view the stream panel's drag fades: the panel itself.
    public View backgroundView;
    public JSONArray allowedHosts;
    /**
     * One row per distinct stream URL with the columns alias, source, iscast, header, quality,
     * speed; a new cursor is created on each episode pick, and qualityAdapter reads it.
     */
    public MatrixCursor streamCursor;
    public AppBarLayout appBar;
    public ImageButton bookmarkButton;
    public BookmarkRepository database;
    public WebView browser;
    public TabLayout tabLayout;
    public ImageButton closeButton;
    public int traktId;
    public ImageButton closeSlideButton;
    public TextView descriptionText;
    public TextView durationText;
    public TextView qualityText;
    public String coverUrl;
    public TextView ratingText;
    public ProgressBar progressBar;
    public TextView releaseDayText;
    public TextView titleText;
    public ViewGroup detailLayout;
    public ViewPager tvPager;
    /**
     * Source entries from the episode reply; each has a "url" and a "to" field that parseSources
     * reads.
     */
    public JSONArray sourceWebList;
    /**
     * Per-domain entries with "domain", "js", "useragent" and "allows" keys, matched against each
     * source host in loadSourceUrl.
     */
    public JSONArray webScripts;
    public int pixelWidth;
    public HistoryRepository historyDatabase;
    public RewardedVideoAd rewardedVideoAd;
    public com.google.android.gms.ads.AdView adMobBanner;
    public boolean isBookmarked;
    public RelativeLayout progressOverlay;
    /**
     * Scratch flag that addStream sets while checking for a duplicate URL.
     */
    public boolean streamExists = false;
    public String poster = "";
    public int page = 0;
    public int loadedCount = 0;
    public int pageSize = 10;
    public String episode = "";
    public String episodeAlias = "";
    /**
     * Script text that a source entry's "to" field replaces when it is longer than four
     * characters.
     */
    public String episodeScript = "var epPos=1;var epNum=1;";
    public boolean exitRequested = false;
    public Handler handler = new Handler();
    /**
     * Header of the chosen stream row; it holds the literal text "null" until a quality row is
     * clicked.
     */
    public String streamHeader = "null";
    public String imdbId = "";
    public int episodeIndex = 0;
    public boolean scriptReceived = false;
    /**
     * Gate checked by addStream, finishLoading, loadSourceUrl and the JS bridge; once true, late
     * results are dropped. Every episode pick clears it, while onResume, back, and a successful
     * finishLoading set it.
     */
    public boolean stopLoading = false;
    public boolean isMovie = true;
    public int isShow = 0;
    /**
     * Page script for the hidden WebViews: read from preferences in onCreate, then replaced by the
     * matching webScripts entry for each source host.
     */
    public String script = "";
    /**
     * URLs already opened for the current episode, so a source reported twice loads only once;
     * destroyWebViews clears it.
     */
    public HashSet<String> loadedUrls = new HashSet<>();
    /**
     * Same rows as streamCursor, kept so addStream can compare URLs; parseSources replaces it with
     * an empty list.
     */
    public ArrayList<StreamSource> streams = new ArrayList<>();
    /**
     * Hidden WebViews created by loadSourceUrl, destroyed and detached by destroyWebViews.
     */
    public ArrayList<WebView> webViews = new ArrayList<>();
    /**
     * Placeholder text, replaced by the trimmed description once loadDetails receives a MovieItem.
     */
    public String description = "In the season premiere, fresh start at university, and once again Uehara's popularity creates a challenge for him, for Nao, and their relationship. Old friends come by, and new ones appear.\nHD Movies is great app entertainment for friend, your friends and your family. With over ton movies and tv shows are free to bring you excitement, comfortable to use.";
    public String serverId = "";
    /**
     * Set to 1 once a search ends, so the "not available" toast appears at most once per episode
     * pick; reset to 0 on each pick.
     */
    public int notFoundShown = 0;
    public String streamUrl = "";
    public String castUrl = "";
    /**
     * JSON text that parseSources reads; it must contain a data object with a "did" key, or
     * parseSources ends the search.
     */
    public String sourceJson = "";
    public String userAgent = "";
    public String episodeTitle = "";
    public int tabPosition = 0;
    public boolean rewarded = false;

    /**
     * Starts the prepared player Intent, or does nothing if no quality row has been clicked yet.
     */
    public static void startPendingIntent(Chhatraya_DetailNewsActivity_CC detailNewsActivity) {
        if (pendingIntent != null)
        {
            detailNewsActivity.startActivity(pendingIntent);
        }
    }

    /**
     * Requests a rewarded video with this activity as listener; onRewardedVideoAdLoaded shows it
     * as soon as it arrives.
     */
    public static void loadRewardedVideoAd(Chhatraya_DetailNewsActivity_CC detailNewsActivity) {
        detailNewsActivity.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(detailNewsActivity.getApplicationContext());
        detailNewsActivity.rewardedVideoAd.setRewardedVideoAdListener(detailNewsActivity);
        detailNewsActivity.rewardedVideoAd.loadAd(AppConfig.rewardedAdUnitId, new AdRequest.Builder().build());
    }

    /**
     * Forwards to loadInBrowser and ignores the int argument; the Drive flow uses it to follow the
     * confirmed download URL.
     */
    public static void loadUrlForward(Chhatraya_DetailNewsActivity_CC detailNewsActivity, String url, int unused) {
        detailNewsActivity.loadInBrowser(url);
    }

    public void hideProgressOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void finishLoading() {
        if (!stopLoading) {
            if (streamUrl != null && streamUrl.length() > 10 && pendingRequests.intValue() < 1) {
                stopLoading = true;
                notFoundShown = 1;
                progressBar.setIndeterminate(false);
                progressBar.setProgress(100);
            } else if (streamCursor.getCount() < 1 && notFoundShown == 0) {
                notFoundShown = 1;
                slidePanel.hide();
                Toast.makeText(getApplicationContext(), "This movie is not avaiable now.We will update it asap.", Toast.LENGTH_LONG).show();
            }
            destroyWebViews();
        }
    }

    /**
     * Runs after every added stream while loading, so the slide panel gets a DetailSlideHost
     * callback once at least one row exists.
     */
    public final void attachDismissCallback() {
        if (!stopLoading) {
            if (slidePanel != null) {
                slidePanel.host = new DetailSlideHost(this);
            }
        }
    }

    /**
     * Replaces the shared browser's client with DetailWebViewClient before loading, so that client
     * handles the page.
     */
    public final void loadInBrowser(String url) {
        browser.setWebViewClient(new DetailWebViewClient(this));
        browser.loadUrl(url);
    }

    /**
     * Clears the cached server and episode rows for movieId, then runs SerialDetailTask on
     * filmItem; the int argument is ignored. The listener below fills every view once the task
     * returns.
     */
    public final void loadDetails(int unused) {
        this.getContentResolver().delete(MediaContract.ServersTable.contentUri, "movie_id = ? ", new String[]{movieId});
        this.getContentResolver().delete(MediaContract.EpisodeTable.contentUri.buildUpon().build(), "movie_id = ? ", new String[]{movieId});
        SerialDetailTask serialDetail = new SerialDetailTask(this);

        serialDetail.listener = new SerialListener() {
            @Override
            public void onSerialLoaded(MovieItem movieItem, ArrayList<Episode> arrayList) {
                // Metadata views and filmItem fields are only touched when a MovieItem arrived; a
                // null item skips straight to the cover, bookmark and episode steps.
                if (movieItem != null) {

                    filmItem.alias = movieItem.alias;
                    filmItem.traktId = movieItem.traktId;
                    filmItem.season = movieItem.season;

                    String rating = movieItem.rating;
                    description = movieItem.description.trim();

                    // TV mode writes the activity's own views; the touch layout writes the static
                    // views of DetailInfoFragment, which must already be created by the pager.
                    if (Chhatraya_HomeActivity_CC.isTvMode) {

                        titleText.setText(movieTitle);
                        // "10.0" is shortened to "iMDB Rating: 10"; any other value is shown as
                        // is, such as "7.5" giving "iMDB Rating: 7.5".
                        ratingText.setText(rating.equals("10.0") ? "iMDB Rating: 10" : "iMDB Rating: " + rating);

                        if (description.isEmpty()) {
                            descriptionText.setVisibility(View.GONE);
                        } else {
                            descriptionText.setText(description);
                        }

                        if (movieItem.duration.length() > 0) {
                            String duration = "Duration: " + movieItem.duration;
                            durationText.setText(duration);
                        } else {
                            durationText.setVisibility(View.GONE);
                        }

                        if (movieItem.releaseDate.length() > 0) {
                            String releaseDay = "Release Day: " + movieItem.releaseDate;
                            releaseDayText.setText(releaseDay);
                        } else {
                            releaseDayText.setVisibility(View.GONE);
                        }

                    } else {

                        if (movieItem.duration.length() > 0) {
                            String duration = "Duration: " + movieItem.duration;
                            DetailInfoFragment.durationText.setText(duration);
                        } else {
                            DetailInfoFragment.durationText.setVisibility(View.GONE);
                        }

                        if (movieItem.releaseDate.length() > 0) {
                            String releaseDay = "Release Day: " + movieItem.releaseDate;
                            DetailInfoFragment.releaseDayText.setText(releaseDay);
                        } else {
                            DetailInfoFragment.releaseDayText.setVisibility(View.GONE);
                        }

                        DetailInfoFragment.ratingText.setText(rating.equals("10.0") ? "iMDB Rating: 10" : "iMDB Rating: " + rating);

                        if (description.isEmpty()) {
                            DetailInfoFragment.descriptionText.setVisibility(View.GONE);
                        } else {
                            DetailInfoFragment.descriptionText.setText(description);
                        }

                        DetailInfoFragment.titleText.setText(movieTitle);
                    }

                    // Names are split on commas without trimming, so "A, B" yields the chips "A"
                    // and " B" with the leading space kept in the chip text and in the search
                    // keyword.
                    if (movieItem.director.length() > 0) {
                        String[] directors = movieItem.director.split(",");
                        for (int j = 0; j < directors.length; j++) {

                            final TextView directorView = new TextView(Chhatraya_DetailNewsActivity_CC.this);
                            directorView.setFocusable(true);
                            directorView.setBackground(getResources().getDrawable(R.drawable.chhatraya_suggest_view));
                            directorView.setText(directors[j]);
                            directorView.setTextColor(getResources().getColor(R.color.white));
                            final String directorName = directors[j];
                            directorView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Chhatraya_DetailNewsActivity_CC.this, Chhatraya_StarCategoryActivity_CC.class);
                                    try {
                                        // Keyword is URL-encoded and then lowercased, so "Ab Cd"
                                        // becomes "ab+cd"; the title extra keeps the original
                                        // text.
                                        intent.putExtra("keyword", URLEncoder.encode(directorName, "utf-8").toLowerCase());
                                        intent.putExtra("title", directorName);
                                        intent.putExtra("type", "director");
                                        intent.putExtra("index", "9");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    Chhatraya_DetailNewsActivity_CC.this.startActivity(intent);
                                }
                            });

                            ViewGroup.MarginLayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Each chip gets 7dp left and 4dp top margins, 0 right, and a bottom
                            // margin of 7 raw pixels.
                            layoutParams.setMargins((int) ScreenUtils.dpToPx(Chhatraya_DetailNewsActivity_CC.this, 7.0F), (int) ScreenUtils.dpToPx(Chhatraya_DetailNewsActivity_CC.this, 4.0F), 0, 7);
                            directorView.setLayoutParams(layoutParams);

                            if (Chhatraya_HomeActivity_CC.isTvMode) {
                                directorLayout.addView(directorView);
                            } else {
                                DetailInfoFragment.directorLayout.addView(directorView);
                            }
                        }
                    } else {
                        if (Chhatraya_HomeActivity_CC.isTvMode) {
                            directorLayout.setVisibility(View.GONE);
                        } else {
                            DetailInfoFragment.directorLayout.setVisibility(View.GONE);
                        }
                    }

                    // A space is always appended, so "HD" gives "HD " and with cc equal to "true"
                    // gives "HD | CC".
                    String qualityLabel = movieItem.quality;
                    qualityLabel += " ";

                    if (movieItem.cc.equals("true")) {
                        qualityLabel += "| CC";
                    }

                    if (Chhatraya_HomeActivity_CC.isTvMode) {
                        qualityText.setText(qualityLabel);
                    } else {
                        DetailInfoFragment.qualityText.setText(qualityLabel);
                    }

                    if (movieItem.genre.length() > 0) {
                        String[] genres = movieItem.genre.split(",");
                        for (int j = 0; j < genres.length; j++) {

                            final TextView genreView = new TextView(Chhatraya_DetailNewsActivity_CC.this);
                            genreView.setFocusable(true);
                            genreView.setBackground(getResources().getDrawable(R.drawable.chhatraya_suggest_view));
                            genreView.setText(genres[j]);
                            genreView.setTextColor(getResources().getColor(R.color.white));

                            ViewGroup.MarginLayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins((int) ScreenUtils.dpToPx(Chhatraya_DetailNewsActivity_CC.this, 7.0F), (int) ScreenUtils.dpToPx(Chhatraya_DetailNewsActivity_CC.this, 4.0F), 0, 7);
                            genreView.setLayoutParams(layoutParams);

                            genreView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Unlike director and star chips, the genre text is trimmed
                                    // before use, so " Drama" searches for "drama".
                                    String genre = genreView.getText().toString().trim();
                                    Intent intent = new Intent(Chhatraya_DetailNewsActivity_CC.this, Chhatraya_CategoryActivity_CC.class);
                                    intent.putExtra("keyword", genre.toLowerCase());
                                    intent.putExtra("title", genre);
                                    intent.putExtra("type", "category");
                                    intent.putExtra("index", "9");
                                    Chhatraya_DetailNewsActivity_CC.this.startActivity(intent);
                                }
                            });

                            if (Chhatraya_HomeActivity_CC.isTvMode) {
                                genresLayout.addView(genreView);
                            } else {
                                DetailInfoFragment.genresLayout.addView(genreView);
                            }
                        }
                    } else {
                        if (Chhatraya_HomeActivity_CC.isTvMode) {
                            genresLayout.setVisibility(View.GONE);
                        } else {
                            DetailInfoFragment.genresLayout.setVisibility(View.GONE);
                        }
                    }

                    if (movieItem.cast.length() > 0) {
                        String[] stars = movieItem.cast.split(",");
                        for (int j = 0; j < stars.length; j++) {

                            final TextView starView = new TextView(Chhatraya_DetailNewsActivity_CC.this);
                            starView.setFocusable(true);
                            starView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Chhatraya_DetailNewsActivity_CC.this, Chhatraya_StarCategoryActivity_CC.class);
                                    try {
                                        intent.putExtra("keyword", URLEncoder.encode(starView.getText().toString(), "utf-8").toLowerCase());
                                        intent.putExtra("title", starView.getText().toString());
                                        intent.putExtra("type", "star");
                                        intent.putExtra("index", "9");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    Chhatraya_DetailNewsActivity_CC.this.startActivity(intent);
                                }
                            });

                            starView.setBackground(getResources().getDrawable(R.drawable.chhatraya_suggest_view));
                            starView.setText(stars[j]);
                            starView.setTextColor(getResources().getColor(R.color.white));

                            ViewGroup.MarginLayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins((int) ScreenUtils.dpToPx(Chhatraya_DetailNewsActivity_CC.this, 7.0F), (int) ScreenUtils.dpToPx(Chhatraya_DetailNewsActivity_CC.this, 4.0F), 0, 7);
                            starView.setLayoutParams(layoutParams);

                            if (Chhatraya_HomeActivity_CC.isTvMode) {
                                starsLayout.addView(starView);
                            } else {
                                DetailInfoFragment.starsLayout.addView(starView);
                            }
                        }
                    } else {
                        if (Chhatraya_HomeActivity_CC.isTvMode) {
                            starsLayout.setVisibility(View.GONE);
                        } else {
                            DetailInfoFragment.starsLayout.setVisibility(View.GONE);
                        }
                    }

                    // Any isShow value containing "true" marks a series; the flag is also stored
                    // as "1" or "0" on filmItem for the bookmark update below.
                    if (movieItem.isShow.contains("true")) {
                        isMovie = false;
                        filmItem.showFlag = "1";
                    } else {
                        isMovie = true;
                        filmItem.showFlag = "0";
                    }
                }

                // A cover shorter than six characters, including the empty value for a null item,
                // skips all poster loading.
                coverUrl = movieItem != null ? movieItem.cover : "";
                if (coverUrl.length() > 5) {

                    if (!Chhatraya_HomeActivity_CC.isTvMode) {

                        // Posted so the poster has been measured; landscape uses a fixed 240dp
                        // width, and portrait keeps the measured width, with height 1.5 times the
                        // width either way, such as 400px wide giving 600px high.
                        posterImage.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    int width = (int) ScreenUtils.dpToPx(Chhatraya_DetailNewsActivity_CC.this, 240.0F);
                                    posterImage.getLayoutParams().width = width;
                                    posterImage.getLayoutParams().height = (int) (1.5 * width);
                                    posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    posterImage.requestLayout();

                                } else {
                                    posterImage.getLayoutParams().height = (int) (1.5 * posterImage.getMeasuredWidth());
                                    posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    posterImage.requestLayout();
                                }
                            }
                        });
                    }

                    filmItem.poster = coverUrl;
                    // Picasso fills the poster with the default image as placeholder and on error,
                    // without the fade-in.
                    RequestCreator builder = Picasso.get().load(coverUrl);
                    builder.noFade();
                    builder.placeholder(R.drawable.chhatraya_default_movie);
                    builder.error(R.drawable.chhatraya_default_movie);
                    builder.into(posterImage, null);
                    posterImage.setAdjustViewBounds(true);

                    // Load the cover again into the background target, kept alive through the view tag
                    try {
                        PosterImageCallback posterTarget = new PosterImageCallback(Chhatraya_DetailNewsActivity_CC.this);
                        posterBackground.setTag(posterTarget);
                        RequestCreator backgroundBuilder = Picasso.get().load(coverUrl);
                        backgroundBuilder.error(R.drawable.chhatraya_default_movie);
                        backgroundBuilder.placeholder(R.drawable.chhatraya_default_movie);
                        backgroundBuilder.into(posterTarget);
                    } catch (Exception e) {
                    }
                }

                // Update an existing bookmark with the loaded details
                ContentValues values = new ContentValues();
                // traktKey is computed once and used either as a column value or as the lookup key
                // below.
                String traktKey = database.bookmarkKey(filmItem);
                String alias = filmItem.alias;
                // The first update matches by alias and leaves the block as soon as a row changes.
                // Otherwise, when traktId is a positive number, a second update by trakt_key adds
                // alias and poster to the same values; "0" or "abc" skip it. If neither matches,
                // no bookmark row changes.
                updateBookmark:
                {
                    if (alias != null && alias.length() > 0) {
                        values.put("trakt_key", traktKey);
                        values.put("is_show", filmItem.showFlag);
                        values.put("trakt_id", filmItem.traktId);
                        values.put("season", filmItem.season);
                        values.put("poster", filmItem.poster);
                        if (database.db.update("bookmark_film", values, "alias = ?", new String[]{filmItem.alias}) > 0) {
                            break updateBookmark;
                        }
                    }
                    if (filmItem.traktId != null && filmItem.traktId.matches("[0-9]+") && Integer.parseInt(filmItem.traktId) > 0) {
                        values.put("alias", filmItem.alias);
                        values.put("poster", filmItem.poster);
                        database.db.update("bookmark_film", values, "trakt_key = ?", new String[]{traktKey});
                    }
                }
                // The history entry is replaced with the updated filmItem whether or not a
                // bookmark existed.
                historyDatabase.replaceHistory(filmItem);

                // The episode list is only built when the task returned episodes; otherwise
                // nothing in the panel can be opened.
                if (arrayList != null && arrayList.size() > 0) {
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Chhatraya_DetailNewsActivity_CC.this, LinearLayoutManager.VERTICAL, false);
                    episodeAdapter = new EpisodeListAdapter(arrayList);
                    EpisodeFragment.recyclerView.setAdapter(episodeAdapter);
                    EpisodeFragment.recyclerView.setLayoutManager(layoutManager);
                    EpisodeFragment.recyclerView.setNestedScrollingEnabled(false);
                    episodeAdapter.clickListener = new IntCallback() {

                        @Override
                        public void onItemSelected(int position) {

                            // Resets the state of any previous search: re-enables loading, empties
                            // streamUrl, spins the bar and opens the stream panel.
                            stopLoading = false;
                            progressBar.setIndeterminate(true);
                            streamUrl = "";
                            slideView.setVisibility(View.VISIBLE);
                            slidePanel.show();

                            if (Chhatraya_HomeActivity_CC.isTvMode) {
                                try {
                                    closeSlideButton.requestFocus();
                                } catch (Exception e) {
                                }
                            }

                            // The column order matters: the quality click reads index 1 as the
                            // URL, 2 as the cast flag and 3 as the header.
                            String[] columns = { "alias", "source", "iscast", "header", "quality", "speed" };
                            streamCursor = new MatrixCursor(columns);
                            qualityAdapter = new QualityListAdapter(streamCursor);
                            qualityList = (RecyclerView) findViewById(R.id.rccQuality);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Chhatraya_DetailNewsActivity_CC.this, LinearLayoutManager.VERTICAL, false);
                            qualityList.setAdapter(qualityAdapter);
                            qualityList.setLayoutManager(layoutManager);
                            qualityAdapter.clickListener = new IntCallback() {
                                @Override
                                public void onItemSelected(int position) {
                                    try {
                                        // Reads the clicked row from the adapter's cursor; any
                                        // failure while building the Intent is swallowed and
                                        // nothing opens.
                                        Cursor cursor = qualityAdapter.cursor;
                                        cursor.moveToPosition(position);
                                        streamUrl = cursor.getString(1);
                                        streamHeader = cursor.getString(3);
                                        // Only rows whose iscast text contains "true" keep a cast
                                        // URL; others clear it.
                                        if (cursor.getString(2).contains("true")) {
                                            castUrl = streamUrl;
                                        } else {
                                            castUrl = "";
                                        }
                                        pendingIntent = new Intent(Chhatraya_DetailNewsActivity_CC.this, Chhatraya_VideoPlayerActivity_CC.class);
                                        Bundle extras = new Bundle();
                                        extras.putString("episode", episode);
                                        extras.putString("movieAlias", episodeAlias);
                                        extras.putString("server_id", serverId);
                                        extras.putString("streaming", streamUrl);
                                        extras.putString("streaming_cast", castUrl);
                                        extras.putString(Chhatraya_VideoPlayerActivity_CC.videoIdKey, "0");
                                        extras.putString(Chhatraya_VideoPlayerActivity_CC.urlKey, streamUrl);
                                        extras.putBoolean("AUTO_PLAY_ID", true);
                                        extras.putString(Chhatraya_VideoPlayerActivity_CC.titleKey, episodeTitle);
                                        extras.putString("movie_id", movieId);
                                        extras.putString("cover", coverUrl);
                                        extras.putString("movie_name", movieTitle);
                                        extras.putString("streaming_json", "");
                                        extras.putBoolean("isMovie", isMovie);
                                        extras.putString("headerStreaming", streamHeader);
                                        extras.putString("imdbid", imdbId);
                                        pendingIntent.putExtras(extras);
                                        // The first three plays open directly and each bumps
                                        // playCount, from 0 to 3; with playCount at 3 the next
                                        // pick waits for a Facebook interstitial handled by
                                        // DetailNewsAdListener. playCount is reset to 0 only in
                                        // onRewardedVideoAdClosed.
                                        if (AppConfig.playCount >= 3) {
                                            loadingDialog.show();

                                            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
                                            interstitialAd.setAdListener(new DetailNewsAdListener(Chhatraya_DetailNewsActivity_CC.this, interstitialAd));
                                            interstitialAd.loadAd();
                                        } else {

                                            startPendingIntent(Chhatraya_DetailNewsActivity_CC.this);
                                            AppConfig.playCount++;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            };

                            try {
                                // Episode fields are copied in order, so a non-numeric episode
                                // number throws after they are set and only episodeIndex keeps its
                                // old value; "3" gives index 2.
                                Episode selectedEpisode = episodeAdapter.episodes.get(position);
                                episodeTitle = selectedEpisode.title;
                                episodeAlias = selectedEpisode.alias;
                                episode = selectedEpisode.episode;
                                imdbId = selectedEpisode.imdbId;
                                if (Integer.parseInt(episode) > 0) {
                                    episodeIndex = Integer.parseInt(episode) - 1;
                                }
                            } catch (Exception e) {
                            }

                            // Clears the notice flag, cancels any scheduled runnable and zeroes
                            // the pending count before the new search starts.
                            notFoundShown = 0;
                            if (pendingRunnable != null) {
                                handler.removeCallbacks(pendingRunnable);
                            }
                            pendingRequests.set(0);
                            // Passes alias, server id, episode alias and episode number, though
                            // doInBackground only reads the third of these.
                            new LoadMovieTask(Chhatraya_DetailNewsActivity_CC.this).execute(filmItem.alias, serverId, episodeAlias, episode);
                        }
                    };
                }

            }
        };

        serialDetail.execute(new FilmItem[]{filmItem});
    }

    /**
     * Appends a stream unless its URL is already in streams; for example, the same URL reported by
     * two sources gives one row. The adapter is refreshed even when no row was added, so
     * qualityAdapter must already exist. Nothing happens once stopLoading is set.
     */
    public final void addStream(String url, String cast, String header, String quality, int speed) {
        streamExists = false;
        if (!stopLoading) {
            if (streamCursor != null) {
                for (int index = 0; index < streams.size(); index++) {
                    if (url.equals(streams.get(index).url)) {
                        streamExists = true;
                        break;
                    }
                }
                if (!streamExists) {
                    streams.add(new StreamSource(episodeAlias, url, cast, header, quality, speed));
                    // Speed is boxed so the MatrixCursor row holds an Integer alongside the string
                    // columns.
                    streamCursor.addRow(new Object[]{episodeAlias, url, cast, header, quality, Integer.valueOf(speed)});
                }
            }
            qualityAdapter.notifyDataSetChanged();
            attachDismissCallback();
        }
    }

    @Override
    public void onBackPressed() {

        // With the stream panel open, back only closes it and stops the search; the TV path guards
        // the same steps with a try.
        if (slideView.getVisibility() == View.VISIBLE) {

            destroyWebViews();

            if (Chhatraya_HomeActivity_CC.isTvMode) {
                try {
                    stopLoading = true;
                    slidePanel.hide();
                    slideView.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return;
            }

            stopLoading = true;
            slidePanel.hide();
            slideView.setVisibility(View.GONE);

        } else if (!Chhatraya_HomeActivity_CC.isTvMode) {
            stopLoading = true;
            finish();
            super.onBackPressed();
        } else if (!exitRequested && !closeButton.isFocused()) {
            closeButton.requestFocus();
        } else if (!exitRequested && closeButton.isFocused()) {
            finish();
            super.onBackPressed();
        } else if (exitRequested) {
            exitRequested = false;
            stopLoading = true;
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Resizes the poster on rotation in touch mode. Landscape uses a 240dp width; portrait uses
     * screen width minus 100dp, such as 1080px at density 2 giving 880px wide and 1320px high.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        if (!Chhatraya_HomeActivity_CC.isTvMode) {

            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int px = (int) (240 * getResources().getDisplayMetrics().density);
                posterImage.getLayoutParams().width = px;
                posterImage.getLayoutParams().height = (int) (1.5 * px);
                posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
                posterImage.requestLayout();

            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                int px = (int) (ScreenUtils.getScreenWidth(Chhatraya_DetailNewsActivity_CC.this) - 100 * getResources().getDisplayMetrics().density);
                posterImage.getLayoutParams().width = px;
                posterImage.getLayoutParams().height = (int) (1.5 * px);
                posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
                posterImage.requestLayout();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Allows disk and network work on the main thread without StrictMode penalties for this
        // activity.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        if (getIntent().getExtras() != null) {

            movieTitle = getIntent().getExtras().getString("title");
            movieId = getIntent().getExtras().getString("alias");
            String traktIdExtra = getIntent().getExtras().getString("trakt_id");
            // A present trakt_id means season and is_show are parsed too; any of them that is not
            // numeric makes parseInt throw during onCreate.
            if (traktIdExtra != null && traktIdExtra.length() > 0) {
                traktId = Integer.parseInt(getIntent().getExtras().getString("trakt_id"));
                season = Integer.parseInt(getIntent().getExtras().getString("season"));
                isShow = Integer.parseInt(getIntent().getExtras().getString("is_show"));
            }

            poster = getIntent().getExtras().getString("poster");

            // Argument order is alias, show flag, trakt id, season, title and poster; the numbers
            // are stored as strings.
            filmItem = new FilmItem(
                    movieId,
                    String.valueOf(isShow),
                    String.valueOf(traktId),
                    String.valueOf(season),
                    movieTitle,
                    poster);
        }

        if (Chhatraya_HomeActivity_CC.isTvMode) {
            setContentView(R.layout.chhatraya_activity_detail_news_tv);

            progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);

            initAds();

            contentLayout = (LinearLayout) findViewById(R.id.lnr_layout);

            // Top and bottom margins are 5% of screen height converted to dp; the percentage is
            // taken in int arithmetic first, so height 1080 at density 2 gives 54 then 27.
            int heightPixels = ScreenUtils.getScreenHeight(Chhatraya_DetailNewsActivity_CC.this);
            FrameLayout.LayoutParams marginParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            int offsetSideDp = (int) (pixelWidth * 5 / 100 / getResources().getDisplayMetrics().density);
            float offsetTopPx = heightPixels * 5 / 100;
            marginParams.setMargins(offsetSideDp, (int) (offsetTopPx / getResources().getDisplayMetrics().density),
                    (int) (pixelWidth * 5 / 100 / getResources().getDisplayMetrics().density),
                    (int) (offsetTopPx / getResources().getDisplayMetrics().density));
            contentLayout.setLayoutParams(marginParams);
            bindViews();

            // Cleared before the More Like tab is created.
            MoreLikeFragment.needsReload = false;
            EpisodeFragment tab1 = new EpisodeFragment();
            MoreLikeFragment tab2 = new MoreLikeFragment();
            tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
            tabAdapter.fragments.add(tab1);
            tabAdapter.titles.add("Episode");
            tabAdapter.fragments.add(tab2);
            tabAdapter.titles.add("More Like");

            tvPager.setAdapter(tabAdapter);
            // A limit of 10 keeps both TV tabs created while the other is shown.
            tvPager.setOffscreenPageLimit(10);

            tabLayout.setupWithViewPager(tvPager);
            tabLayout.setOnTabSelectedListener(new DetailTabListener(this));

        } else {
            setContentView(R.layout.chhatraya_activity_detail_news);

            progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);

            initAds();
            bindViews();
            // Lets the window extend past the screen edges, so the margins below place content
            // clear of the system bars.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

            // Top offset in dp depends on the density bucket: 38 for low, 19 for high, 25 for all
            // others; at high density (1.5) 19dp becomes 28px.
            int scrollMarginTopDp = 25;
            int dpi = displayMetrics.densityDpi;
            switch (dpi) {

                case DisplayMetrics.DENSITY_LOW:
                    scrollMarginTopDp = 38;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    scrollMarginTopDp = 19;
                    break;
            }

            FrameLayout.LayoutParams swipeViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Leaves 53dp at the bottom for the ad banner layout.
            swipeViewParams.setMargins(0, (int) (scrollMarginTopDp * getResources().getDisplayMetrics().density), 0, (int) (53 * getResources().getDisplayMetrics().density));
            swipeRefresh.setLayoutParams(swipeViewParams);

            FrameLayout.LayoutParams boxViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The stream panel sits 10dp inside the sides and 10dp lower than the scroll area.
            boxViewParams.setMargins((int) (10 * getResources().getDisplayMetrics().density), (int) ((scrollMarginTopDp + 10) * getResources().getDisplayMetrics().density),
                    (int) (10 * getResources().getDisplayMetrics().density), (int) (53 * getResources().getDisplayMetrics().density));

            slideView.setLayoutParams(boxViewParams);

            MoreLikeFragment.needsReload = false;
            EpisodeFragment episodeFragment = new EpisodeFragment();
            DetailInfoFragment infoFragment = new DetailInfoFragment();
            MoreLikeFragment moreLikeFragment = new MoreLikeFragment();

            tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
            tabAdapter.fragments.add(episodeFragment);
            tabAdapter.titles.add("EPISODE");
            tabAdapter.fragments.add(infoFragment);
            tabAdapter.titles.add("INFORMATION");
            tabAdapter.fragments.add(moreLikeFragment);
            tabAdapter.titles.add("MORE LIKE");

            contentPager.setAdapter(tabAdapter);
            contentPager.setOnTouchListener(new DetailTouchListener(this));

            tabLayout.setupWithViewPager(contentPager);
            // A limit of 3 keeps all three pages created, which loadDetails relies on when it
            // writes into the fragments' static views.
            contentPager.setOffscreenPageLimit(3);

            contentPager.addOnPageChangeListener(new DetailPageChangeListener(this));
            tabLayout.setOnTabSelectedListener(new DetailTabSelectedListener(this));

            titleText.setText(movieTitle);
        }

        // Disabled at first; the refresh listener is only attached below when a network is
        // available.
        swipeRefresh.setEnabled(false);

        database = new BookmarkRepository(this);
        historyDatabase = new HistoryRepository(this);

        // Screen width in pixels, read after the layout margins above were computed.
        pixelWidth = ScreenUtils.getScreenWidth(this);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Closing the panel destroys the hidden WebViews first, so their scripts stop reporting
        // streams.
        closeSlideButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                destroyWebViews();
                if (!Chhatraya_HomeActivity_CC.isTvMode) {
                    contentPager.requestDisallowInterceptTouchEvent(true);
                    detailScrollView.requestFocus();
                }

                slidePanel.hide();
                slideView.setVisibility(View.GONE);
            }
        });


        //Browser
        userAgent = new WebView(this).getSettings().getUserAgentString();
        browser = (WebView) findViewById(R.id.browser);
        CookieManager.getInstance().setAcceptThirdPartyCookies(browser, true);
        browser.setWebChromeClient(new WebChromeClient());
        browser.setWebViewClient(new WebViewClient());
        browser.clearCache(true);
        browser.clearHistory();
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Similar-movie rows cached for this title are dropped so the More Like tab reloads them.
        this.getContentResolver().delete(MediaContract.SimilarMoviesTable.contentUri, "id_old = ? ", new String[]{movieId});
        // Preference key is "script" plus the API path; the current value is the default when none
        // is stored.
        script = getSharedPreferences("myPrefs", MODE_PRIVATE).getString("script" + AppConfig.apiPath, script);
        loadingDialog = new ProgressDialog(this);
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setIndeterminateDrawable(new Circle());
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setMessage("Downloading New Version Android Webview ...");
        loadingDialog.setMessage("Loading ...");

        // Without a network, no details are loaded and only the no-connection layout is shown.
        boolean isConnected = ApiUtils.isNetworkAvailable(this);

        if (isConnected) {

            noConnectionLayout.setVisibility(View.GONE);

            if (!Chhatraya_HomeActivity_CC.isTvMode) {
                swipeRefresh.setOnRefreshListener(new DetailRefreshListener(this));
            }

            // Favorite

            if (filmItem != null) {

                // Alias is quoted by sqlEscapeString; a null alias becomes the text "null" and
                // matches no normal row.
                Cursor cursor = BookmarkRepository.helper.query("SELECT * FROM bookmark_film WHERE alias = "
                        + DatabaseUtils.sqlEscapeString(String.valueOf(filmItem.alias)) + " ;");
                cursor.moveToFirst();
                // A matching row means the title is bookmarked, shown by the filled icon; the
                // click listener toggles from this state.
                if (cursor.moveToFirst() && cursor.getCount() != 0) {
                    isBookmarked = true;
                    bookmarkButton.setImageDrawable(ContextCompat.getDrawable(Chhatraya_DetailNewsActivity_CC.this, R.drawable.chhatraya_ic_bookmark_white_24dp));
                } else {
                    isBookmarked = false;
                    bookmarkButton.setImageDrawable(ContextCompat.getDrawable(Chhatraya_DetailNewsActivity_CC.this, R.drawable.chhatraya_ic_bookmark_border_white_24dp));
                }
                bookmarkButton.setOnClickListener(new DetailBookmarkClickListener(this));
            }

            loadDetails(0);
        } else {

            // Offline, the loading dialog is rebuilt as a spinner with the watch-ad message and
            // title.
            noConnectionLayout.setVisibility(View.VISIBLE);
            loadingDialog = new ProgressDialog(Chhatraya_DetailNewsActivity_CC.this);
            loadingDialog.setMax(100);
            loadingDialog.setMessage("Video Ad Loading....");
            loadingDialog.setTitle("Please Watch Full Ad For Watch Movie");
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * Banners are destroyed before the superclass call; either may be null if its network was
     * never reached.
     */
    @Override
    public void onDestroy() {
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adMobBanner != null) {
            adMobBanner.pause();
        }
        super.onPause();
    }

    /**
     * Every resume, including the return from the player, sets stopLoading, so results from a
     * search still running are dropped.
     */
    @Override
    public void onResume() {
        stopLoading = true;
        if (!Chhatraya_HomeActivity_CC.isTvMode) {
            contentPager.requestDisallowInterceptTouchEvent(true);
            detailScrollView.requestFocus();
        }
        super.onResume();
        if (adMobBanner != null) {
            adMobBanner.resume();
        }
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * A rewarded ad that fails to load still opens the player when an Intent is pending.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int error) {
        loadingDialog.dismiss();
        if (pendingIntent != null)
        {
            startActivity(pendingIntent);
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Only this callback marks the reward; closing the ad without it leaves rewarded false.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        rewarded = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * After rewardDelayMs (2500ms), an earned reward opens the player and resets playCount to 0;
     * otherwise a toast asks the user to watch the full ad.
     */
    @Override
    public void onRewardedVideoAdClosed() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rewarded) {
                    startPendingIntent(Chhatraya_DetailNewsActivity_CC.this);
                    rewarded = false;
                    AppConfig.playCount = 0;
                } else {
                    Toast.makeText(getApplicationContext(), "Please Watch Full Ad For Watching Movie", Toast.LENGTH_SHORT).show();
                }
            }
        }, rewardDelayMs);
    }

    /**
     * The ad is shown as soon as it loads, and the loading dialog is dismissed.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        rewardedVideoAd.show();
        loadingDialog.dismiss();
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    /**
     * Puts a Facebook banner in the ad layout; on error it adds an AdMob smart banner, and if that
     * fails a StartApp banner centred horizontally. A full-screen Facebook ad also loads, with the
     * progress overlay shown, once interstitialCounter exceeds the threshold; with a threshold of
     * 2, calls at counts 0, 1 and 2 show none and the call at 3 does. The counter rises on every
     * call.
     */
    public void initAds() {

        adContainer = (RelativeLayout) findViewById(R.id.layout_ad_detail);
        bannerAd = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        bannerAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob banner, then to a StartApp banner
                adLayout = (RelativeLayout) findViewById(R.id.layout_ad_detail);
                adMobBanner = new com.google.android.gms.ads.AdView(getApplicationContext());
                adMobBanner.setAdUnitId(AppConfig.admobBannerId);
                adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adLayout.addView(adMobBanner);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        ((RelativeLayout) findViewById(R.id.layout_ad_detail)).addView(new Banner(getApplicationContext()), bannerParams);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                adMobBanner.loadAd(adRequest);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });

        // InterstitialAdHandler owns the ad from here, and the overlay stays visible until
        // hideProgressOverlay is called.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new InterstitialAdHandler(this, interstitialAd));
            interstitialAd.loadAd();
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AppConfig.interstitialCounter++;
    }

    /**
     * Destroys every hidden WebView and removes it from detailLayout, then clears loadedUrls so
     * the same sources can load again on the next pick; any exception is swallowed.
     */
    public void destroyWebViews() {
        try {
            if (webViews != null && webViews.size() > 0) {
                for (int i = 0; i < webViews.size(); i++) {
                    webViews.get(i).destroy();
                    detailLayout.removeView(webViews.get(i));
                }
            }
            loadedUrls.clear();
        } catch (Exception e) {
        }
    }

    /**
     * Loads a Drive download page in the shared browser with a fixed mobile user agent. When a
     * finished page URL contains "googleuser", that URL is added as a 720 stream with speed 5.
     * Otherwise the script reads the markup around the download link, takes the confirm code, and
     * loads the URL again with "&confirm=" appended.
     */
    public final void loadGoogleDrive(String driveId) {

        final String url = AppConfig.driveUrl + "uc?export=download&id=" + driveId;
        browser.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.65 Mobile Safari/537.36");
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, final String pageUrl) {
                if (pageUrl.contains("googleuser")) {
                    castUrl = pageUrl;
                    streamUrl = pageUrl;
                    addStream(pageUrl, "0", "", "720", 5);
                } else {
                    browser.evaluateJavascript("(function() { return (document.getElementById('uc-download-link').parentElement.innerHTML); })();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String result) {
                            if (result != null && result.length() > 10) {
                                // Quotes and backslashes become underscores so the JS string
                                // result can be matched directly.
                                String unquoted = result.replace('\"', '_').replace('\\', '_');
                                Matcher matcher = Pattern.compile("confirm=(.*?)&amp").matcher(unquoted);
                                String confirmCode = "";
                                // The last match wins; with no match the code is empty and the URL
                                // ends in "&confirm=".
                                while (matcher.find()) {
                                    confirmCode = matcher.group(1);
                                }
                                confirmCode.length();
                                StringBuilder sb = new StringBuilder();
                                sb.append(url);
                                sb.append("&confirm=");
                                sb.append(confirmCode);
                                loadUrlForward(Chhatraya_DetailNewsActivity_CC.this, sb.toString(), 0);
                            }
                        }
                    });
                }
            }
        });
        browser.loadUrl(url);
    }

    /**
     * Starts a search from sourceJson: streams is emptied, a non-empty data.did starts the Drive
     * flow, and each sourceWebList entry adds one pending request before loading its URL. An empty
     * or missing list ends the search at once, and any JSON error, such as a missing "did" key,
     * ends it before any source loads.
     */
    public void parseSources() {

        streams = new ArrayList<>();
        try {

            JSONObject streamObject = new JSONObject(sourceJson);
            JSONObject data = streamObject.getJSONObject("data");

            String driveId = data.getString("did");

            if (driveId.length() > 0) {
                loadGoogleDrive(driveId);
            }

            if (sourceWebList != null && sourceWebList.length() > 0) {
                for (int i = 0; i < sourceWebList.length(); i++) {
                    JSONObject scriptObject = sourceWebList.getJSONObject(i);
                    // A later entry's script overrides an earlier one, so the last entry with a
                    // long enough "to" value sets episodeScript.
                    if (scriptObject.getString("to").length() > 4) {
                        episodeScript = scriptObject.getString("to");
                    }
                    String sourceUrl = scriptObject.getString("url");
                    pendingRequests.incrementAndGet();
                    loadSourceUrl(sourceUrl, 0);
                }
            } else {
                finishLoading();
            }
        } catch (JSONException e) {
            finishLoading();
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view for the layout in use; in TV mode contentPager stays unset, so code
     * touching it is guarded by the isTvMode checks.
     */
    public void bindViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.detail_swipe_refresh);
        posterImage = (ImageView) findViewById(R.id.poster);
        posterBackground = (ImageView) findViewById(R.id.poster_background);
        if (Chhatraya_HomeActivity_CC.isTvMode) {
            tvPager = (ViewPager) findViewById(R.id.viewPagerContent);
        } else {
            contentPager = (Chhatraya_WrapContentViewPager_CC) findViewById(R.id.viewPagerContent);
        }
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        detailScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        titleText = (TextView) findViewById(R.id.tvTitle);
        noConnectionLayout = (RelativeLayout) findViewById(R.id.rltNoConnect);
        closeButton = (ImageButton) findViewById(R.id.btnClose);
        slideView = findViewById(R.id.slideView2);
        backgroundView = slideView;
        slidePanel = new SlideDismissTouchListener(slideView);
        // The panel starts hidden once it has been laid out, until an episode pick calls show.
        slidePanel.hideWhenLaidOut();
        detailLayout = (ViewGroup) findViewById(R.id.detail_layout);
        closeSlideButton = (ImageButton) findViewById(R.id.btnclose2);
        bookmarkButton = (ImageButton) findViewById(R.id.btnBookmark);
        progressBar = (ProgressBar) findViewById(R.id.determinateBar);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        releaseDayText = (TextView) findViewById(R.id.tvReleaseDay);
        durationText = (TextView) findViewById(R.id.tvDuration);
        ratingText = (TextView) findViewById(R.id.tvRating);
        descriptionText = (TextView) findViewById(R.id.tvDescription);
        iconLayout = (RelativeLayout) findViewById(R.id.rltIcon);
        starsLayout = (FlowLayout) findViewById(R.id.lnrStar);
        directorLayout = (FlowLayout) findViewById(R.id.lnrDirector);
        genresLayout = (FlowLayout) findViewById(R.id.lnrGenres);
        qualityText = (TextView) findViewById(R.id.tvQuality);
        // Tints the indeterminate spinner with the player seekbar colour.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.player_seekbar), PorterDuff.Mode.SRC_IN);

    }

    /**
     * Opens one source URL unless it was already loaded. YouTube URLs go to the extractor; any
     * other URL gets the script, user agent and allowed hosts of the matching webScripts entry and
     * then loads in a new hidden WebView. Every path that fails or finishes is expected to lower
     * pendingRequests.
     */
    public void loadSourceUrl(String url, int unused) {
        if (!loadedUrls.contains(url)) {
            loadedUrls.add(url);
            if (url.contains("youtube")) {
                // Extract the YouTube streams on a background thread and add the known resolutions
                // on the main thread
                try {
                    YouTubeExtractor extractor = new YouTubeExtractor.Builder().build();
                    // The id is the text after "watch?v=", so ".../watch?v=abc" gives "abc"; a URL
                    // without that marker is cut from index 7.
                    String videoId = url.substring(url.indexOf("watch?v=") + 8);
                    extractor.extract(videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<YouTubeExtraction>() {
                        @Override
                        public void accept(YouTubeExtraction extraction) {
                            int index = 0;
                            for (; index < extraction.getVideoStreams().size(); index++) {
                                String resolution = extraction.getVideoStreams().get(index).getResolution().toString();
                                // Only resolutions containing 360, 480, 720 or 1080 are added,
                                // each with speed 5; streamUrl ends up holding the last added one.
                                if (resolution.contains("360") || resolution.contains("480") || resolution.contains("720") || resolution.contains("1080")) {
                                    streamUrl = extraction.getVideoStreams().get(index).getUrl();
                                    addStream(extraction.getVideoStreams().get(index).getUrl(), "0", "", extraction.getVideoStreams().get(index).getResolution().toString(), 5);
                                }
                            }
                            // The source counts as resolved once all its streams are added, and
                            // the search ends if none remain pending.
                            pendingRequests.decrementAndGet();
                            if (pendingRequests.intValue() < 1) {
                                finishLoading();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // An extraction error lowers the count but does not call
                            // finishLoading.
                            pendingRequests.decrementAndGet();
                        }
                    });
                } catch (Exception e) {
                    pendingRequests.decrementAndGet();
                }
                return;
            }
            try {
                String host = new URL(url).getHost();
                // Entries are checked in order and later matches overwrite earlier ones; a domain
                // containing the host or a "*" wildcard both match.
                for (int index = 0; index < webScripts.length(); index++) {
                    JSONObject scriptObject = webScripts.getJSONObject(index);
                    String domain = scriptObject.getString("domain");
                    if (domain.contains(host)) {
                        script = scriptObject.getString("js");
                        userAgent = scriptObject.getString("useragent");
                        allowedHosts = scriptObject.getJSONArray("allows");
                    } else if (domain.contains("*")) {
                        allowedHosts = scriptObject.getJSONArray("allows");
                        script = scriptObject.getString("js");
                        userAgent = scriptObject.getString("useragent");
                    }
                }
                // The source's own host is appended when the list is non-empty; if no entry ever
                // matched, allowedHosts is null and the exception is caught, keeping the previous
                // settings.
                if (allowedHosts.length() > 0) {
                    allowedHosts.put(host);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!stopLoading) {
                long startTime = System.currentTimeMillis();
                new StringBuilder().append(url).append(" -- ").append(String.valueOf(startTime));
                // The WebView is attached to detailLayout so its page runs, but kept invisible;
                // destroyWebViews detaches it later.
                WebView webView = new WebView(this);
                webViews.add(webView);
                webView.getSettings().setUserAgentString(userAgent);
                detailLayout.addView(webView);
                webView.setVisibility(View.INVISIBLE);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                webView.setWebChromeClient(new DetailNewsChromeClient(this));
                webView.clearCache(true);
                webView.clearHistory();
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setSupportMultipleWindows(false);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                // Page scripts report results by calling getSomeString on the "jsinterface"
                // object.
                webView.addJavascriptInterface(new StreamJsInterface(), "jsinterface");
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                webView.getSettings().setAllowFileAccess(false);
                webView.getSettings().setAllowContentAccess(true);
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                WebSettings settings = webView.getSettings();
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                long elapsed = System.currentTimeMillis() - startTime;
                new StringBuilder().append(url).append(" -- ").append(String.valueOf(elapsed));
                // AllowedHostWebViewClient receives this activity, which holds the allowedHosts
                // and script chosen above.
                webView.setWebViewClient(new AllowedHostWebViewClient(this));
                long loadTime = System.currentTimeMillis();
                new StringBuilder().append(url).append(" -- ").append(String.valueOf(loadTime));
                try {
                    webView.loadUrl(url);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Bridge called from page JavaScript on a WebView thread, so work is moved to the UI thread
     * and stopLoading is checked again there. Each message is JSON with type, url, cast, header,
     * quality and speed fields.
     */
    public final class StreamJsInterface {

        @JavascriptInterface
        public void getSomeString(final String value) {
            scriptReceived = true;

            long receivedAt = System.currentTimeMillis();
            new StringBuilder().append(value).append(" -- ").append(String.valueOf(receivedAt));

            if (!stopLoading) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!stopLoading) {
                                if (value.length() > 4) {
                                    JSONObject message = new JSONObject(value);
                                    int type = message.getInt("type");
                                    // Type -3 announces another request, so the count rises before
                                    // the URL is read.
                                    if (type == -3) {
                                        pendingRequests.incrementAndGet();
                                    }

                                    String streamUrl = message.getString("url");
                                    String cast = message.getString("cast");
                                    String header = message.getString("header");
                                    String quality = message.getString("quality");
                                    int speed = message.getInt("speed");

                                    if (streamUrl != null && streamUrl.length() > 4) {
                                        // Type 0 resolves a request, 1 delivers a stream, 4
                                        // carries a comma-separated list of sources and 2 a single
                                        // source; any other type changes nothing here.
                                        if (type == 0) {
                                            pendingRequests.decrementAndGet();
                                        } else if (type == 1) {
                                            if (!streamUrl.contains("http")) {
                                                streamUrl = "https:" + streamUrl;
                                            }
                                            castUrl = streamUrl;
                                            // The local streamUrl shadows the field, so the outer
                                            // instance is named explicitly.
                                            Chhatraya_DetailNewsActivity_CC.this.streamUrl = streamUrl;
                                            addStream(streamUrl, cast, header, quality, speed);
                                        } else if (type == 4) {
                                            if (streamUrl.length() > 4) {
                                                // Each piece longer than four characters is loaded
                                                // as a new source; loadedUrls skips ones already
                                                // opened.
                                                String[] sourceUrls = streamUrl.split(",");
                                                for (int i = 0; i < sourceUrls.length; i++) {
                                                    if (sourceUrls[i].length() > 4) {
                                                        loadSourceUrl(sourceUrls[i], 1);
                                                    }
                                                }
                                            }
                                        } else if (type == 2) {
                                            loadSourceUrl(streamUrl, 1);
                                        }
                                    } else {
                                        // A message without a usable URL, or one of four
                                        // characters or fewer, counts as a resolved request.
                                        pendingRequests.decrementAndGet();
                                    }
                                } else {
                                    pendingRequests.decrementAndGet();
                                }
                                // Checked after every message, so the search ends as soon as the
                                // count reaches zero.
                                if (pendingRequests.intValue() < 1) {
                                    finishLoading();
                                }
                            }
                        } catch (JSONException e) {
                            // Unparseable JSON, or a missing field, also resolves one request.
                            pendingRequests.decrementAndGet();
                            if (pendingRequests.intValue() < 1) {
                                finishLoading();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests the stream data for one episode; the network call is enqueued, so the reply arrives
     * later through DetailRetrofitCallback, which passes it to handleResponse.
     */
    public class LoadMovieTask extends AsyncTask<String, Void, String> {

        public LoadMovieTask(Context context) {
        }

        /**
         * Stores the source and script lists from the reply. A non-empty streamList fetches the
         * last entry's streamUrl on the thread pool through StreamListTask; an empty one goes
         * straight to parseSources, and any failure ends the search.
         */
        public void handleResponse(LoadMovieTask task, JSONObject response) throws JSONException {
            try {

                JSONObject streamObject = response.getJSONObject("data");
                JSONArray streamList = streamObject.getJSONArray("streamList");
                task.getActivity().sourceWebList = streamObject.getJSONArray("sourceWebList");
                task.getActivity().webScripts = streamObject.getJSONArray("webscript");

                // The stream list's reply sets sourceJson and then parses the sources.
                if (streamList.length() > 0) {
                    String listUrl = streamList.getJSONObject(streamList.length() - 1).getString("streamUrl");
                    AsyncTask<String, Void, String> responseTask = new ScreenUtils.StreamListTask(new StreamListCallback(task));
                    String[] params = {listUrl};
                    responseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                } else {
                    task.getActivity().parseSources();
                }

            } catch (Exception e) {
                e.printStackTrace();
                task.getActivity().finishLoading();
            }
        }

        @Override
        public String doInBackground(String... params) {
            ApiService apiService = b.v.k.AppUtils.getRetrofit().create(ApiService.class);
            RequestParams.put("EpicodeID", params[2]);
            apiService.getEpisode(RequestParams.build()).enqueue(new DetailRetrofitCallback(this));
            return null;
        }

        @Override
        public void onPostExecute(String result) {
        }

        /**
         * Gives the callback classes access to the enclosing activity's fields and methods.
         */
        public Chhatraya_DetailNewsActivity_CC getActivity() {
            return Chhatraya_DetailNewsActivity_CC.this;
        }
    }
}
