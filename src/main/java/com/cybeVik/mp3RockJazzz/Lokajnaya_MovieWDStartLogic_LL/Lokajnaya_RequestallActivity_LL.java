/*
 * Lists every request in a grid loaded once from a JSON endpoint, next to a banner ad and, past
 * the shared counter threshold, an interstitial ad. onCreate sets up the ads, a blurred background
 * and a three-column RecyclerView. It then starts LoadRequestsTask on AppConfig.allRequestsUrl,
 * but only when AppUtils.isNetworkAvailable is true. The task parses each array entry into a
 * MediaItem added to requests, binds a new MediaAdapter, and switches between the progress bar,
 * the grid and notFoundLayout through setLoading. hideProgressOverlay lets the interstitial
 * listener clear the overlay raised in onCreate.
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
import app.ui.list.ItemOffsetDecoration;
import app.ui.list.MediaItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing all user requests in a three-column grid, fetched once in onCreate from
 * AppConfig.allRequestsUrl. Its ad flow matches the new movies screen.
 */
public class Lokajnaya_RequestallActivity_LL extends AppCompatActivity implements ProgressOverlayHost {

    // Blurred background image behind the list
    public ImageView backgroundImage;

    // ProgressBar that will indicate UI loading
    public ProgressBar progressBar;

    // RecyclerView object to display list of requests
    public RecyclerView recyclerView;

    // Adapter class object to create list of requests
    public MediaAdapter adapter;

    /**
     * Shown for a null or empty body or when parsing produces no items; setLoading(true) hides it.
     */
    public LinearLayout notFoundLayout;

    // request objects
    public ArrayList<MediaItem> requests;

    /**
     * The ad containers of this instance.
     */
    public RelativeLayout adContainer, secondaryAdContainer;

    /**
     * Created, attached to adContainer and loaded in onCreate; destroyed in onDestroy.
     */
    public AdView facebookBannerAd;

    /**
     * Not assigned by this class, so its lifecycle calls run only if other code sets it.
     */
    public com.google.android.gms.ads.AdView adMobBannerAd;

    /**
     * Made visible only when an interstitial is requested; hideProgressOverlay sets it INVISIBLE.
     */
    public RelativeLayout progressOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lokajnaya_activity_requestall);

        progressOverlay = findViewById(R.id.progress_overlay);
        adContainer = findViewById(R.id.adView);
        // Uses the application context and the 50dp-high banner size.
        facebookBannerAd = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookBannerAd);
        facebookBannerAd.loadAd();
        facebookBannerAd.setAdListener(new MovieBannerAdListener(this));
        // The comparison is strict: with a threshold of 2, a counter of 2 loads no ad, but the
        // increment below makes the next screen load one.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new MovieInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            // Stays visible until hideProgressOverlay is called through ProgressOverlayHost.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        // The counter is shared through AppConfig and grows on every creation, whether or not an
        // ad was requested.
        AppConfig.interstitialCounter++;

        getIntent();

        setTitle("All People Request");
        // The Up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize variables
        requests = new ArrayList<>();
        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.vertical_courses_list);
        backgroundImage = (ImageView) findViewById(R.id.img_channel2);

        RequestCreator imageRequest = Picasso.get()
                .load(R.drawable.lokajnaya_bg);
        // Blur radius 13 with sampling 1, so no downscaling happens before the blur.
        imageRequest.transform(new jp.wasabeef.picasso.transformations.BlurTransformation(
                Lokajnaya_RequestallActivity_LL.this, 13, 1));
        // With no callback, a failed load leaves the view as it was.
        imageRequest.into(backgroundImage, null);

        // Set item size to fixed
        recyclerView.setHasFixedSize(true);
        // Three-column grid layout manager
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(layoutManager); //Setting of layout manager

        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset)); //Setting of item offset of decoration

        // Offline, no task starts, and the progress, grid and not-found views keep the visibility
        // set in the layout.
        if (AppUtils.isNetworkAvailable(this)) {
            // Fetch the list of requests
            new LoadRequestsTask().execute(AppConfig.allRequestsUrl);
        }

    }

    /**
     * Destroys whichever banner views exist, before super.onDestroy.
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
        // Treats the Up arrow as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume.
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
     * Fetches and parses the request list; the same steps as the new-movies task, filling
     * requests.
     */
    public class LoadRequestsTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before the fetch, showing only the progress bar.
         */
        @Override
        public void onPreExecute() {
            setLoading(true);
            super.onPreExecute();
        }

        /**
         * Runs off the main thread on the URL passed to execute.
         */
        @Override
        public String doInBackground(String... params) {
            // Get JSON string from URL
            return AppUtils.httpGet(params[0]);
        }

        /**
         * Runs on the main thread with the raw body.
         */
        @Override
        public void onPostExecute(String jsonStr) {

            super.onPostExecute(jsonStr);
            setLoading(false);
            // A null or empty body shows the not-found view and sets no adapter.
            if (jsonStr != null && jsonStr.length() != 0) {
                try {
                    // A JSONException ends parsing but keeps earlier items: if entry five lacks
                    // "channel_desc", four requests are still listed.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting requests info from json array
                    JSONArray movieArray = jsonObj.getJSONArray("GONOZI");

                    // Each entry must carry every key read below, or getInt or getString throws
                    // into the catch.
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
                        requests.add(item);

                    }
                } catch (final JSONException e) {
                    e.printStackTrace();

                }

                // Set requests in adapter for populating in list
                adapter = new MediaAdapter(Lokajnaya_RequestallActivity_LL.this, requests);

                // Set adapter to RecyclerView
                recyclerView.setAdapter(adapter);

                // Zero items covers an empty array, a failure on the first entry, and a missing
                // top-level array.
                if (adapter.getItemCount() == 0) {
                    notFoundLayout.setVisibility(View.VISIBLE);
                } else {
                    notFoundLayout.setVisibility(View.GONE);
                }

            } else {
                // Reached only for a null or empty body.
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * false shows the grid but leaves notFoundLayout for onPostExecute to decide.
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
     * INVISIBLE keeps the overlay's layout space, unlike GONE.
     */
    public void hideProgressOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }
}
