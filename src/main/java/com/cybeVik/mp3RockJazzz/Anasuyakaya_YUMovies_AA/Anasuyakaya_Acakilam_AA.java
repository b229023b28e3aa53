/*
 * Shows one category's items as a grid. onCreate reads the category id and title from the
 * launching intent, adds a banner ad, and may load an interstitial ad based on a counter it shares
 * with Anasuyakaya_Biarkansal_AA. It then starts LoadStreamTask when the network is available. The
 * task fetches JSON from the server, turns each entry into a Channel in streamItems, and hands
 * that list to a CourseAdapter. showProgress switches between the progress bar and the list. The
 * search box sends the query to Anasuyakaya_Icamyak_AA.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import movie.app.common.main.MovieBannerAdListener;
import movie.app.common.main.MovieInterstitialAdListener;
import movie.app.common.main.ProgressOverlayHost;
import app.courses.adapter.CourseAdapter;
import app.ui.list.ItemOffsetDecoration;
import app.courses.model.Channel;

import b.v.k.AppUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anasuyakaya_Acakilam_AA extends AppCompatActivity implements ProgressOverlayHost {
    
    /**
     * Read from the "Id" intent extra and put into the request URL as cat_id; a missing extra is
     * appended as the text "null".
     */
    public String categoryId;
    public String title;
    public CourseAdapter adapter;
    /**
     * Created empty in onCreate before any request runs, so onPostExecute only appends to it and
     * can hand it straight to the adapter.
     */
    public ArrayList<Channel> streamItems;
    public RecyclerView recyclerView;
    public LinearLayout notFoundLayout;
    public ProgressBar progressBar;
    
    public com.google.android.gms.ads.AdView bannerAdView;
    /**
     * Each instance keeps its own, so onDestroy releases this instance's banner.
     */
    public RelativeLayout adContainer;
    public RelativeLayout overlayContainer;
    public AdView adView;
    public RelativeLayout progressOverlay;
    /**
     * Assigned by the task itself in onPreExecute, so it stays null when no request was started,
     * for example when the network is unavailable.
     */
    public LoadStreamTask loadTask;
    
    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP finishes every activity above an existing home instance in the
        // task, including this one, and hands the intent to that instance instead of creating a
        // new one.
        Intent homeIntent = new Intent(Anasuyakaya_Acakilam_AA.this, Anasuyakaya_Biarkansal_AA.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(homeIntent);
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
        
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("Id");
        title = intent.getStringExtra("name");
        setTitle(title);
        streamItems = new ArrayList<>();
        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.vertical_courses_list);
        int columns = getResources().getInteger(R.integer.number_of_column);// This line is define spacifiation of two movie setup like 1,2,3 anythings you want those are declare values folder set that numbers
        // The grid's own size does not depend on its content, which lets RecyclerView skip a
        // relayout of itself when the adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));// declare RecyclerView.Adapter LayoutManager here there are three type of LayoutManager , LinearLayoutManager ,GridLayoutManager and StaggeredGridLayoutManager
        
        // add space between card and cards
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
        
        progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
        adContainer = (RelativeLayout) findViewById(R.id.adView);
        // The banner is built with the application context and added to its container before
        // loadAd, so it can fill the slot once the ad arrives.
        adView = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new MovieBannerAdListener(this));
        // AppConfig.interstitialCounter is shared with Anasuyakaya_Biarkansal_AA and is only incremented
        // after this check. With a threshold of 2, the opens at counts 0, 1 and 2 load no
        // interstitial, and the fourth open (count 3) loads one. The overlay then stays visible
        // until hideProgressOverlay is called.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new MovieInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            // The overlay covers the screen while the interstitial loads; hideProgressOverlay, the
            // ProgressOverlayHost method below, makes it invisible again.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AppConfig.interstitialCounter++;
        // The list request starts only when AppUtils.isNetworkAvailable(this) returns true. Otherwise neither the
        // progress bar nor the not-found layout is changed.
        if (AppUtils.isNetworkAvailable(this)) {
            // For example, with category id 7 the request is serverUrl +
            // "hangat.php?cat_id=7&tadondo=" + appKey; the task then reads a "STREAME" array from
            // the response.
            new LoadStreamTask().execute(AppConfig.serverUrl + "hangat.php?cat_id=" + categoryId + "&tadondo=" + AppConfig.appKey);
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.anasuyakaya_main, menu);
        // The search item's action view is the SearchView, so both listeners are attached to the
        // view that appears when the item expands.
        final MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchItem.collapseActionView();
                    // When focus leaves the box, the item collapses and the text is cleared, so
                    // the next expansion starts with an empty query.
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves text changes to SearchView's default handling; nothing
                // here filters while the user types.
                return false;
            }
            
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query travels to the search screen under the key "cai". clearFocus then
                // triggers the focus listener above, which collapses and clears the box.
                Intent intent = new Intent(Anasuyakaya_Acakilam_AA.this, Anasuyakaya_Icamyak_AA.class);
                intent.putExtra("cai", query);
                startActivity(intent);
                searchView.clearFocus();
                return false;
            }
        });
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        if (loadTask != null) {
            // cancel(true) may interrupt the background request. A cancelled AsyncTask skips
            // onPostExecute, so no view of this destroyed activity is touched.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPause() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
//Please do remember to call the resume function in the corresponding onResume.
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }
    
    /**
     * Runs the fetch off the main thread. The inner, non-static class keeps a reference to this
     * activity until onPostExecute has run; onDestroy cancels it, so it fills no view of a closed
     * screen.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadStreamTask extends AsyncTask<String, Void, String> {
        
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The task registers itself here, on the main thread just before the background work
            // starts, so onDestroy can cancel it.
            loadTask = this;
            showProgress(true);
        }
        
        @Override
        public String doInBackground(String... urls) {
            // Only the first URL is used. A null or empty result is treated as a failure in
            // onPostExecute.
            return AppUtils.httpGet(urls[0]);
        }
        
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // The progress bar is hidden and the list shown before parsing. Each branch below then
            // decides whether the not-found layout appears.
            showProgress(false);
            if (response != null && response.length() != 0) {
                
                try {
                    // Each object in "STREAME" needs all six keys, and "id" must be an integer; a
                    // missing or mistyped key throws JSONException.
                    JSONArray channels = new JSONObject(response).getJSONArray("STREAME");
                    for (int i = 0; i < channels.length(); i++) {
                        JSONObject channelJson = channels.getJSONObject(i);
                        Channel channel = new Channel();
                        channel.id = channelJson.getInt("id");
                        channel.title = channelJson.getString("channel_title");
                        channel.rating = channelJson.getString("channel_rating");
                        channel.trailerUrl = channelJson.getString("channel_trailer");
                        channel.counter = channelJson.getString("Counter");
                        channel.thumbnail = channelJson.getString("channel_thumbnail");
                        streamItems.add(channel);
                    }
                } catch (JSONException e) {
                    // A JSONException stops the loop, but the channels parsed before the bad entry
                    // stay in streamItems and are still shown.
                    e.printStackTrace();
                }
                // The adapter is built even after a parse error; an array that is empty or fails
                // on its first entry leaves zero items.
                adapter = new CourseAdapter(Anasuyakaya_Acakilam_AA.this, streamItems);
                recyclerView.setAdapter(adapter);
                // With zero items, the empty grid stays visible behind the not-found layout; with
                // one or more items, that layout is hidden.
                if (adapter.getItemCount() == 0) {
                    notFoundLayout.setVisibility(View.VISIBLE);
                } else {
                    notFoundLayout.setVisibility(View.GONE);
                }
            } else {
                // A null or empty response shows the not-found layout.
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * true shows only the progress bar and hides both the list and the not-found layout. false
     * shows the list but leaves the not-found layout for the caller to set.
     */
    public void showProgress(boolean show) {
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
        progressOverlay.setVisibility(View.INVISIBLE);
    }
}
