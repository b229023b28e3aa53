/*
 * onCreate sets up the grid with its scroll and refresh listeners, and onCreateOptionsMenu hooks
 * the SearchView's submit to search. search trims the text and either loads an interstitial, whose
 * listener receives this activity, or goes straight to showResults. showResults resets items and
 * pageNo and calls loadItems. loadItems binds a new adapter on items and enqueues the Retrofit
 * search, whose SearchResultsCallback also receives this activity. The listener classes reach the
 * state through the public fields query, pageNo, items and isLoading.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybeVik.mp3RockJazzz.R;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;

import app.api.ApiService;
import app.config.AppConfig;
import app.model.MovieItem;
import app.network.RequestParams;
import app.subtitle.GridAdapter;
import app.subtitle.MovieAdapter;
import app.ui.listeners.SearchInterstitialAdListener;
import app.ui.listeners.SearchRefreshListener;
import app.ui.listeners.SearchResultsCallback;
import app.ui.listeners.SearchScrollListener;
import app.util.ApiUtils;
import app.util.IntCallback;

/**
 * Search screen: the words typed in the search action go to ApiService.search, and the titles
 * that match fill a grid page by page (TV: MovieAdapter in 5 columns; phone: GridAdapter). A tap
 * opens the title's detail screen.
 */
public class Chhatraya_SearchActivity_CC extends AppCompatActivity {

    public TextView statusView;
    public View noResultsView;
    /**
     * showResults replaces this list with a new one for each new query, and the tap callback reads
     * from whichever list the field holds at tap time.
     */
    public ArrayList<MovieItem> items = new ArrayList<>();
    /**
     * Sent as PageNo; showResults puts it back to 1 for each new query.
     */
    public int pageNo = 1;
    public String query = "";
    /**
     * loadItems sets this before each request.
     */
    public boolean isLoading = false;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView resultGrid;
    /**
     * Only one of the two adapters is built per loadItems, chosen by isTvMode.
     */
    public MovieAdapter gridAdapter;
    public GridAdapter listAdapter;
    public RelativeLayout progressOverlay;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chhatraya_activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statusView = findViewById(R.id.emptyy);
        noResultsView = findViewById(R.id.rltNoConnect);
        progressOverlay = findViewById(R.id.progress_overlay);
        swipeRefresh = findViewById(R.id.refreshmain);
        resultGrid = findViewById(R.id.gridview_movie);
        // TV mode gets 5 columns, phones 2.
        resultGrid.setLayoutManager(new GridLayoutManager(this, Chhatraya_HomeActivity_CC.isTvMode ? 5 : 2));
        resultGrid.addOnScrollListener(new SearchScrollListener(this));
        swipeRefresh.setOnRefreshListener(new SearchRefreshListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chhatraya_menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search));
        // The search field opens already expanded, so typing can start at once.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Focus is cleared before the search starts.
                searchView.clearFocus();
                search(text);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Returning false leaves typing to the SearchView, so no search runs per
                // keystroke.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** A submitted query: past the interstitial threshold an ad comes first, then the results. */
    public void search(String text) {
        // Only surrounding spaces are removed: "  matrix " becomes "matrix".
        query = text.trim();
        // The comparison is strict: with a threshold of 3 no ad loads at counter 3, and one does
        // at 4; otherwise the results show at once.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new SearchInterstitialAdListener(this, interstitialAd));
            progressOverlay.setVisibility(View.VISIBLE);
            interstitialAd.loadAd();
        } else {
            showResults();
        }
        // The counter grows on both paths, ad or not.
        AppConfig.interstitialCounter++;
    }

    /** Starts the first page of the current query, or shows the offline view. */
    public void showResults() {
        // The overlay is hidden here because this also runs after the ad path, which showed it.
        progressOverlay.setVisibility(View.INVISIBLE);
        if (!ApiUtils.isNetworkAvailable(this)) {
            noResultsView.setVisibility(View.VISIBLE);
            return;
        }
        noResultsView.setVisibility(View.GONE);
        // A new list is made rather than clearing the old one, and loadItems builds a new adapter
        // on it.
        items = new ArrayList<>();
        pageNo = 1;
        loadItems(query);
    }

    /** A new grid on the current items, then page pageNo of the keyword's results. */
    public void loadItems(String keyword) {
        statusView.setVisibility(View.GONE);
        isLoading = true;
        // The callback reads the items field when tapped, so it uses the list the activity holds
        // at that moment.
        IntCallback openDetail = new IntCallback() {
            @Override
            public void onItemSelected(int position) {
                Intent intent = new Intent(Chhatraya_SearchActivity_CC.this, Chhatraya_DetailNewsActivity_CC.class);
                Bundle extras = new Bundle();
                extras.putString("alias", items.get(position).alias);
                extras.putString("title", items.get(position).title);
                intent.putExtras(extras);
                startActivity(intent);
            }
        };
        if (Chhatraya_HomeActivity_CC.isTvMode) {
            gridAdapter = new MovieAdapter(this, items);
            gridAdapter.clickListener = openDetail;
            resultGrid.setAdapter(gridAdapter);
        } else {
            listAdapter = new GridAdapter(R.layout.chhatraya_row_third, this, items, 2);
            listAdapter.clickListener = openDetail;
            resultGrid.setAdapter(listAdapter);
        }
        // The spinner shows for the whole request.
        swipeRefresh.setRefreshing(true);
        ApiService apiService = b.v.k.AppUtils.getRetrofit().create(ApiService.class);
        // Both keys are put just before build, so the request carries this keyword and the current
        // pageNo.
        RequestParams.put("Search", keyword);
        RequestParams.put("PageNo", pageNo + "");
        apiService.search(RequestParams.build()).enqueue(new SearchResultsCallback(this));
    }
}
