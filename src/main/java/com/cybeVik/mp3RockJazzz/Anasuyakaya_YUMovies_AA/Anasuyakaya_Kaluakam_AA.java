/*
 * Shows one category list chosen by the "which" extra. onCreate maps the codes "0" to "7" onto a
 * query parameter of the server's list endpoint and runs LoadStreamsTask with that URL. The task
 * downloads the response in the background, builds a Channel for each element of the "STREAME"
 * array and shows them in a grid through CourseAdapter. When the response is empty or yields
 * nothing, the not-found layout appears instead. A banner ad is set up on the way, plus an
 * interstitial behind a progress overlay once the shared AppConfig counter passes its threshold.
 * Submitting the toolbar search box hands the query to the search screen Anasuyakaya_Icamyak_AA.
 */
package com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anasuyakaya_Kaluakam_AA extends AppCompatActivity implements ProgressOverlayHost {

    /**
     * Filled only by the task's onPostExecute and never cleared, since each instance runs at most
     * one fetch.
     */
    public ArrayList<Channel> items;
    public CourseAdapter adapter;

    /**
     * Holds the raw "which" extra. It may be null, which the Objects.equals checks below handle by
     * matching no category.
     */
    public String listType;

    public com.google.android.gms.ads.AdView mAdView;

    public LinearLayout notFoundLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public AdView bannerAd;

    public RelativeLayout adContainer;
    public RelativeLayout adPlaceholder;
    public RelativeLayout progressOverlay;
    /**
     * Assigned by the task's onPreExecute so that onDestroy can cancel a running fetch.
     */
    public LoadStreamsTask loadTask;

    @Override
    public void onBackPressed() {
        // Unlike the search screen, only CLEAR_TOP is set. If the home screen is on the back stack
        // in standard launch mode, it and everything above it are finished and a fresh home
        // instance is created. Otherwise a new one is pushed above this screen, because super is
        // not called.
        Intent intent = new Intent(this, Anasuyakaya_Biarkansal_AA.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anasuyakaya_berubahkulo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Expected to be one of the strings "0" through "7". Any other value passes the network
        // check but starts no task.
        listType = getIntent().getStringExtra("which");

        items = new ArrayList<>();

        //jika data kosong maka tampilkan lyt_not_found.xml (no items layout)
        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        progressOverlay = findViewById(R.id.progress_overlay);


// Find the ad container and create a new ad view.
        adContainer = findViewById(R.id.adView);

        bannerAd = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        bannerAd.setAdListener(new MovieBannerAdListener(this));

        // The counter is checked before the increment below. With a threshold of 2 the
        // interstitial loads once the counter, shared with the other screens, already reads 3. The
        // overlay stays visible until hideProgressOverlay is called.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);

            interstitialAd.setAdListener(new MovieInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            progressOverlay.setVisibility(View.VISIBLE);
        }
        // Counts every creation of this screen or the search screen and is not reset here, so once
        // past the threshold every later screen loads an interstitial.
        AppConfig.interstitialCounter++;

        // The grid must be looked up before any task is executed, because execute runs
        // onPreExecute synchronously and that calls showLoading, which touches recyclerView.
        recyclerView = findViewById(R.id.vertical_courses_list);
        int columns = getResources().getInteger(R.integer.number_of_column);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);


        // With no network the method stops here. No task runs, loadTask stays null and the screen
        // keeps its layout defaults.
        if (!AppUtils.isNetworkAvailable(Anasuyakaya_Kaluakam_AA.this)) {

            //check internet connection
            return;
        }

        // Each code picks one query flag; for example "3" requests hangat.php?action=00&tadondo=
        // followed by the app key. A code outside "0" to "7" falls through every branch, so
        // nothing loads and the progress bar is never driven by showLoading.
        if (Objects.equals(listType, "0")) {
            new Anasuyakaya_Kaluakam_AA.LoadStreamsTask().execute(AppConfig.serverUrl + "hangat.php?latest=00&tadondo=" + AppConfig.appKey);
        } else if (Objects.equals(listType, "1")) {
            new Anasuyakaya_Kaluakam_AA.LoadStreamsTask().execute(AppConfig.serverUrl + "hangat.php?featured=000&tadondo=" + AppConfig.appKey);
        } else if (Objects.equals(listType, "2")) {
            new Anasuyakaya_Kaluakam_AA.LoadStreamsTask().execute(AppConfig.serverUrl + "hangat.php?horror=00&tadondo=" + AppConfig.appKey);
        } else if (Objects.equals(listType, "3")) {
            new Anasuyakaya_Kaluakam_AA.LoadStreamsTask().execute(AppConfig.serverUrl + "hangat.php?action=00&tadondo=" + AppConfig.appKey);
        } else if (Objects.equals(listType, "4")) {
            new Anasuyakaya_Kaluakam_AA.LoadStreamsTask().execute(AppConfig.serverUrl + "hangat.php?animation=00&tadondo=" + AppConfig.appKey);
        } else if (Objects.equals(listType, "5")) {
            new Anasuyakaya_Kaluakam_AA.LoadStreamsTask().execute(AppConfig.serverUrl + "hangat.php?adventure=00&tadondo=" + AppConfig.appKey);
        } else if (Objects.equals(listType, "6")) {
            new Anasuyakaya_Kaluakam_AA.LoadStreamsTask().execute(AppConfig.serverUrl + "hangat.php?thriller=00&tadondo=" + AppConfig.appKey);
        } else if (Objects.equals(listType, "7")) {
            new Anasuyakaya_Kaluakam_AA.LoadStreamsTask().execute(AppConfig.serverUrl + "hangat.php?romance=00&tadondo=" + AppConfig.appKey);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.anasuyakaya_main, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // When the field loses focus it collapses and its text is cleared, so a later open starts
        // empty.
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
                // Search is not handled on this screen: the query is passed as "cai" to the search
                // screen. That screen replaces spaces with '*' and requests the results itself.
                Intent intent = new Intent(Anasuyakaya_Kaluakam_AA.this, Anasuyakaya_Icamyak_AA.class);
                intent.putExtra("cai", query);
                Anasuyakaya_Kaluakam_AA.this.startActivity(intent);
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
            // A cancelled AsyncTask does not reach onPostExecute, so no view of this destroyed
            // screen is filled afterwards.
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


    /**
     * Showing also hides the not-found layout, so a stale message never sits under the progress
     * bar. Hiding leaves that layout for onPostExecute to decide.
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

    public void hideProgressOverlay() {
        // Hides the overlay shown in onCreate for the interstitial; INVISIBLE keeps its layout
        // space reserved.
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    /**
     * The task is an inner class so that it can reach the activity's views and items. The lint
     * warning for this is suppressed; onDestroy cancels it, so it fills no view of a closed screen.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadStreamsTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... urls) {
            // Runs off the main thread and fetches only the first URL. A null result is handled in
            // onPostExecute.
            return AppUtils.httpGet(urls[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // The progress bar goes away before any parsing, so every outcome below ends with the
            // grid or the not-found layout in view.
            showLoading(false);
            // Null or empty text skips parsing and leaves no adapter on the grid, only the
            // not-found layout.
            if (response != null && response.length() != 0) {
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("STREAME");
                    // Every element needs an int "id" and string "channel_title",
                    // "channel_rating", "Counter" and "channel_thumbnail". A missing key throws
                    // JSONException and stops the loop at that element.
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
                    // Entries already added before the failing element are kept and still shown.
                    // If the root lacks "STREAME", items stays empty and the count check below
                    // shows not-found.
                    e.printStackTrace();
                }
                // A new adapter is built over the shared items list even after a parse error, so
                // the zero-count check covers both an empty array and an early failure.
                adapter = new CourseAdapter(Anasuyakaya_Kaluakam_AA.this, items);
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
            // execute calls onPreExecute on the main thread before the background work, so
            // loadTask is available to onDestroy from the moment the fetch starts.
            loadTask = this;
            showLoading(true);
        }

    }

}
