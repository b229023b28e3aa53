/*
 * Runs the app's main screen. onCreate asks for storage permission on newer Android versions, may
 * show a promotion or rate dialog based on flags in the default SharedPreferences, and sets up a
 * download progress dialog, a banner ad and, past a shared counter threshold, an interstitial with
 * a progress overlay. It then wires up the toolbar and drawer, loads an initial result list
 * through a ResultLoader, and gives the list a click listener that uses the same loader.
 * onSearchClick either asks the user to rate the app or opens the result screen with the typed
 * query. The overlay shown during interstitial loading stays up until hideProgressOverlay is
 * called.
 */
package com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.cybeVik.mp3RockJazzz.R;

import app.config.AppConfig;
import movie.app.common.main.MovieBannerAdListener;
import d.m.a.n.LaterListener;
import d.m.a.n.RateNowListener;
import d.m.a.n.ResultItemClickListener;
import d.m.a.n.ResultLoader;
import movie.app.common.main.MovieInterstitialAdListener;
import movie.app.common.main.ProgressOverlayHost;
import player.music.app.ui.PromoClickListener;

public class Vyomakeshaya_MainActivity_VV extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ProgressOverlayHost {

  /**
   * Filled by the ResultLoader in onCreate; item clicks go to a listener holding that same loader.
   */
  public ListView resultList;
    /**
     * Made visible in onCreate while an interstitial loads, and hidden again only through
     * hideProgressOverlay.
     */
    public RelativeLayout progressOverlay;
    public com.google.android.gms.ads.AdView bannerAdView = null;

    /**
     * Created and attached in onCreate, then destroyed in onDestroy before the activity is torn
     * down.
     */
    public AdView facebookAdView = null;
    public RelativeLayout adContainer;
    public static RelativeLayout secondaryAdContainer;

    /**
     * Set up in onCreate as a horizontal 0 to 100 bar; no code here shows or updates it.
     */
    public ProgressDialog progressDialog;


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Only the downloads and rate items are handled; any other id falls through and just
        // returns false.
        if (id == R.id.downloads) {

            // Opens the system's list of downloads.
            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);

            startActivity(intent);
        } else if (id == R.id.rate) {

            try {

                String packageName = getPackageName();

                // The market scheme needs a store app; if no activity can handle it, startActivity
                // throws ActivityNotFoundException and the web address below is used instead.
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + packageName)));

            } catch (ActivityNotFoundException anfe) {

                // This fallback call has no catch of its own.
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }

        }
        // Returning false tells the NavigationView not to show the tapped item as selected.
        return false;
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so Back never closes the screen directly; only the
        // Yes button calls finish.
        AlertDialog.Builder builder = new AlertDialog.Builder(Vyomakeshaya_MainActivity_VV.this);

        builder.setMessage("Do you want to Exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // Closes only this activity.
                                finish();

                            }
                        });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Dismisses the dialog and leaves the activity running.
                        dialog.cancel();

                    }
                });

        builder.show();

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.vyomakeshaya_activitymain);

        // Before Android M, permissions are granted at install, so there is nothing to request at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            //Do not need to check the permission
            Log.e("Permission error", "You already have the permission");
        }
        else{
            if(checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){
                //You already have the permission, just go ahead.
                Log.e("Permission error","You have permission");

            }
            else{
                //You do not have the permission. Ask for it
                Log.e("Permission error", "You have asked for permission");
                // The request is asynchronous; onCreate carries on without waiting, using request
                // code 1.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        // Both flags default to false. When both are set, the promotion wins and the rate branch,
        // including its counter update, is skipped for this launch.
        Boolean hasPromotion = PreferenceManager.getDefaultSharedPreferences(Vyomakeshaya_MainActivity_VV.this).getBoolean("thirdy_hasPromotion", false);
        Boolean rateDialog = PreferenceManager.getDefaultSharedPreferences(Vyomakeshaya_MainActivity_VV.this).getBoolean("fmd_rate_dialog", false);

        if (hasPromotion)
        {
            // Any exception while building or showing the dialog is swallowed, so startup
            // continues with no dialog.
            try
            {
                // Missing title, URL and message fall back to empty strings; the button labels
                // fall back to Yes and No.
                String promoTitle = PreferenceManager.getDefaultSharedPreferences(Vyomakeshaya_MainActivity_VV.this).getString("thirdy_promoTitle", "");
                String promoUrl = PreferenceManager.getDefaultSharedPreferences(Vyomakeshaya_MainActivity_VV.this).getString("thirdy_promoURL", "");

                String yesText = PreferenceManager.getDefaultSharedPreferences(Vyomakeshaya_MainActivity_VV.this).getString("thirdy_promoYes", "Yes");
                String noText = PreferenceManager.getDefaultSharedPreferences(Vyomakeshaya_MainActivity_VV.this).getString("thirdy_promoNo", "No");

                String promoMessage = PreferenceManager.getDefaultSharedPreferences(Vyomakeshaya_MainActivity_VV.this).getString("thirdy_promoMessage", "");

                // The wrapper applies the custom dialog style without changing the activity's own
                // theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Vyomakeshaya_MainActivity_VV.this, R.style.MyAlertDialogStyleMC));
                builder.setTitle(promoTitle);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage(promoMessage);
                builder.setPositiveButton(yesText, new PromoClickListener(Vyomakeshaya_MainActivity_VV.this, promoUrl));
                builder.setNegativeButton(noText, new LaterListener());
                builder.setCancelable(false);
                builder.show();
            }
            catch (Exception e) {  }
        }
        else if (rateDialog)
        {

            // Any failure here is swallowed, including during the counter write, so the launch
            // count may not advance.
            try {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Vyomakeshaya_MainActivity_VV.this);

                //GET THE NUMBER OF TIMES THE APP IS OPENED.
                int timesOpened = prefs.getInt("counter", 1);

                //GET IF USER RATED ALREADY FROM SHARED PREFRENCES.
                int rated = prefs.getInt("rated_already", 0);

                // The counter defaults to 1, so the first launch gets 1 (odd, no dialog) and
                // stores 2. The second launch reads 2 and shows the dialog, the third reads 3 and
                // does not. The dialog appears on even launches until rated_already is 1.
                if(timesOpened != 0 && timesOpened %2 == 0 && rated!=1){

                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Vyomakeshaya_MainActivity_VV.this, R.style.MyAlertDialogStyleMC));
                    builder.setTitle("Rate this app");
                    builder.setMessage("Love this app? How about giving it 5 Stars? Thanks for your support!");

                    RateNowListener rateNowListener = new RateNowListener(Vyomakeshaya_MainActivity_VV.this);
                    builder.setPositiveButton("Rate now",rateNowListener);

                    LaterListener rateLaterListener = new LaterListener();
                    builder.setNegativeButton("Later",rateLaterListener);
                    builder.setCancelable(false);

                    builder.show();

                }

                // The counter goes up on every launch that reaches this branch, whether or not the
                // dialog was shown.
                SharedPreferences.Editor editor = prefs.edit();

                editor.putInt("counter",timesOpened+1);
                // commit writes synchronously, so the new count is on disk before onCreate
                // continues.
                editor.commit();

            }
            catch (Exception e)
            {

            }

        }

        //Set the progress dialog for downloading
        progressDialog = new ProgressDialog(this);

        progressDialog.setMessage("Downloading mp3... Downloaded File Goes To \'Tuneload\' Folder");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        // The positive button is labelled HIDE and gets the same listener type as the Later
        // buttons.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE,"HIDE", new LaterListener());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);

        // We load ads
        progressOverlay = (RelativeLayout) this.findViewById(R.id.progress_overlay);
        adContainer = (RelativeLayout) this.findViewById(R.id.adViewbh);
        // Built with the application context rather than the activity.
        facebookAdView = new AdView(this.getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);

        //Facebook Banner Ad
        adContainer.addView(facebookAdView);
        facebookAdView.loadAd();
        facebookAdView.setAdListener(new MovieBannerAdListener(Vyomakeshaya_MainActivity_VV.this));

        // The counter is static, so it is shared by every instance in the process. It also grows
        // on every onCreate, including recreation after a configuration change. Once it passes the
        // threshold, every later create loads an interstitial until one shows.
        if(AppConfig.interstitialCounter > AppConfig.interstitialThreshold){
            final InterstitialAd interstitialAd = new InterstitialAd(this.getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new MovieInterstitialAdListener(Vyomakeshaya_MainActivity_VV.this, interstitialAd));
            interstitialAd.loadAd();
            // The overlay covers the screen while the interstitial loads, until
            // hideProgressOverlay runs.
            progressOverlay.setVisibility(View.VISIBLE); }

        // The increment comes after the comparison, so the check sees the previous value. For
        // example, with threshold 3 and counter 3 there is no load; the counter becomes 4 and the
        // next create loads.
        AppConfig.interstitialCounter++;

        Context appContext = getApplicationContext();
        SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        appPrefs =  PreferenceManager.getDefaultSharedPreferences(appContext);

        // The cloud setting is read here but its value is not used.
        if(appPrefs.getBoolean("fmd_alreadyenabled", false)) {
            appPrefs =  PreferenceManager.getDefaultSharedPreferences(appContext);

            if (appPrefs.getBoolean("fmd_ForceDisable", false)) {

                appPrefs.getBoolean("thirdy_cloudenabled", false);

            }
        } else {
            appPrefs.getBoolean("thirdy_cloudenabled", false);
        }

        // Set up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Set up the drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button; the two string ids are
        // its accessibility descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        // Brings the toggle icon in line with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The list sits inside the contentmain view, so it is looked up through that parent.
        resultList = (ListView) findViewById(R.id.contentmain).findViewById(R.id.listview_result);
        final ResultLoader resultLoader = new ResultLoader();

        // Clears any adapter before the loader fills the list.
        resultList.setAdapter(null);
        Context cloudContext = getApplicationContext();
        SharedPreferences cloudPrefs = PreferenceManager.getDefaultSharedPreferences(cloudContext);
        cloudPrefs =  PreferenceManager.getDefaultSharedPreferences(cloudContext);
        Boolean cloudEnabled;
    // cloudEnabled is true when fmd_alreadyenabled is set and fmd_ForceDisable is not. In every
    // other case it takes thirdy_cloudenabled. For example, alreadyenabled true and ForceDisable
    // false gives true regardless of the cloud flag, while alreadyenabled false with cloud flag
    // false gives false.
    if(cloudPrefs.getBoolean("fmd_alreadyenabled", false)) {
        cloudPrefs =  PreferenceManager.getDefaultSharedPreferences(cloudContext);

        if (cloudPrefs.getBoolean("fmd_ForceDisable", false)) {

            cloudEnabled = cloudPrefs.getBoolean("thirdy_cloudenabled", false);
        } else {
            cloudEnabled = true;
        }
    } else{
        cloudEnabled = cloudPrefs.getBoolean("thirdy_cloudenabled", false);
    }
        // Starts the initial load with the fixed string "Free", a true flag, and the cloud flag
        // worked out above.
        resultLoader.load(Vyomakeshaya_MainActivity_VV.this, this.resultList, "Free", true, cloudEnabled);

        // The click listener gets the same loader that ran the search, so clicks resolve against
        // that loader's results.
        resultList.setOnItemClickListener(new ResultItemClickListener(Vyomakeshaya_MainActivity_VV.this, resultLoader));

    }

    @Override
    public void onDestroy() {

        // Ads are released before super.onDestroy so their resources go while the activity still
        // exists.
        if (bannerAdView != null)
        {
            this.bannerAdView.destroy();
        }

        if (facebookAdView != null) {

            facebookAdView.destroy();

        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, and in onResume it is resumed after
        // super.onResume, so it runs only while the activity is active.
        if (bannerAdView != null)
        {
            this.bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null)
        {
            this.bannerAdView.resume();
        }
    }

    public void onSearchClick(View view) {

        //Get the query string.
        EditText search = findViewById(R.id.text_query);
        // An empty field is not rejected; an empty string is passed on as the query.
        String query = search.getText().toString();

        //Send rate message to user before each search.

        Boolean rateSearch = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("thirdy_search_rate",false);
        // rated_already counts as rated only when it equals exactly 1; the default is 0.
        int rated = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("rated_already", 0);

        // In this branch no search starts, and the field is still cleared at the end, so the typed
        // query is not kept.
        if (rateSearch && rated != 1) {

            try {
                //GET IF USER RATED ALREADY FROM SHARED PREFRENCES.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Vyomakeshaya_MainActivity_VV.this);
                // Reads the same rated_already key as the check above.
                int storedRated = prefs.getInt("rated_already", 0);

                if (storedRated != 1) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Vyomakeshaya_MainActivity_VV.this, R.style.MyAlertDialogStyleMC));
                    builder.setTitle("Rate this app");
                    builder.setMessage("Before you search for music, Please Rate this app with 5 stars!");

                    RateNowListener rateNowListener = new RateNowListener(Vyomakeshaya_MainActivity_VV.this);
                    builder.setPositiveButton("Rate now", rateNowListener);

                    LaterListener rateLaterListener = new LaterListener();
                    builder.setNegativeButton("Later", rateLaterListener);
                    // Not cancelable, so the user must pick Rate now or Later to dismiss it.
                    builder.setCancelable(false);

                    builder.show();

                }
            }
            catch (Exception e){

            }

        } else {

            // The result screen receives the query under the extra key "query".
            Intent intent = new Intent(Vyomakeshaya_MainActivity_VV.this, Vyomakeshaya_ResultActivity_VV.class);

            intent.putExtra("query", query);
            startActivity(intent);

        }

        //Clear the search field.
        search.setText("");
    }

    public void hideProgressOverlay() {
        // INVISIBLE hides the overlay but keeps its space in the layout, unlike GONE.
        progressOverlay.setVisibility(View.INVISIBLE);
    }
}
