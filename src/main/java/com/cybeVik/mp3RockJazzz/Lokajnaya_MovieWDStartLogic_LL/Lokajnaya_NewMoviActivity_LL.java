/*
 * Shows newly released movies as a grid loaded once from a JSON endpoint, alongside a banner ad
 * and, on some visits, an interstitial ad. onCreate sets up the ads, the blurred background and a
 * three-column RecyclerView. Only when AppUtils.isNetworkAvailable is true does it start
 * LoadMoviesTask on Config.newUrl. The task turns each array entry into a MediaItem, appends it to
 * movies and wraps that list in a new MediaAdapter, switching between the progress bar, the list
 * and notFoundLayout through setLoading. hideProgressOverlay is the ProgressOverlayHost hook that
 * clears the overlay raised while an interstitial loads.
 */
package com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import b.v.k.AppUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.cybeVik.mp3RockJazzz.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.config.AppConfig;
import movie.app.common.main.MovieBannerAdListener;
import movie.app.common.main.MovieInterstitialAdListener;
import movie.app.common.main.ProgressOverlayHost;
import app.adapter.MediaAdapter;
import app.data.Config;
import app.ui.list.ItemOffsetDecoration;
import app.ui.list.MediaItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing newly released movies in a three-column grid. The list is fetched once in
 * onCreate from Config.newUrl, with a banner ad and, past a counter threshold, an
 * interstitial ad.
 */
public class Lokajnaya_NewMoviActivity_LL extends AppCompatActivity implements ProgressOverlayHost {

    // Blurred background image behind the list
    public ImageView backgroundImage;

    // ProgressBar that will indicate UI loading
    public ProgressBar progressBar;

    // RecyclerView object to display list of movies
    public RecyclerView recyclerView;

    // Adapter class object to create list of movies
    public MediaAdapter adapter;

    /**
     * Made visible when the response body is null or empty or when parsing yields no items;
     * setLoading(true) hides it.
     */
    public LinearLayout notFoundLayout;

    // movie objects
    public ArrayList<MediaItem> movies;

    /**
     * The ad containers of this instance.
     */
    public RelativeLayout adContainer, secondaryAdContainer;

    /**
     * Created, attached to adContainer and loaded in onCreate; destroyed in onDestroy.
     */
    public AdView facebookBannerAd;

    /**
     * This class never assigns it, so the null checks in onDestroy, onPause and onResume skip it
     * unless other code sets it.
     */
    public com.google.android.gms.ads.AdView adMobBannerAd;

    /**
     * Made visible only on the interstitial path in onCreate and set INVISIBLE by
     * hideProgressOverlay.
     */
    public RelativeLayout progressOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lokajnaya_activity_newmovies);

        progressOverlay = findViewById(R.id.progress_overlay);
        adContainer = findViewById(R.id.adView);
        // Built with the application context and the 50dp-high banner size, then added to the
        // container before loading.
        facebookBannerAd = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookBannerAd);
        facebookBannerAd.loadAd();
        facebookBannerAd.setAdListener(new MovieBannerAdListener(this));
        // AppConfig.interstitialCounter is a shared static counter, and the test is strictly
        // greater: with a threshold of 2, a counter of 2 skips the ad, and after the increment
        // below the next screen sees 3 and loads it.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            // The listener receives this activity as the ProgressOverlayHost together with the ad
            // it serves.
            interstitialAd.setAdListener(new MovieInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            // The overlay stays up until hideProgressOverlay is called through the
            // ProgressOverlayHost interface.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        // Runs on every creation, whether or not an ad was requested.
        AppConfig.interstitialCounter++;

        getIntent().getStringExtra("Id");

        setTitle("New Release Movies");
        // The Up arrow enabled here is handled in onOptionsItemSelected through android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        backgroundImage = findViewById(R.id.img_channel2);
        RequestCreator imageRequest = Picasso.get().load(R.drawable.lokajnaya_bg);
        // Blur radius 13 with sampling 1, so the image is not scaled down before blurring.
        imageRequest.transform(new jp.wasabeef.picasso.transformations.BlurTransformation(Lokajnaya_NewMoviActivity_LL.this, 13, 1));
        // No callback is passed, so a failed load leaves the ImageView unchanged.
        imageRequest.into(backgroundImage, null);

        // Initialize variables
        movies = new ArrayList<>();
        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.vertical_courses_list);

        // Set item size to fixed
        recyclerView.setHasFixedSize(true);

        // Three-column grid layout manager
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Adds the R.dimen.item_offset spacing around each grid cell.
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));

        // With no connection no task runs, so the progress bar, list and not-found views keep the
        // visibility set in the layout.
        if (AppUtils.isNetworkAvailable(this)) {
            // Fetch the list of movies
            new LoadMoviesTask().execute(Config.newUrl);
        }

    }

    /**
     * Releases each banner view that exists before the activity itself is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adMobBannerAd != null) {
            adMobBannerAd.destroy();
        }
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like the back button and leaves this screen through onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause; in onResume it is resumed after
        // super.onResume.
        if (null != adMobBannerAd) {
            adMobBannerAd.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != adMobBannerAd) {
            adMobBannerAd.resume();
        }
    }

    /**
     * Async task class to get json by making HTTP call
     */
    public class LoadMoviesTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before the request, putting the progress bar in place of the
         * list and the not-found view.
         */
        @Override
        public void onPreExecute() {
            setLoading(true);
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. params[0] is the URL passed to execute, and the raw body is
         * handed to onPostExecute.
         */
        @Override
        public String doInBackground(String... params) {
            // Get JSON string from URL
            return AppUtils.httpGet(params[0]);
        }

        /**
         * Runs on the main thread with the body returned by doInBackground.
         */
        @Override
        public void onPostExecute(String jsonStr) {

            super.onPostExecute(jsonStr);
            setLoading(false);
            // A null or empty body goes straight to the not-found view, and no adapter is set.
            if (jsonStr != null && jsonStr.length() != 0) {
                try {
                    // A JSONException stops parsing but keeps the items already added. For
                    // example, if the fourth entry lacks "year", the first three movies are still
                    // shown.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting movies info from json array
                    JSONArray movieArray = jsonObj.getJSONArray("GONOZI");

                    // Every key read below is required: getInt and getString throw on a missing
                    // key, which ends the loop through the catch.
                    for (int i = 0; i < movieArray.length(); i++) {

                        JSONObject movieNode = movieArray.getJSONObject(i);

                        // Storing each json item in variable
                        MediaItem item = new MediaItem();
                        item.itemId = movieNode.getInt("id");
                        item.title = movieNode.getString("channel_title");
                        item.quality = movieNode.getString("channel_quality");
                        item.thumbnail = movieNode.getString("channel_thumbnail");
                        item.url = movieNode.getString("channel_url");
                        item.subtitle = movieNode.getString("channel_subtitle");
                        item.description = movieNode.getString("channel_desc");
                        item.director = movieNode.getString("channel_director");
                        item.year = movieNode.getString("year");
                        item.category = movieNode.getString("category_name");
                        movies.add(item);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // Set movies in adapter for populating in list
                adapter = new MediaAdapter(Lokajnaya_NewMoviActivity_LL.this,
                        movies);

                // Set adapter to RecyclerView
                recyclerView.setAdapter(adapter);

                //Condition for checking if there are no movies available to display
                if (adapter.getItemCount() == 0) {
                    // Covers an empty array, a failure on the first entry, and a top-level object
                    // without the expected array.
                    notFoundLayout.setVisibility(View.VISIBLE);
                } else {
                    notFoundLayout.setVisibility(View.GONE);
                }

            } else {
                // Reached only when the body is null or empty.
                notFoundLayout.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Passing false shows the list but does not touch notFoundLayout, which onPostExecute sets
     * right after.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE hides the overlay but keeps its layout space, unlike GONE.
     */
    public void hideProgressOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

}
