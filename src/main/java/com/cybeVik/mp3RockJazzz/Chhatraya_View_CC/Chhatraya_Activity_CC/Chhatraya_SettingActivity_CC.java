/*
 * Builds a settings screen whose single entry logs in to or out of Trakt, in a TV or phone layout
 * chosen by Chhatraya_HomeActivity_CC.isTvMode. onCreate reads the stored token, refresh token and
 * expiry from the "mycache" preferences, queues a refresh once the expiry has passed, loads the ad
 * banners and calls setupSettingsList. requestAccessToken posts a device code and, through
 * TokenPollRetryListener and TokenPollRetryRunnable, asks again after a delay on each error; on
 * success it stores the token, pushes local bookmarks and history through postTraktSync and
 * rebuilds the list. Logout clears the local tables, revokes the token and resets the stored
 * values.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.v.k.AppUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
import app.config.AppConfig;
import app.database.BookmarkRepository;
import app.database.HistoryRepository;
import app.model.SettingItem;
import app.subtitle.SettingsAdapter;
import app.ui.listeners.SettingsErrorListener;
import app.ui.listeners.TraktDeviceCodeListener;
import app.ui.listeners.TraktDeviceCodeRequest;
import app.ui.listeners.SettingAdListener;
import app.ui.listeners.MessageDialogListener;
import app.ui.listeners.MessagePositiveCallback;
import app.ui.listeners.TraktTokenCallback;
import app.ui.listeners.TokenRefreshRequest;
import app.ui.listeners.TokenRevokeRequest;
import app.util.EmptyStringListener;
import app.util.IntCallback;
import app.util.NoOpErrorListener;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own navigation listener in the phone layout; the TV layout uses a menu RecyclerView
 * instead.
 */
public class Chhatraya_SettingActivity_CC extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * AdMob banner, created only after the Facebook banner reports an error, so it stays null
     * otherwise; the lifecycle methods check for null.
     */
    public com.google.android.gms.ads.AdView bannerAdView;
    public static AdView fbBannerAd;

    public ArrayList<SettingItem> menuItems;
    public NavigationView navigationView;
    public RecyclerView menuRecycler;
    public Toolbar toolbar;

    /**
     * Both fields are set from the same R.id.layout_ad container, the one the banners are added
     * to.
     */
    public static RelativeLayout adContainer, adLayout;

    public FrameLayout mainFrame;
    /**
     * progressOverlay is made visible while an interstitial loads, and hideProgress makes it
     * invisible again.
     */
    public RelativeLayout progressOverlay,contentLayout;

    public TextView toolbarTitle,titleText;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Absolute expiry in seconds since 1970; 0 means no expiry is stored, and the expiry check in
     * onCreate is then skipped.
     */
    public long tokenExpiresAt = 0;
    /**
     * An empty string means logged out; setupSettingsList and the item click handler both branch
     * on it.
     */
    public String traktToken;

    public Activity activity;

    public SettingsAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView settingsRecycler;

    public String refreshToken = "";
    /**
     * requestAccessToken saves a received token only while this is non-null, and dismisses it
     * then.
     */
    public Dialog loginDialog;
    public boolean tokenValid = true;
    /**
     * Position of the navigation menu item checked for this screen; the phone menu must hold at
     * least seven items or getItem throws.
     */
    public int selectedMenuIndex = 6;

    public long timeOfDay;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Navigation is handled by ScreenUtils with this screen's index; returning true marks the
        // item as selected.
        ScreenUtils.onMenuItemSelected(menuItem.getItemId(), this,selectedMenuIndex);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        prefs = getSharedPreferences("mycache", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The three keys read here are the same keys requestAccessToken writes and the logout
        // handler resets.
        traktToken = prefs.getString("tokenTrakt", "");
        refreshToken = prefs.getString("refresh_token", "");
        tokenExpiresAt = prefs.getLong("expires_date", 0);

        // Milliseconds since local midnight (zone offset plus DST offset applied)
        Calendar calendar = Calendar.getInstance();
        long nowMillis = calendar.getTimeInMillis();
        long offset = calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET);
        // Example: at UTC+2 with no DST the offset is 7,200,000; at 22:00 UTC the time in the day
        // is 79,200,000, the sum is 86,400,000, and the remainder 0 is local midnight.
        timeOfDay = (nowMillis + offset) % 86400000;

        // The stored expiry is in seconds since 1970, so it is compared with the current time in seconds.
        if (nowMillis / 1000 > tokenExpiresAt && tokenExpiresAt != 0) {
            tokenValid = false;
        }
        // A refresh request goes out only when a token is stored and the check above cleared
        // tokenValid. That check needs a nonzero stored expiry.
        if(!tokenValid&&!traktToken.equals("")) {
            // The refresh request's reply goes to TraktTokenCallback and its errors to
            // SettingsErrorListener.
            AppUtils.getRequestQueue(this).add(new TokenRefreshRequest(this, Request.Method.POST, AppConfig.traktApiUrl + "oauth/token", new TraktTokenCallback(this), new SettingsErrorListener(this)));
        }
        if (Chhatraya_HomeActivity_CC.isTvMode) {
            setContentView(R.layout.chhatraya_activity_setting_tv);
            progressOverlay = (RelativeLayout)findViewById(R.id.progress_overlay);
            // loadAds needs the layout already set and progressOverlay found, since it looks up
            // layout_ad and may show the overlay.
            loadAds();
            mainFrame = (FrameLayout)findViewById(R.id.frame_main);
            contentLayout = (RelativeLayout)findViewById(R.id.relative_layout);
            titleText = (TextView) findViewById(R.id.title_category);
            LinearLayout tvMenu= (LinearLayout)findViewById(R.id.lnr_menu_tv);
            menuRecycler = (RecyclerView)findViewById(R.id.recycleMenuProl);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            // Each margin is 5% of the screen size divided by density; e.g. a width of 1920 gives
            // 96, and at density 2 a margin of 48.
            lp.setMargins((int) (( Chhatraya_HomeActivity_CC.screenWidth*5/100)/getResources().getDisplayMetrics().density), (int) (( Chhatraya_HomeActivity_CC.screenHeight*5/100)/getResources().getDisplayMetrics().density), (int) (( Chhatraya_HomeActivity_CC.screenWidth*5/100)/getResources().getDisplayMetrics().density), (int) (( Chhatraya_HomeActivity_CC.screenHeight*5/100)/getResources().getDisplayMetrics().density));
            contentLayout.setLayoutParams(lp);

            titleText.setText("Settings");
            titleText.setVisibility(View.VISIBLE);
            tvMenu.setVisibility(View.VISIBLE);

            ScreenUtils.setupTvMenu(this, menuRecycler,selectedMenuIndex );
            ScreenUtils.setupFrame(this, mainFrame);

            // The list is built after the layout is in place because it finds gridview_settings in
            // it.
            setupSettingsList();
        }else {
            setContentView(R.layout.chhatraya_activity_setting);
            progressOverlay = (RelativeLayout)findViewById(R.id.progress_overlay);
            loadAds();
            mainFrame = (FrameLayout)findViewById(R.id.frame_main);

            // ScreenUtils supplies the drawer's NavigationView with the settings title; the
            // listener must be set here for onNavigationItemSelected to be called.
            navigationView=ScreenUtils.setupNavigation(this,getResources().getString(R.string.settings));
            navigationView.setNavigationItemSelectedListener(this);
            Menu menu = navigationView.getMenu();
            MenuItem menuItem = menu.getItem(selectedMenuIndex);
            menuItem.setChecked(true);

            setupSettingsList();
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
        }
    }

    /**
     * Releases whichever banners exist; bannerAdView is null unless the Facebook banner failed.
     */
    @Override
    public void onDestroy() {
        if(bannerAdView!=null) bannerAdView.destroy();
        if(fbBannerAd!=null) fbBannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused here and resumed in onResume.
        if(bannerAdView!=null)  bannerAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(bannerAdView!=null)bannerAdView.resume();
        // navigationView is only set in the phone layout, so the TV guard keeps this from reading
        // a null view; re-checking keeps the item marked on return.
        if(!Chhatraya_HomeActivity_CC.isTvMode)
            navigationView.getMenu().getItem(selectedMenuIndex).setChecked(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }public void loadAds(){
        adLayout = (RelativeLayout) findViewById(R.id.layout_ad);
        // The banner is built with the application context and added to the container before it is
        // loaded.
        fbBannerAd = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adLayout.addView(fbBannerAd);
        fbBannerAd.loadAd();

        fbBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Error path of the Facebook banner: an AdMob smart banner is built for the same
                // container.
                adContainer = (RelativeLayout) findViewById(R.id.layout_ad);
                bannerAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
                bannerAdView.setAdUnitId(AppConfig.admobBannerId);
                bannerAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

                AdRequest request = AdHelper.prepareAdRequest(adContainer, bannerAdView, "B3EEABB8EE11C2BE770B684D95219ECB");

                bannerAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Last fallback: a StartApp Banner, wrap-content size and centered
                        // horizontally, is added to layout_ad.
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
                    public void onAdLeftApplication() {
                    }
                });
                bannerAdView.loadAd(request);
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
        // The counter lives in AppConfig and grows on every call; nothing in this file resets it,
        // so once it exceeds the threshold each later call loads an interstitial. With threshold
        // 2, the call that sees counter 3 loads one.
        if(AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new SettingAdListener(this,interstitialAd));
            interstitialAd.loadAd();
        progressOverlay.setVisibility(View.VISIBLE);
        }
        AppConfig.interstitialCounter++;
    }public void requestAccessToken(final String code, final int intervalSeconds) {
        AppUtils.getRequestQueue(this).add(new StringRequest(Request.Method.POST, AppConfig.traktApiUrl + "oauth/device/token", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String accessToken = jsonObject.getString("access_token");
                    String refreshToken = jsonObject.getString("refresh_token");
                    // Both fields are in seconds, so their sum is the absolute expiry that
                    // onCreate compares; e.g. created_at 1000 and expires_in 500 give 1500.
                    long expiresDate = jsonObject.getLong("expires_in") + jsonObject.getLong("created_at");
                    // With loginDialog null the response is discarded and nothing is stored.
                    if (Chhatraya_SettingActivity_CC.this.loginDialog != null) {
                        Chhatraya_SettingActivity_CC.this.traktToken = accessToken;
                        Chhatraya_SettingActivity_CC.this.prefsEditor.putString("refresh_token", refreshToken);
                        Chhatraya_SettingActivity_CC.this.prefsEditor.putString("tokenTrakt", accessToken);
                        Chhatraya_SettingActivity_CC.this.prefsEditor.putLong("expires_date", expiresDate);
                        // commit writes the values at once, before the sync calls that follow.
                        Chhatraya_SettingActivity_CC.this.prefsEditor.commit();
                        Chhatraya_SettingActivity_CC.this.loginDialog.dismiss();
                        // Bookmarks go to the collection and history to the watched history, both
                        // with the new token; the rebuilt list then shows Logout.
                        Chhatraya_SettingActivity_CC.this.syncBookmarksToTrakt();
                        Chhatraya_SettingActivity_CC.this.syncHistoryToTrakt();
                        Chhatraya_SettingActivity_CC.this.setupSettingsList();
                        Toast.makeText(Chhatraya_SettingActivity_CC.this, "Login Success", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }, new TokenPollRetryListener(this, code, intervalSeconds)) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Form fields for the token request. They match the urlencoded Content-Type
                // returned by getHeaders().
                Map<String, String> params = new HashMap<>();
                params.put("client_id", "YOUR_TRAKT_CLIENT_ID");
                params.put("client_secret", "YOUR_TRAKT_CLIENT_SECRET");
                // The device code is the one captured from requestAccessToken's argument.
                params.put("code", code);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
            }
        });
    }
    /**
     * Set by TokenPollRetryListener; kept here so the offline branch can cancel a pending retry.
     */
    public Handler handler;
    public Runnable retryRunnable;
    public void hideProgress(){
        progressOverlay.setVisibility(View.INVISIBLE);
    }
    /**
     * Rebuilds the list from scratch on each call with one item, id "0", labelled Login or Logout
     * from traktToken, and a fresh adapter.
     */
    public void setupSettingsList(){
        menuItems = new ArrayList<>();

        settingsRecycler = (RecyclerView) findViewById(R.id.gridview_settings);
        if(traktToken.equals(""))
            menuItems.add(new SettingItem("0", "Trakt Login", R.mipmap.ic_launcher));
        else
            menuItems.add(new SettingItem("0", "Trakt Logout", R.mipmap.ic_launcher));

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        settingsRecycler.setLayoutManager(layoutManager);

        int resource =  R.layout.chhatraya_row_settings;
        // The TV layout uses its own row layout.
        if(Chhatraya_HomeActivity_CC.isTvMode)
            resource =  R.layout.chhatraya_row_settings_tv;

        adapter = new SettingsAdapter(resource, this, menuItems);


        settingsRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Only index 0 is handled, so other positions do nothing.
        adapter.itemClickListener = new IntCallback() {
            @Override
            public void onItemSelected(int index) {
                switch (index){
                    // The same entry starts login when no token is stored and asks to confirm
                    // logout otherwise.
                    case 0 : if(traktToken.equals(""))
                        requestDeviceCode();
                    else {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(Chhatraya_SettingActivity_CC.this);
                        builder.title("Trakt Logout");
                        builder.content("Do you want Logout Trakt??");
                        builder.positiveText("OK");
                        builder.negativeText("Cancel");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Removes the rows of bookmark_film and history_film; a failure
                                // here is ignored and logout goes on.
                                BookmarkRepository bookmarkRepository = new BookmarkRepository(activity);
                                try {
                                    bookmarkRepository.db = BookmarkRepository.helper.getWritableDatabase();
                                    bookmarkRepository.db.delete("bookmark_film", "", null);
                                    bookmarkRepository.db.delete("history_film", "", null);
                                } catch (Exception e) {
                                }
                                // The revoke request is built while traktToken still holds the token.
                                revokeTrakt();
                                // Clearing the token and expiry makes setupSettingsList show Login
                                // and stops the expiry check in onCreate.
                                traktToken = "";
                                prefsEditor.putString("tokenTrakt", "");
                                prefsEditor.putLong("expires_date",0);
                                // The separate lastTraktActivity preferences hold the last history
                                // and bookmark markers, which are cleared too.
                                SharedPreferences.Editor edit = activity.getSharedPreferences("lastTraktActivity", MODE_PRIVATE).edit();
                                edit.putString("lasttrakthis", "");
                                edit.putString("lasttraktbookmark", "");
                                edit.commit();
                                prefsEditor.commit();
                                setupSettingsList();
                            }
                        });
                        builder.show();
                    }
                }
            }
        };
    }
    private void revokeTrakt() {
        // The revoke request is sent without waiting: its reply and errors go to listeners that do
        // nothing.
        AppUtils.getRequestQueue(this).add(new TokenRevokeRequest(this, Request.Method.POST, AppConfig.traktApiUrl + "oauth/revoke", new EmptyStringListener(), new NoOpErrorListener()));
    }
    private void requestDeviceCode() {
        // The device code reply is handled by TraktDeviceCodeListener and errors by
        // SettingsErrorListener.
        AppUtils.getRequestQueue(this).add(new TraktDeviceCodeRequest(this, Request.Method.POST, AppConfig.traktApiUrl + "oauth/device/code", new TraktDeviceCodeListener(this), new SettingsErrorListener(this)));
    }
    /**
     * Shows a dialog with one OK button; the positive and dismiss callbacks are handled by the
     * listener classes passed in. The offline branch of TokenPollRetryListener uses it.
     */
    public void showMessageDialog(String title,String message){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.onPositive(new MessagePositiveCallback(this));
        builder.dismissListener(new MessageDialogListener(this));
        builder.title(title);
        builder.content(message);
        builder.positiveText("OK");
        builder.show();
    }

    /**
     * Reads every bookmark_film row, newest first, into movie and show entries and posts them to
     * sync/collection.
     */
    public void syncBookmarksToTrakt(){
        BookmarkRepository bookmarkRepository = new BookmarkRepository(activity);
        Cursor cursor = BookmarkRepository.helper.query("SELECT * FROM bookmark_film ORDER BY create_at DESC  ;");
        cursor.moveToFirst();

        JSONArray moviesArray = new JSONArray();
        JSONObject movieObj;
        JSONArray showsArray = new JSONArray();
        JSONObject showObj;
        int movieCount = 0;
        int showCount = 0;
        // An empty table skips the loop, and empty movies and shows arrays are still posted.
        if (cursor.moveToFirst()) {
            do {
                // Each row has its own try, so a row whose columns cannot be read is skipped and
                // the rest still go out.
                try {

                    // A show row becomes its own entry with one season and episode 1; e.g.
                    // trakt_id 42, season 3 gives
                    // {"ids":{"trakt":42},"seasons":[{"number":3,"episodes":[{"number":1}]}]}.
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("is_show")) == 1) {
                        showObj = new JSONObject();

                        JSONObject ids = new JSONObject();
                        ids.put("trakt",cursor.getInt(cursor.getColumnIndexOrThrow("trakt_id")));
                        showObj.put("ids",ids);

                        JSONArray seasons = new JSONArray();
                        JSONObject season = new JSONObject();
                        season.put("number",cursor.getInt(cursor.getColumnIndexOrThrow("season")));
                        JSONObject episode = new JSONObject();
                        episode.put("number",1);
                        JSONArray episodes = new JSONArray();
                        episodes.put(0,episode);
                        season.put("episodes",episodes);
                        seasons.put(0,season);
                        showObj.put("seasons",seasons);
                        // The running count is the next free index, so each entry is appended and
                        // the array stays dense.
                        showsArray.put(showCount, showObj);
                        showCount++;
                    }else {
                        movieObj = new JSONObject();
                        JSONObject ids = new JSONObject();
                        // Movie ids are read as strings, show ids above as integers.
                        ids.put("trakt",cursor.getString(cursor.getColumnIndexOrThrow("trakt_id")));
                        movieObj.put("ids",ids);
                        moviesArray.put(movieCount, movieObj);
                        movieCount++;
                    }


                } catch (Exception e) {

                }
            } while (cursor.moveToNext());

        }

        // Type 1 selects the sync/collection endpoint in postTraktSync.
        postTraktSync(activity, moviesArray, showsArray, 1);
    }
    /**
     * Builds entries from history_film the same way as syncBookmarksToTrakt, but posts them to the
     * watched history.
     */
    public void syncHistoryToTrakt(){
        HistoryRepository historyRepository = new HistoryRepository(activity);
        Cursor cursor = HistoryRepository.helper.query("SELECT * FROM history_film ORDER BY create_at DESC ;");
        cursor.moveToFirst();

        JSONArray moviesArray = new JSONArray();
        JSONObject movieObj;
        JSONArray showsArray = new JSONArray();
        JSONObject showObj;
        int movieCount = 0;
        int showCount = 0;
        if (cursor.moveToFirst()) {
            do {
                try {
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("is_show")) == 1) {
                        showObj = new JSONObject();

                        JSONObject ids = new JSONObject();
                        ids.put("trakt",cursor.getInt(cursor.getColumnIndexOrThrow("trakt_id")));
                        showObj.put("ids",ids);

                        JSONArray seasons = new JSONArray();
                        JSONObject season = new JSONObject();
                        season.put("number",cursor.getInt(cursor.getColumnIndexOrThrow("season")));
                        JSONObject episode = new JSONObject();
                        episode.put("number",1);
                        JSONArray episodes = new JSONArray();
                        episodes.put(0,episode);
                        season.put("episodes",episodes);
                        seasons.put(0,season);
                        showObj.put("seasons",seasons);
                        showsArray.put(showCount, showObj);
                        showCount++;
                    }else {
                        movieObj = new JSONObject();
                        JSONObject ids = new JSONObject();
                        ids.put("trakt",cursor.getString(cursor.getColumnIndexOrThrow("trakt_id")));
                        movieObj.put("ids",ids);
                        moviesArray.put(movieCount, movieObj);
                        movieCount++;
                    }


                } catch (Exception e) {

                }
            } while (cursor.moveToNext());

        }

        // Type 0 selects the sync/history endpoint.
        postTraktSync(activity, moviesArray, showsArray, 0);
    }

    /**
     * Type 0 posts to sync/history and any other value to sync/collection; the body is
     * {"movies":[...],"shows":[...]}. The context is used only for the request queue, and the
     * reply and errors are ignored.
     */
    public void postTraktSync(final Context context, JSONArray movies, JSONArray shows, int type) {
        String url;
        if (type == 0) {
            url = AppConfig.traktApiUrl + "sync/history";
        } else {
            url = AppConfig.traktApiUrl + "sync/collection";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("movies", movies);
            try {
                jsonObject.put("shows", shows);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is built once and captured by the request.
        final String body = jsonObject.toString();
        AppUtils.getRequestQueue(context).add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes() uses the platform default charset, UTF-8 on Android, as
                // getBodyContentType states.
                return body.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers come from ScreenUtils with this activity, not from the context argument.
                return ScreenUtils.getTraktHeaders(Chhatraya_SettingActivity_CC.this);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        });
    }
}
