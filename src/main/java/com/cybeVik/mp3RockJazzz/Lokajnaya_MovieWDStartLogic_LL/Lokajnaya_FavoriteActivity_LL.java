/*
 * Shows the movies saved as favourites in a local SQLite table as a three-column grid over a
 * blurred background. The screen also has a banner ad and, once a shared counter passes its
 * threshold, an interstitial ad. onCreate builds the views, ads and database helper once. onResume
 * re-reads the whole favourite table each time the screen comes back to the foreground and swaps
 * in a new adapter, so favourites added or removed elsewhere appear on return. The progress
 * overlay shown while an interstitial loads is hidden only through hideProgressOverlay.
 */
package com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import app.data.FavouriteDbHelper;
import app.ui.list.ItemOffsetDecoration;
import app.ui.list.MediaItem;

public class Lokajnaya_FavoriteActivity_LL extends AppCompatActivity implements ProgressOverlayHost {
    /**
     * Replaced by a fresh list on every onResume; the adapter is built over this same list.
     */
    public ArrayList<MediaItem> favoriteList;
    public MediaAdapter adapter;
    public ProgressBar progressBar;
    public RecyclerView movieGrid;
    public LinearLayout notFoundLayout;
    public ImageView backgroundImage;
    /**
     * Created in onCreate and used in onResume, which relies on onCreate always running before
     * onResume.
     */
    public FavouriteDbHelper dbHelper;
    public RelativeLayout progressOverlay;

    /**
     * The banner and its containers of this instance; onDestroy destroys the banner.
     */
    public AdView bannerAdView;
    public com.google.android.gms.ads.AdView googleAdView;
    public RelativeLayout adContainer;
    public RelativeLayout spareAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lokajnaya_activity_favorite);

        progressOverlay =  findViewById(R.id.progress_overlay);

        adContainer =  findViewById(R.id.adView);
        // Built with the application context rather than the activity; onDestroy destroys it.
        bannerAdView =new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView( bannerAdView);
        bannerAdView.loadAd();
        bannerAdView.setAdListener(new MovieBannerAdListener(Lokajnaya_FavoriteActivity_LL.this));

        // AppConfig.interstitialCounter is static and the other screens shown here run this same
        // check and increment, so it counts screen openings across them. For example, with a
        // threshold of 2 the counter must already be 3 when this runs. No code in these screens
        // resets it, so every later opening also loads an interstitial.
        if(AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new MovieInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            // Covers the screen while the interstitial loads and stays visible until
            // hideProgressOverlay is called.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        // Incremented after the check, so the opening that first crosses the threshold loads no
        // interstitial itself.
        AppConfig.interstitialCounter++;

        setTitle("Your Favorite Movies");
        getSupportActionBar().setDisplayShowHomeEnabled( true);
        getSupportActionBar().setDisplayHomeAsUpEnabled( true);

        dbHelper = new FavouriteDbHelper(this);

        backgroundImage = (ImageView) findViewById(R.id.img_channel2);
        RequestCreator imageRequest = Picasso.get().load(R.drawable.lokajnaya_bg);
        // Blur radius 13 with sampling 1; the null callback means load success or failure is not
        // observed.
        imageRequest.transform(new BlurTransformation(this, 13, 1));
        imageRequest.into(backgroundImage,null);

        notFoundLayout = (LinearLayout) findViewById(R.id.lyt_not_found);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        movieGrid = (RecyclerView) findViewById(R.id.vertical_courses_list);
        movieGrid.setHasFixedSize(true);
        // Three items per row.
        movieGrid.setLayoutManager(new GridLayoutManager(this, 3));
        movieGrid.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
    }

    @Override
    public void onDestroy() {
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if(bannerAdView != null){
            bannerAdView.destroy();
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
        // Load all saved favourites from the local database
        ArrayList<MediaItem> favourites = new ArrayList<>();
        // The table is read on the main thread each time the activity resumes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // No ORDER BY clause, so the grid follows whatever row order SQLite returns.
        Cursor cursor = db.rawQuery("SELECT *  FROM favourite", null);
        // moveToFirst is false for an empty table, so the loop is skipped, the list stays empty
        // and the not-found layout is shown below.
        if (cursor.moveToFirst()) {
            do {
                MediaItem movie = new MediaItem();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing,
                // which aborts onResume. The image column feeds thumbnail and the genre column
                // feeds category.
                movie.itemId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                movie.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                movie.quality = cursor.getString(cursor.getColumnIndexOrThrow("quality"));
                movie.thumbnail = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                movie.year = cursor.getString(cursor.getColumnIndexOrThrow("year"));
                movie.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                movie.subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle"));
                movie.category = cursor.getString(cursor.getColumnIndexOrThrow("genre"));
                movie.director = cursor.getString(cursor.getColumnIndexOrThrow("director"));
                movie.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                favourites.add(movie);
            } while (cursor.moveToNext());
        }
        // Rows are already copied into MediaItem objects, so the cursor and database can be closed
        // before the adapter is built.
        cursor.close();
        db.close();
        favoriteList = favourites;
        progressBar.setVisibility(View.GONE);
        // A new adapter is built on every resume and replaces the one set on the previous resume.
        adapter = new MediaAdapter(this, favoriteList);
        movieGrid.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Sets the overlay to INVISIBLE rather than GONE, so it keeps its layout space; nothing in
     * this class calls it.
     */
    public void hideProgressOverlay(){
        progressOverlay.setVisibility(View.INVISIBLE);
    }

}
