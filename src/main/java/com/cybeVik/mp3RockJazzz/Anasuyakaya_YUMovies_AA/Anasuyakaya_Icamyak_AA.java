/*
 * Shows the result list for one search query. onCreate reads the query from the launching intent,
 * swaps its spaces for asterisks and starts LoadStreamsTask against the server's search endpoint.
 * The task fetches the response off the main thread, turns each entry of its "STREAME" array into
 * a Channel and shows the list in a grid through a CourseAdapter. It falls back to the not-found
 * layout when nothing usable arrives. Alongside, a banner ad is attached, and an interstitial
 * loads behind a progress overlay once a counter shared through AppConfig passes its threshold.
 * Submitting the toolbar search box opens a fresh instance of this screen for the new query.
 */
package com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import b.v.k.AppUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.cybeVik.mp3RockJazzz.R;

import app.config.AppConfig;
import movie.app.common.main.MovieBannerAdListener;
import movie.app.common.main.MovieInterstitialAdListener;
import movie.app.common.main.ProgressOverlayHost;
import app.courses.adapter.CourseAdapter;
import app.ui.list.ItemOffsetDecoration;
import app.courses.model.Channel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anasuyakaya_Icamyak_AA extends AppCompatActivity implements ProgressOverlayHost {

    /**
     * Only grows: the task appends parsed entries and nothing here clears it, so it holds the
     * results of the one fetch that onCreate starts.
     */
    public ArrayList<Channel> items;
    public CourseAdapter adapter;

    public String searchTerm;

    public com.google.android.gms.ads.AdView mAdView;

    public LinearLayout notFoundLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public AdView bannerAd;
    /**
     * Set by the task's own onPreExecute rather than at construction, so onDestroy can reach and
     * cancel whichever task is running.
     */
    public LoadStreamsTask loadTask;

    public RelativeLayout adContainer;
    public RelativeLayout adPlaceholder;
    public RelativeLayout progressOverlay;

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP means that if the home screen is already lower on the back
        // stack, everything above it, this screen included, is finished and the existing instance
        // gets the intent through onNewIntent instead of being recreated. Super is not called, so
        // if the home screen is not on the stack a new one starts and this screen stays below it.
        Intent intent = new Intent(this, Anasuyakaya_Biarkansal_AA.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anasuyakaya_berubahkulo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_search));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The launching intent must carry a "cai" extra, because replace is called on it directly.
        // For example "red car" becomes "red*car".
        searchTerm = getIntent().getStringExtra("cai").replace(" ", "*");

        items = new ArrayList<>();

        //jika data kosong maka tampilkan lyt_not_found.xml (no items layout)
        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.vertical_courses_list);
        // The column count comes from a resource, so the grid can have different widths in
        // different configurations.
        int columns = getResources().getInteger(R.integer.number_of_column);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);


        progressOverlay = findViewById(R.id.progress_overlay);


        // Find the ad container and create a new ad view.
        adContainer = findViewById(R.id.adView);

        // The banner is created in code and added to the layout's container before loadAd, so the
        // ad has a parent to render into when it arrives.
        bannerAd = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        bannerAd.setAdListener(new MovieBannerAdListener(this));

        // Because the counter is compared before it is incremented below, a threshold of 2 means
        // the interstitial first loads on the screen opened while the counter already reads 3. The
        // overlay is made visible here, and hideProgressOverlay is the only code in this class
        // that hides it again.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);

            interstitialAd.setAdListener(new MovieInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            progressOverlay.setVisibility(View.VISIBLE);
        }
        // Incremented on every creation whether or not an ad was shown, and never reset here, so
        // every later screen keeps passing the check once the threshold is crossed.
        AppConfig.interstitialCounter++;

        // Without a network the method returns before any task exists. loadTask stays null, and
        // the list and not-found layout keep whatever state the layout gives them.
        if (!AppUtils.isNetworkAvailable(Anasuyakaya_Icamyak_AA.this)) {

            //check internet connection
            return;
        }

        // Uri.encode leaves '*' intact, so "red car" is sent as cai=red*car, followed by the app
        // key parameter from AppConfig.
        new Anasuyakaya_Icamyak_AA.LoadStreamsTask().execute(AppConfig.serverUrl + "hangat.php?cai=" + Uri.encode(searchTerm) + "&tadondo=" + AppConfig.appKey);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.anasuyakaya_main, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Losing focus collapses the search field and empties it, so the box starts blank the next
        // time it opens.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit starts a new instance of this same screen with the raw query. The
                // current instance stays on the back stack underneath it.
                Intent intent = new Intent(Anasuyakaya_Icamyak_AA.this, Anasuyakaya_Icamyak_AA.class);
                intent.putExtra("cai", query);
                Anasuyakaya_Icamyak_AA.this.startActivity(intent);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (loadTask != null) {
            // cancel(true) also asks the background thread to stop. A cancelled AsyncTask never
            // gets onPostExecute, so the views of a destroyed screen are not filled.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public void hideProgressOverlay() {
        // INVISIBLE hides the overlay but keeps its place in the layout.
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Showing hides both the grid and the not-found layout behind the progress bar. Hiding brings
     * back only the grid and leaves the not-found layout for onPostExecute to set.
     */
    public void showLoading(final boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The task is an inner class so that it can reach the activity's views and items. The lint
     * warning for this is suppressed; onDestroy cancels it, so it fills no view of a closed screen.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadStreamsTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... urls) {
            // Only the first URL is used. Whatever AppUtils.httpGet returns, including null, goes
            // straight to onPostExecute on the main thread.
            return AppUtils.httpGet(urls[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // The progress bar is dropped before parsing, so the grid or the not-found layout
            // replaces it in every outcome.
            showLoading(false);
            // A null or empty response skips parsing and the adapter entirely and shows only the
            // not-found layout.
            if (response != null && response.length() != 0) {
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("STREAME");
                    // Each element must carry an int "id" and the four string fields. getInt and
                    // getString throw on a missing key, which ends the loop at that element.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Channel item = new Channel();
                        item.id = jsonObject.getInt("id");
                        item.title = jsonObject.getString("channel_title");
                        item.rating = jsonObject.getString("channel_rating");
                        item.counter = jsonObject.getString("Counter");
                        item.thumbnail = jsonObject.getString("channel_thumbnail");
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is built even after a parse failure, so an empty or partial list
                // goes through the same count check as a full one.
                adapter = new CourseAdapter(Anasuyakaya_Icamyak_AA.this, items);
                recyclerView.setAdapter(adapter);
                if (adapter.getItemCount() == 0) {
                    notFoundLayout.setVisibility(View.VISIBLE);
                } else {
                    notFoundLayout.setVisibility(View.GONE);
                }
            } else {
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the calling thread inside execute, so loadTask is set and the
            // progress bar shown before the background work begins.
            loadTask = this;
            showLoading(true);
        }

    }

}
