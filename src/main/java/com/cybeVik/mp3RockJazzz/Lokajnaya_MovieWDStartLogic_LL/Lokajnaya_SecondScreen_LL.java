/*
 * Shows a start screen that loads a native ad and a banner, asks for storage permissions, and
 * shows or hides three menu rows based on static AppConfig flags, each row opening another
 * activity. Launch bookkeeping in the default SharedPreferences counts starts and remembers the
 * promoted app link, and together with the appnew flag this decides whether an install dialog
 * appears. Tapping the start row runs FetchServerConfigTask. It downloads a JSON configuration off
 * the main thread and copies each field into the default SharedPreferences. It then always opens
 * the music main activity and finishes this screen, whether or not the download or the parsing
 * worked.
 */
package com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAd;
import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Biarkansal_AA;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.R;
import com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV.Vyomakeshaya_MainActivity_VV;

import app.config.AppConfig;
import movie.app.common.main.MovieBannerAdListener;
import core.media.app.common.NativeAdCallback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the start menu. Its views, ad objects and preference handles are public fields set
 * up in onCreate, and the ad views are released in onDestroy.
 */
public class Lokajnaya_SecondScreen_LL extends AppCompatActivity {

    /**
     * Menu rows found by id in onCreate. Each row gets its click listener even when hidden, so a
     * hidden row keeps its listener but cannot be tapped.
     */
    public LinearLayout startLayout;
    public LinearLayout hdMovieLayout;
    public LinearLayout rateLayout;
    public LinearLayout yuvMovieLayout;


    /**
     * Only onPause, onResume and onDestroy touch this field, each behind a null check, so those
     * calls are skipped while it is null.
     */
    public com.google.android.gms.ads.AdView adMobView;
    /**
     * The Facebook banner created in onCreate. Its lifecycle matches the other ad view except that
     * it is not paused or resumed here.
     */
    public com.facebook.ads.AdView facebookAdView;

    /**
     * Parent view for the banner. It is looked up after loadNativeAd, which finds its own
     * container by a different id.
     */
    public RelativeLayout bannerContainer;
    /**
     * Created in onCreate before the launch bookkeeping, because both the link check and the
     * install dialog write the appnew flag through its editor.
     */
    public AppConfig appConfig;
    /**
     * Built on a ContextThemeWrapper so the install dialog uses the MyAlertDialogTheme style.
     */
    public AlertDialog.Builder alertBuilder;
    /**
     * Default SharedPreferences for this activity, holding the launch counter read in onCreate.
     */
    public SharedPreferences prefs;
    public RelativeLayout  starAppContainer;

    /**
     * Order matters here: setContentView must run before any findViewById, and appConfig must
     * exist before the appnew checks and the dialog listeners that use its editor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lokajnaya_startscreen);

        loadNativeAd();
        bannerContainer = (RelativeLayout) findViewById(R.id.admobViewContainer);


        // This instance's banner; onDestroy destroys it.
        facebookAdView = new com.facebook.ads.AdView(getApplicationContext(), AppConfig.fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(facebookAdView);
        facebookAdView.loadAd();
        facebookAdView.setAdListener(new MovieBannerAdListener(this));


        // Runtime permission requests exist only from API 23 on. Both storage permissions are
        // requested together with request code 10 if either one is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);

            }

        }


        startLayout = (LinearLayout) findViewById(R.id.ll_start);
        rateLayout = (LinearLayout) findViewById(R.id.ll_rate);
        hdMovieLayout = (LinearLayout) findViewById(R.id.ll_hdmovienew);
        yuvMovieLayout = (LinearLayout) findViewById(R.id.yuvmovie);


        // The flag is compared as text, so only the exact string "true" shows the row, while
        // values such as "TRUE" or "yes" hide it. The two checks below work the same way.
        if (AppConfig.showHdMovie.equals("true")) {
            hdMovieLayout.setVisibility(View.VISIBLE);
        } else {
            hdMovieLayout.setVisibility(View.GONE);

        }

        hdMovieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Lokajnaya_SecondScreen_LL.this, Chhatraya_HomeActivity_CC.class);
                startActivity(i);
            }
        });


        if (AppConfig.showRateButton.equals("true")) {
            rateLayout.setVisibility(View.VISIBLE);

        } else {
            rateLayout.setVisibility(View.GONE);
        }

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Lokajnaya_SecondScreen_LL.this, Lokajnaya_MainActivity_LL.class);
                startActivity(i);

            }
        });

        if (AppConfig.showYuvMovie.equals("true")) {
            yuvMovieLayout.setVisibility(View.VISIBLE);

        } else {
            yuvMovieLayout.setVisibility(View.GONE);
        }

        yuvMovieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Lokajnaya_SecondScreen_LL.this, Anasuyakaya_Biarkansal_AA.class);
                startActivity(i);

            }
        });

        // The start row triggers the config download, and the screen stays up until onPostExecute
        // navigates away.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FetchServerConfigTask().execute();
            }
        });


        appConfig = new AppConfig(this);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // firstTime counts launches. The first launch reads 0 and stores 1, and the next launch
        // reads 1 and stores 2.
        int startCount = prefs.getInt("firstTime", 0);
        String lastMovie = prefs.getString("lastmovie", "0");

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("firstTime", startCount + 1);

        // commit writes synchronously, so the new count is saved before the branch below reads the
        // same preferences again.
        editor.commit();

        // On the first start, records the current link as the one the install prompt refers to.
        if (startCount == 0) {

            SharedPreferences defaultPrefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            editor = defaultPrefs.edit();
            editor.putString("applink", AppConfig.appLink);
            editor.commit();
        } else {
            String storedLink = PreferenceManager.getDefaultSharedPreferences(this).getString("applink", "");

            // A configured link that differs from the stored one clears appnew, so the install
            // prompt returns for the new target. Example: the stored link is A and the config now
            // holds B, so appnew becomes false and the dialog below shows.
            if (!storedLink.equals(AppConfig.appLink)) {

                appConfig.editor.putBoolean("appnew", false);
                appConfig.editor.commit();
            }
        }


        ContextThemeWrapper dialogContext = new ContextThemeWrapper(this, R.style.MyAlertDialogTheme);

        alertBuilder = new AlertDialog.Builder(dialogContext);

        if (AppConfig.showInstallPrompt.equals("true")) {

            // Prompt to install the app behind the configured link until it has been opened once

            Boolean appNew = appConfig.preferences.getBoolean("appnew", false);
            appConfig.editor.putBoolean("appnew", appNew);

            // appnew defaults to false, so the dialog shows on every launch until Install is
            // pressed once. After that it stays hidden until the link check above clears the flag.
            if (!appNew) {
                // setCancelable(false) keeps back presses and outside taps from dismissing the
                // dialog, so only the two buttons close it.
                alertBuilder
                        .setMessage(AppConfig.installDialogMessage)
                        .setCancelable(false)
                        .setPositiveButton(
                                "Install",
                                new DialogInterface.OnClickListener() {
                                    // Finishes this screen and opens the link with ACTION_VIEW. It
                                    // then marks appnew true and stores the link, so the next
                                    // launch's link comparison matches and no prompt appears.
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.appLink)));

                                        appConfig.editor.putBoolean("appnew", true);
                                        appConfig.editor.commit();

                                        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplication());

                                        SharedPreferences.Editor editor = defaultPrefs.edit();
                                        editor.putString("applink", AppConfig.appLink);
                                        editor.commit();

                                    }
                                })
                        .setNegativeButton("Try To Later",
                                new DialogInterface.OnClickListener() {
                                    // Cancel only closes the dialog. appnew stays false, so the
                                    // prompt returns on the next launch.
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = alertBuilder.create();
                alert.setTitle(AppConfig.installDialogTitle);
                alert.show();

            }

        }
    }



    /**
     * Non-static inner task, so it keeps a reference to the activity. It uses that reference for
     * preference contexts and for navigation in onPostExecute.
     */
    public class FetchServerConfigTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {

            String jsonResponse = null;
            try {

                OkHttpClient client = new OkHttpClient();
                // The connect and read timeouts are each set to 120 seconds, and during that time
                // the start screen stays up with no change.
                client.setConnectTimeout(120L, TimeUnit.SECONDS);
                client.setReadTimeout(120L, TimeUnit.SECONDS);
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(AppConfig.serverConfigUrl);
                Request request = requestBuilder.build();

                // execute blocks this background thread. OkHttp returns a response rather than
                // throwing for an HTTP error status, so an error body still reaches the JSON
                // parser below and fails there.
                jsonResponse = client.newCall(request).execute().body().string();


            } catch (Throwable t) {
                // Any request failure leaves the stored configuration unchanged
                jsonResponse = null;
            }

            if (jsonResponse != null) {
                try {
                    // Each getJSONArray, getBoolean and getString call throws JSONException if its
                    // key is missing or has the wrong type. The catch then skips every key after
                    // that point, while keys already committed stay stored.
                    JSONObject serverConfig = new JSONObject(jsonResponse);

                    // An empty cloudid array stores an empty id; nextInt(0) would throw.
                    JSONArray cloudIdArray = serverConfig.getJSONArray("cloudid");
                    String[] cloudIds = new String[cloudIdArray.length()];
                    for (int i = 0; i < cloudIdArray.length(); i++) {
                        cloudIds[i] = cloudIdArray.getString(i);
                        Log.d("SERVER_JSON", "cloudid: " + cloudIds[i]);
                    }

                    Random random = new Random();
                    // Picks one id uniformly at random. With three ids, nextInt(3) gives 0, 1 or
                    // 2.
                    int index = cloudIds.length == 0 ? -1 : random.nextInt(cloudIds.length);
                    String cloudId = index < 0 ? "" : cloudIds[index];

                    // Each field is written with its own editor and a synchronous commit, so every
                    // key is on disk before the next field is parsed.
                    SharedPreferences.Editor cloudIdEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    cloudIdEditor.putString("thirdy_cloudid", cloudId);
                    cloudIdEditor.commit();
                    Log.d("SERVER_JSON", "FINAL_cloudid: " + cloudId);

                    Boolean isCloudOnly = serverConfig.getBoolean("cloudonly");
                    SharedPreferences.Editor cloudOnlyEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    cloudOnlyEditor.putBoolean("thirdy_cloudonly", isCloudOnly);
                    cloudOnlyEditor.commit();
                    Log.d("SERVER_JSON", "isCloudOnly: " + isCloudOnly);

                    Boolean isCloudEnabled = serverConfig.getBoolean("enablecloud");
                    Context context = getApplicationContext();
                    SharedPreferences.Editor cloudEnabledEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    cloudEnabledEditor.putBoolean("thirdy_cloudenabled", isCloudEnabled);
                    cloudEnabledEditor.commit();
                    // fmd_ForceDisable is read here before this response's forcedisablecloud is
                    // written below, so the check uses the value from an earlier fetch. Example:
                    // the stored value is false and the response has enablecloud true and
                    // forcedisablecloud true. fmd_alreadyenabled is then set true now, and
                    // fmd_ForceDisable becomes true only for later runs. This block only ever sets
                    // fmd_alreadyenabled to true and never clears it.
                    if (isCloudEnabled && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fmd_ForceDisable", false)) {
                        SharedPreferences.Editor alreadyEnabledEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        alreadyEnabledEditor.putBoolean("fmd_alreadyenabled", true);
                        alreadyEnabledEditor.commit();
                    }
                    Log.d("SERVER_JSON", "isCloudEnabled: " + isCloudEnabled);

                    // Written after the cloud-enabled check above, so this value takes effect on
                    // the next fetch rather than the current one.
                    Boolean isForceDisableCloud = serverConfig.getBoolean("forcedisablecloud");
                    SharedPreferences.Editor forceDisableEditor = PreferenceManager.getDefaultSharedPreferences(Lokajnaya_SecondScreen_LL.this.getApplicationContext()).edit();
                    forceDisableEditor.putBoolean("fmd_ForceDisable", isForceDisableCloud);
                    forceDisableEditor.commit();
                    Log.d("SERVER_JSON", "isforceDisableCloud: " + isForceDisableCloud);

                    Boolean isShowRateDialog = serverConfig.getBoolean("regular_rate");
                    SharedPreferences.Editor rateDialogEditor = PreferenceManager.getDefaultSharedPreferences(Lokajnaya_SecondScreen_LL.this.getApplicationContext()).edit();
                    rateDialogEditor.putBoolean("fmd_rate_dialog", isShowRateDialog);
                    rateDialogEditor.commit();
                    Log.d("SERVER_JSON", "regular_rate: " + isShowRateDialog);

                    Boolean isShowRateOnDownload = serverConfig.getBoolean("rate_on_download");
                    SharedPreferences.Editor downloadRateEditor = PreferenceManager.getDefaultSharedPreferences(Lokajnaya_SecondScreen_LL.this.getApplicationContext()).edit();
                    downloadRateEditor.putBoolean("thirdy_download_rate", isShowRateOnDownload);
                    downloadRateEditor.commit();
                    Log.d("SERVER_JSON", "isShowRateOnDownload: " + isShowRateOnDownload);

                    Boolean isShowRateOnSearch = serverConfig.getBoolean("rate_on_search");
                    SharedPreferences.Editor searchRateEditor = PreferenceManager.getDefaultSharedPreferences(Lokajnaya_SecondScreen_LL.this.getApplicationContext()).edit();
                    searchRateEditor.putBoolean("thirdy_search_rate", isShowRateOnSearch);
                    searchRateEditor.commit();
                    Log.d("SERVER_JSON", "isShowRateOnSearch: " + isShowRateOnSearch);

                    // The promotion flag and its URL, title, message and button labels are stored
                    // as separate keys. If a later one is missing, the earlier ones are still
                    // saved.
                    Boolean hasPromotion = serverConfig.getBoolean("haspromotion");
                    SharedPreferences.Editor hasPromotionEditor = PreferenceManager.getDefaultSharedPreferences(Lokajnaya_SecondScreen_LL.this.getApplicationContext()).edit();
                    hasPromotionEditor.putBoolean("thirdy_hasPromotion", hasPromotion);
                    hasPromotionEditor.commit();
                    Log.d("SERVER_JSON", "hasPromotionBoolean: " + hasPromotion);

                    String promotionUrl = serverConfig.getString("promotion_url");
                    SharedPreferences.Editor promotionUrlEditor = PreferenceManager.getDefaultSharedPreferences(Lokajnaya_SecondScreen_LL.this.getApplicationContext()).edit();
                    promotionUrlEditor.putString("thirdy_promoURL", promotionUrl);
                    promotionUrlEditor.commit();
                    Log.d("SERVER_JSON", "PromotionURL: " + promotionUrl);

                    String promotionTitle = serverConfig.getString("promotion_title");
                    SharedPreferences.Editor promotionTitleEditor = PreferenceManager.getDefaultSharedPreferences(Lokajnaya_SecondScreen_LL.this.getApplicationContext()).edit();
                    promotionTitleEditor.putString("thirdy_promoTitle", promotionTitle);
                    promotionTitleEditor.commit();
                    Log.d("SERVER_JSON", "PromotionTitle: " + promotionTitle);

                    String promotionMessage = serverConfig.getString("promotion_message");
                    SharedPreferences.Editor promotionMessageEditor = PreferenceManager.getDefaultSharedPreferences(Lokajnaya_SecondScreen_LL.this.getApplicationContext()).edit();
                    promotionMessageEditor.putString("thirdy_promoMessage", promotionMessage);
                    promotionMessageEditor.commit();
                    Log.d("SERVER_JSON", "PromotionMessage: " + promotionMessage);

                    String promotionYes = serverConfig.getString("promotion_yes");
                    SharedPreferences.Editor promotionYesEditor = PreferenceManager.getDefaultSharedPreferences(Lokajnaya_SecondScreen_LL.this.getApplicationContext()).edit();
                    promotionYesEditor.putString("thirdy_promoYes", promotionYes);
                    promotionYesEditor.commit();
                    Log.d("SERVER_JSON", "PromotionYes: " + promotionYes);

                    String promotionNo = serverConfig.getString("promotion_no");
                    SharedPreferences.Editor promotionNoEditor = PreferenceManager.getDefaultSharedPreferences(Lokajnaya_SecondScreen_LL.this.getApplicationContext()).edit();
                    promotionNoEditor.putString("thirdy_promoNo", promotionNo);
                    promotionNoEditor.commit();
                    Log.d("SERVER_JSON", "PromotionNo: " + promotionNo);

                    // The last field parsed. It is stored only if every earlier key parsed,
                    // because any exception jumps to the catch.
                    Boolean isEnableAdmob = serverConfig.getBoolean("enable_admob");
                    SharedPreferences.Editor enableAdmobEditor = PreferenceManager.getDefaultSharedPreferences(Lokajnaya_SecondScreen_LL.this.getApplicationContext()).edit();
                    enableAdmobEditor.putBoolean("thirdy_enableAdmob", isEnableAdmob);
                    enableAdmobEditor.commit();
                    Log.d("SERVER_JSON", "isEnableAdmob: " + isEnableAdmob);


                } catch (JSONException e) {
                    // The parse error is only printed. doInBackground still returns normally, so
                    // onPostExecute runs as usual.
                    e.printStackTrace();
                }

            }
            // Returns null because the results go to SharedPreferences, not to onPostExecute.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, whether it succeeded or not. It replaces
         * this screen with the music main activity, and finish removes this screen from the back
         * stack.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Intent intent = new Intent(Lokajnaya_SecondScreen_LL.this, Vyomakeshaya_MainActivity_VV.class);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Destroys the ad views before super.onDestroy. The null checks cover a view that was never
     * created.
     */
    @Override
    public void onDestroy() {

        if (adMobView != null) {
            adMobView.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Resumes the ad view after the superclass resume, mirroring onPause, which pauses it before
     * the superclass pause.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adMobView != null) {
            adMobView.resume();
        }
    }

    @Override
    public void onPause() {

        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }

    /**
     * Only delegates, so back keeps the default behaviour and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads the Facebook native ad for the starApp container. NativeAdCallback is given the
     * activity, the ad and the container, and it is set as the listener before loadAd starts the
     * request.
     */
    public void loadNativeAd()
    {
        final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.starApp);
        final NativeAd nativeAd = new NativeAd(getApplicationContext(), AppConfig.facebookNativeId);

        nativeAd.setAdListener(new NativeAdCallback(this,nativeAd,adContainer));
        nativeAd.loadAd();
    }
}
