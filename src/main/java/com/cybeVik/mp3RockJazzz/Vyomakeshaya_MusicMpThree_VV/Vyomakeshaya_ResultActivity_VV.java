/*
 * Lists search results for the query extra under a toolbar with an Up button and a Facebook
 * banner. onCreate titles the screen "Search: " plus the query, derives a cloud flag from
 * preferences and hands the list, query and flag to ResultLoader. The same loader instance goes to
 * the item click listener, so clicks are handled against that loader.
 */
package com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.cybeVik.mp3RockJazzz.R;

import app.config.AppConfig;
import movie.app.common.main.MovieBannerAdListener;
import d.m.a.n.ResultItemClickListener;
import d.m.a.n.ResultLoader;

public class Vyomakeshaya_ResultActivity_VV extends AppCompatActivity {
    public ListView resultList;
    public com.google.android.gms.ads.AdView adView;
    public AdView bannerAdView;
    public RelativeLayout adContainer;
    public static RelativeLayout secondAdContainer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vyomakeshaya_activityresults);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        View resultContent = findViewById(R.id.contentresult);
        resultList = (ListView) resultContent.findViewById(R.id.listview_result);
        getIntent().getExtras();
        Bundle extras = getIntent().getExtras();
        // Callers must pass extras containing query; the bundle is used with no null check.
        String query = extras.getString("query");
        setTitle("Search: "+query);

        ResultLoader resultLoader = new ResultLoader();
        // Clears any earlier adapter before the loader is started.
        resultList.setAdapter(null);
        Context appContext = this.getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // True when fmd_alreadyenabled is set and fmd_ForceDisable is not; in every other case the
        // value comes from thirdy_cloudenabled. For example, alreadyenabled true, ForceDisable
        // true and thirdy_cloudenabled false give false.
        Boolean cloudEnabled = prefs.getBoolean("fmd_alreadyenabled", false);
        if (cloudEnabled && !PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("fmd_ForceDisable", false))
        {
            cloudEnabled = true;
        }else{
            cloudEnabled = prefs.getBoolean("thirdy_cloudenabled", false);
        }
        resultLoader.load(this, resultList, query, false, cloudEnabled);
        resultList.setOnItemClickListener(new ResultItemClickListener(this, resultLoader));

        // The banner is built and placed the same way as on the player screen.
        adContainer = (RelativeLayout)findViewById(R.id.adViewbh);
        bannerAdView = new AdView(this.getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        bannerAdView.setAdListener(new MovieBannerAdListener(this));
    }

    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    /**
     * Destroys whichever ad views exist before the activity goes away.
     */
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }
}
