/*
 * onCreate builds the two tabs, the cursor grid and the interstitial, then shows the local rows
 * through loadList. When a stored Trakt token is present it opens a progress dialog and queues a
 * last_activities request whose listeners receive this activity. syncMovieHistory and
 * syncShowHistory each queue one Trakt list through requestTrakt. Each answer, success or failure,
 * calls syncDone, which closes the dialog and reloads once two answers are counted. saveTraktItems
 * keeps only the titles missing from the table and inserts them in one batch through the
 * repository that isHistory picks.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybeVik.mp3RockJazzz.R;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.config.AppConfig;
import app.database.BookmarkRepository;
import app.database.FilmItem;
import app.database.HistoryRepository;
import app.subtitle.MovieCursorAdapter;
import app.ui.listeners.HistoryAdListener;
import app.ui.listeners.HistoryErrorCallback;
import app.ui.listeners.HistoryTraktCallback;
import app.util.TraktAddRequest;

/**
 * Watch history or bookmarks, by the screen's title (extra "title": a title holding "History"
 * lists history_film, any other bookmark_film), in two tabs: movies and shows. Logged in to
 * Trakt, the screen first asks Trakt's last activities and, when they changed, adds the titles
 * Trakt holds that the table lacks. A tap opens the title.
 */
public class Chhatraya_HistoryActivity_CC extends AppCompatActivity {

    public Activity activity;
    public String screenTitle;
    /**
     * Counts the Trakt list answers; syncDone acts from 2 on, one for the movie list and one for
     * the show list.
     */
    public int syncCount = 0;
    /**
     * This stays null when no Trakt token is stored, which is why syncDone checks it before
     * dismissing.
     */
    public ProgressDialog progressDialog;
    public HistoryRepository historyRepository;
    public BookmarkRepository bookmarkRepository;
    public MovieCursorAdapter cursorAdapter;
    public GridView historyGrid;
    public TabLayout tabLayout;
    public TextView emptyView;
    public RelativeLayout progressOverlay;
    /**
     * "0" for the movies tab and "1" for the shows tab; the repository queries and the Trakt rows
     * both take it as a string.
     */
    public String showFlag = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        screenTitle = getIntent().getStringExtra("title");
        // With no title extra the screen behaves as History, since isHistory looks for that word.
        if (screenTitle == null) {
            screenTitle = "History";
        }
        setContentView(R.layout.chhatraya_activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(screenTitle.toUpperCase());

        progressOverlay = findViewById(R.id.progress_overlay);
        emptyView = findViewById(R.id.emptyy);
        historyRepository = new HistoryRepository(this);
        bookmarkRepository = new BookmarkRepository(this);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.hd_movies));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.hd_shows));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to "0" and any other position to "1", then the grid reloads for
                // that tab.
                showFlag = tab.getPosition() == 0 ? "0" : "1";
                loadList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        historyGrid = findViewById(R.id.gridview_history);
        historyGrid.setNumColumns(Chhatraya_HomeActivity_CC.isTvMode ? 5 : 2);
        // The adapter starts with no cursor; loadList supplies one.
        cursorAdapter = new MovieCursorAdapter(this, null, 0);
        historyGrid.setAdapter(cursorAdapter);
        historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns its cursor moved to the tapped row, so alias and title are
                // read from that row's columns.
                Cursor row = (Cursor) cursorAdapter.getItem(position);
                Intent intent = new Intent(Chhatraya_HistoryActivity_CC.this, Chhatraya_DetailNewsActivity_CC.class);
                Bundle extras = new Bundle();
                extras.putString("alias", row.getString(row.getColumnIndex("alias")));
                extras.putString("title", row.getString(row.getColumnIndex("title")));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        setupAds();
        // The local rows are shown before the Trakt sync starts, so the grid has content while the
        // requests run.
        loadList();

        String token = getSharedPreferences("mycache", MODE_PRIVATE).getString("tokenTrakt", "");
        // The default "" has length 0, so the sync starts only when a stored token is longer than
        // 5 characters.
        if (token.length() > 5) {
            // The dialog is indeterminate and can be cancelled by the user; cancelling it does not
            // cancel the queued requests.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true);
            b.v.k.AppUtils.getRequestQueue(this).add(new TraktAddRequest(Request.Method.GET, AppConfig.traktApiUrl + "sync/last_activities",
                    new HistoryTraktCallback(this), new HistoryErrorCallback(this), this, null));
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
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new HistoryAdListener(this, interstitialAd));
            progressOverlay.setVisibility(View.VISIBLE);
            interstitialAd.loadAd();
        }
        AppConfig.interstitialCounter++;
    }

    public void hideProgress() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public boolean isHistory() {
        return screenTitle.contains("History");
    }

    /** The rows of the open tab, newest first. */
    public void loadList() {
        // isHistory picks the table, and showFlag picks movies or shows within it.
        Cursor cursor = isHistory() ? historyRepository.queryHistory(showFlag) : bookmarkRepository.queryByShow(showFlag);
        // changeCursor closes the cursor it replaces, so reloading does not leave old cursors
        // open.
        cursorAdapter.changeCursor(cursor);
        emptyView.setText(R.string.no_data);
        // A null cursor is handled the same as an empty one: the no_data text shows.
        emptyView.setVisibility(cursor == null || cursor.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void syncMovieHistory() {
        // The History screen reads Trakt's watch history, any other title reads the collection;
        // both use flag "0" for movies.
        requestTrakt(isHistory() ? "sync/history/movies" : "sync/collection/movies", "0");
    }

    public void syncShowHistory() {
        // Same choice of endpoint as syncMovieHistory, with flag "1" for shows.
        requestTrakt(isHistory() ? "sync/history/shows" : "sync/collection/shows", "1");
    }

    public void requestTrakt(String path, final String flag) {
        // A GET with a null body; TraktAddRequest adds the Trakt headers.
        b.v.k.AppUtils.getRequestQueue(this).add(new TraktAddRequest(Request.Method.GET, AppConfig.traktApiUrl + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The rows are saved before syncDone, so the reload that syncDone may
                        // trigger sees them.
                        saveTraktItems(response, flag);
                        syncDone();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request still counts toward the two answers, so the dialog
                        // closes even when one list fails.
                        syncDone();
                    }
                }, this, null));
    }

    /**
     * Trakt's list of movies or shows ({"movie"|"show", "episode"|"seasons", "watched_at"|
     * "collected_at"|"last_collected_at"}) as rows; a title whose key the table already holds is
     * kept as it is. Trakt gives no alias or poster: the row takes the title's Trakt slug and
     * no poster.
     */
    public void saveTraktItems(String response, String flag) {
        ArrayList<FilmItem> films = new ArrayList<>();
        String table = isHistory() ? "history_film" : "bookmark_film";
        try {
            JSONArray entries = new JSONArray(response);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // Flag "1" reads the entry's "show" object, any other flag its "movie" object.
                JSONObject media = entry.getJSONObject(flag.equals("1") ? "show" : "movie");
                JSONObject ids = media.getJSONObject("ids");
                // The season comes from the entry's episode when there is one, else from the
                // number of the last element of "seasons", else it stays "0". For example, seasons
                // [{"number":1},{"number":3}] give "3".
                String season = "0";
                if (entry.has("episode")) {
                    season = String.valueOf(entry.getJSONObject("episode").getInt("season"));
                } else if (entry.has("seasons") && entry.getJSONArray("seasons").length() > 0) {
                    JSONArray seasons = entry.getJSONArray("seasons");
                    season = String.valueOf(seasons.getJSONObject(seasons.length() - 1).getInt("number"));
                }
                // The date falls back from watched_at to collected_at to last_collected_at, and to
                // "" when none is present.
                String date = entry.optString("watched_at", entry.optString("collected_at", entry.optString("last_collected_at", "")));
                FilmItem film = new FilmItem(ids.getString("slug"), flag, String.valueOf(ids.getInt("trakt")), season,
                        media.getString("title"), "", date);
                // The key comes from historyRepository for both tables, and the lookup uses the
                // trakt_key column of the table that isHistory picks; the cursor is closed once
                // its count is read.
                String key = historyRepository.keyOf(film);
                Cursor known = HistoryRepository.helper.getReadableDatabase().rawQuery(
                        "SELECT _id FROM " + table + " WHERE trakt_key = ?", new String[]{key});
                boolean present = known.getCount() > 0;
                known.close();
                if (!present) {
                    films.add(film);
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, but the films gathered before it are still inserted
            // below.
            e.printStackTrace();
        }
        // With nothing new, neither repository is called.
        if (films.size() > 0) {
            if (isHistory()) {
                historyRepository.insertHistoryAll(films);
            } else {
                bookmarkRepository.insertAll(films);
            }
        }
    }

    /** Both lists answered: the dialog goes and the open tab reloads. */
    public void syncDone() {
        // Every answer counts; the dialog and the reload wait until the count reaches 2.
        syncCount++;
        if (syncCount >= 2) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loadList();
        }
    }
}
