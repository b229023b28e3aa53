/*
 * onCreate wires the grid, the refresh listener and the interstitial, then calls loadGenres only
 * when a network is up. loadGenres queues a Volley GET with a time and token in the URL. Its reply
 * goes to showGenres, which unwraps and parses it into items and binds a new GenresAdapter. The
 * adapter's click callback turns the tapped Genre into category extras. The listener classes
 * receive this activity and reach its public fields and hideProgress.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cybeVik.mp3RockJazzz.R;
import com.facebook.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.config.AppConfig;
import app.model.Genre;
import app.subtitle.GenresAdapter;
import app.ui.listeners.GenresAdListener;
import app.ui.listeners.GenresRefreshListener;
import app.util.ApiUtils;
import app.util.IntCallback;

/**
 * Genres screen: a grid of genre cards from the HD API's getGenres. A tap opens the category
 * screen for that genre, as the detail screen's genre chips do.
 */
public class Chhatraya_GenresActivity_CC extends AppCompatActivity {

    public View offlineView;
    public TextView statusText;
    /**
     * showGenres appends here, and the click callback reads a position from it, so the adapter's
     * rows must match this list's order.
     */
    public ArrayList<Genre> items = new ArrayList<>();
    /**
     * Sent as the page query value; it starts at 1.
     */
    public int pageNumber = 1;
    public RecyclerView genreGrid;
    public GenresAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout progressOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chhatraya_activity_genres);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.hd_menu_genres);

        progressOverlay = findViewById(R.id.progress_overlay);
        offlineView = findViewById(R.id.rltNoConnect);
        statusText = findViewById(R.id.emptyy);
        refreshLayout = findViewById(R.id.refreshmain);
        genreGrid = findViewById(R.id.gridview_movie);
        // TV mode gets 4 columns, phones 2.
        genreGrid.setLayoutManager(new GridLayoutManager(this, Chhatraya_HomeActivity_CC.isTvMode ? 4 : 2));
        refreshLayout.setOnRefreshListener(new GenresRefreshListener(this));
        // This must follow the findViewById calls, because setupAds can show progressOverlay.
        setupAds();

        // When offline only the offline view shows; no request is sent and statusText is left as
        // the layout sets it.
        if (ApiUtils.isNetworkAvailable(this)) {
            offlineView.setVisibility(View.GONE);
            loadGenres();
        } else {
            offlineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** Past the interstitial threshold an ad loads behind the progress overlay. */
    public void setupAds() {
        // The comparison is strict: with a threshold of 3, a counter of 3 loads no ad and a
        // counter of 4 does. The counter is static, so each screen that calls this moves it
        // forward.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new GenresAdListener(this, interstitialAd));
            progressOverlay.setVisibility(View.VISIBLE);
            interstitialAd.loadAd();
        }
        // The counter grows whether or not an ad was loaded.
        AppConfig.interstitialCounter++;
    }

    public void hideProgress() {
        // INVISIBLE hides the overlay but keeps its layout space.
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    /** Page pageNumber of the genres; the reply is the HD API's encrypted {"data":[{name, image}]}. */
    public void loadGenres() {
        statusText.setText(R.string.loading);
        statusText.setVisibility(View.VISIBLE);
        // The time is read once and used both in the URL and in createToken, so the token and the
        // time sent match.
        long time = ApiUtils.getCurrentTime(this);
        String url = AppConfig.apiBaseUrl + "getGenres?page=" + pageNumber + "&time=" + time
                + "&token=" + ApiUtils.createToken(AppConfig.tokenKey, time);
        b.v.k.AppUtils.getRequestQueue(this).add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showGenres(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the spinner stops and the status reads no_data; items and any bound
                // adapter stay as they were.
                refreshLayout.setRefreshing(false);
                statusText.setText(R.string.no_data);
            }
        }));
    }

    public void showGenres(String response) {
        refreshLayout.setRefreshing(false);
        try {
            // The reply is unwrapped in two steps: a Base64 decode to UTF-8 text here, then
            // AppUtils.decrypt with AppConfig.decryptKey, and only then parsed as JSON.
            String text = new String(Base64.decode(response, Base64.DEFAULT), StandardCharsets.UTF_8);
            JSONArray data = new JSONObject(b.v.k.AppUtils.decrypt(text, AppConfig.decryptKey)).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject genre = data.getJSONObject(i);
                items.add(new Genre(genre.getString("name"), genre.getString("image")));
            }
        } catch (JSONException e) {
            // Bad JSON is only logged; genres parsed before the error stay in items, and the size
            // check below decides what shows.
            e.printStackTrace();
        }
        // With nothing parsed, the no_data text stays visible and no adapter is bound.
        if (items.size() == 0) {
            statusText.setText(R.string.no_data);
            return;
        }
        statusText.setVisibility(View.GONE);
        // A fresh adapter is built on every successful reply.
        adapter = new GenresAdapter(R.layout.chhatraya_row_genres, this, items);
        adapter.itemClickListener = new IntCallback() {
            @Override
            public void onItemSelected(int position) {
                String name = items.get(position).name;
                Intent intent = new Intent(Chhatraya_GenresActivity_CC.this, Chhatraya_CategoryActivity_CC.class);
                // The keyword is the lower-cased name and the title keeps its case, so "Action"
                // sends keyword "action" and title "Action".
                intent.putExtra("keyword", name.toLowerCase());
                intent.putExtra("title", name);
                intent.putExtra("type", "category");
                intent.putExtra("index", "9");
                startActivity(intent);
            }
        };
        genreGrid.setAdapter(adapter);
    }
}
