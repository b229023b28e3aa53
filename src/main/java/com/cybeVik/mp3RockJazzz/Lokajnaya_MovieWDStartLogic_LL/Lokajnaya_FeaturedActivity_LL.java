/*
 * Fetches featured movies over HTTP when the activity is created and shows them over a blurred
 * background, with a banner ad and, once a shared counter passes its threshold, an interstitial.
 * onCreate sets up the views and ads, then starts LoadFeaturedTask only if the network is
 * available. The task's onPreExecute and onPostExecute run on the main thread and switch views
 * through showLoading, while doInBackground makes the request off that thread. onPostExecute
 * parses the JSON into featuredList, the same list created in onCreate, then binds a new adapter
 * or shows the not-found layout.
 */
package com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL;

import android.content.Intent;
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

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.util.ArrayList;

import app.config.AppConfig;
import movie.app.common.main.MovieBannerAdListener;
import movie.app.common.main.MovieInterstitialAdListener;
import movie.app.common.main.ProgressOverlayHost;
import app.adapter.MediaAdapter;
import app.data.Config;
import app.ui.list.ItemOffsetDecoration;
import app.ui.list.MediaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads featured movies from Config.featuredUrl once per creation and shows them in a
 * three-column grid.
 */
public class Lokajnaya_FeaturedActivity_LL extends AppCompatActivity implements ProgressOverlayHost {
    /**
     * Created empty in onCreate before the task starts, because onPostExecute adds to it directly;
     * only the task fills it.
     */
    public ArrayList<MediaItem> featuredList;
    public MediaAdapter adapter;
    public ProgressBar progressBar;
    public RecyclerView movieGrid;
    public LinearLayout notFoundLayout;
    public ImageView backgroundImage;
    public RelativeLayout progressOverlay;

    /**
     * The banner of this instance; onDestroy destroys it.
     */
    public AdView featuredAdView;
    public com.google.android.gms.ads.AdView googleAdView;
    public RelativeLayout adContainer;
    public RelativeLayout spareAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lokajnaya_activity_featured);

        progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
        adContainer = (RelativeLayout) findViewById(R.id.adView);

        // Built with the application context; onDestroy destroys it.
        featuredAdView = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(featuredAdView);
        featuredAdView.loadAd();
        featuredAdView.setAdListener(new MovieBannerAdListener(this));

        // The counter is static and shared with the other screens that run this check. For
        // example, with a threshold of 2 it must already be 3 here, and since no code in these
        // screens resets it, later openings keep loading interstitials.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new MovieInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();

            // Stays visible until hideProgressOverlay is called.
            progressOverlay.setVisibility(View.VISIBLE);
        }

        // Incremented after the check, so the opening that first crosses the threshold shows no
        // interstitial.
        AppConfig.interstitialCounter++;
        Intent intent = getIntent();
        intent.getStringExtra("Id");
        setTitle("Best Popular Movies");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        featuredList = new ArrayList<>();

        backgroundImage = (ImageView) findViewById(R.id.img_channel2);
        RequestCreator imageRequest = Picasso.get().load(R.drawable.lokajnaya_bg);
        // Blur radius 13 with sampling 1; the null callback ignores the load result.
        imageRequest.transform(new BlurTransformation(this, 13, 1));
        imageRequest.into(backgroundImage,null);

        notFoundLayout = (LinearLayout) findViewById(R.id.lyt_not_found);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        movieGrid = (RecyclerView) findViewById(R.id.vertical_courses_list);
        movieGrid.setHasFixedSize(true);
        movieGrid.setLayoutManager(new GridLayoutManager(this, 3));
        movieGrid.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));

        // When AppUtils.isNetworkAvailable(this) is false no task starts, so featuredList stays empty and no adapter is
        // set.
        if (AppUtils.isNetworkAvailable(this)) {
            // The URL reaches doInBackground as args[0]. The task runs once per onCreate, so a
            // recreated activity fetches again.
            new LoadFeaturedTask().execute(Config.featuredUrl);
        }
    }

    @Override
    public void onDestroy() {
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (featuredAdView != null) {
            featuredAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (googleAdView != null) {
            googleAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleAdView != null) {
            googleAdView.resume();
        }
    }

    /**
     * Called with true before the request and false after it. Only the true branch hides the
     * not-found layout, which leaves onPostExecute to decide whether it reappears.
     */
    public void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            movieGrid.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            movieGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-static inner class, so its callbacks reach the outer activity's views and featuredList
     * directly.
     */
    public class LoadFeaturedTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        public String doInBackground(String[] args) {
            // Runs off the main thread and returns whatever AppUtils.httpGet yields for the URL;
            // onPostExecute treats a null or empty result as no data.
            return AppUtils.httpGet(args[0]);
        }

        @Override
        public void onPostExecute(String json) {
            super.onPostExecute(json);
            // The grid is made visible before parsing, even when no adapter ends up being set.
            showLoading(false);

            if (json != null && json.length() != 0) {
                try {
                    JSONObject jsonRootObject = new JSONObject(json);
                    // Movies are read from an array under a fixed key of the root object. A
                    // missing key or malformed text throws JSONException and leaves the list
                    // empty.
                    JSONArray movieArray = jsonRootObject.getJSONArray("GONOZI");

                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject movieNode = movieArray.getJSONObject(i);
                        MediaItem movie = new MediaItem();
                        // Each getInt or getString throws if its field is missing, which ends the
                        // loop. Movies added before that point stay in the list; for example, a
                        // bad fourth entry leaves three movies shown.
                        movie.itemId = movieNode.getInt("id");
                        movie.title = movieNode.getString("channel_title");
                        movie.quality = movieNode.getString("channel_quality");
                        movie.thumbnail = movieNode.getString("channel_thumbnail");
                        movie.url = movieNode.getString("channel_url");
                        movie.subtitle = movieNode.getString("channel_subtitle");
                        movie.description = movieNode.getString("channel_desc");
                        movie.director = movieNode.getString("channel_director");
                        movie.year = movieNode.getString("year");
                        movie.category = movieNode.getString("category_name");

                        // Added only after every field is read, so a half-filled item never enters
                        // the list.
                        featuredList.add(movie);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Also reached after a parse failure, so partial results are still shown; zero
                // parsed movies show the not-found layout.
                adapter = new MediaAdapter(Lokajnaya_FeaturedActivity_LL.this, featuredList);
                movieGrid.setAdapter(adapter);
                if (adapter.getItemCount() == 0) {
                    notFoundLayout.setVisibility(View.VISIBLE);
                } else {
                    notFoundLayout.setVisibility(View.GONE);
                }
            } else {
                // A null or empty response shows the not-found layout and sets no adapter.
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Sets the overlay to INVISIBLE rather than GONE; nothing in this class calls it.
     */
    public void hideProgressOverlay(){
        progressOverlay.setVisibility(View.INVISIBLE);
    }

}
