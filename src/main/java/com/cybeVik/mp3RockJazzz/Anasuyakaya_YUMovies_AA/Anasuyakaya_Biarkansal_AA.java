/*
 * The main screen. It hosts a navigation drawer whose items swap HomeFragment, RemoteGridFragment
 * or CourseListFragment into R.id.Container, with HomeFragment placed there first. onCreate adds a
 * banner ad, checks and increments the interstitial counter it shares with
 * Anasuyakaya_Acakilam_AA, and initialises OneSignal notifications. The search box sends queries
 * to Anasuyakaya_Icamyak_AA under the key "cai".
 */
package com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.AppConfig;
import movie.app.common.main.MovieBannerAdListener;
import movie.app.common.main.MovieInterstitialAdListener;
import movie.app.common.main.ProgressOverlayHost;
import app.courses.list.CourseListFragment;
import app.courses.list.HomeFragment;
import app.courses.list.RemoteGridFragment;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.cybeVik.mp3RockJazzz.R;

import com.onesignal.OneSignal;

public class Anasuyakaya_Biarkansal_AA extends AppCompatActivity implements ProgressOverlayHost {
    
    public DrawerLayout drawerLayout;
    /**
     * Kept in a field so the drawer listener, which runs after onCreate, can start its own
     * transactions.
     */
    public FragmentManager fragmentManager;
    
    public com.google.android.gms.ads.AdView bannerAdView;
    public RelativeLayout overlayContainer;
    /**
     * Separate from the same-named fields of Anasuyakaya_Acakilam_AA; each instance keeps its own.
     */
    public RelativeLayout adContainer;
    public AdView adView;
    public RelativeLayout progressOverlay;
    
    /**
     * Anasuyakaya_Acakilam_AA returns here with CLEAR_TOP and SINGLE_TOP, reusing an existing
     * instance of this activity rather than running onCreate again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anasuyakaya_berjieaka);
        progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
        adContainer = (RelativeLayout) findViewById(R.id.adView);
        // The banner is built with the application context and attached to its container before
        // loading.
        adView = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new MovieBannerAdListener(this));
        // Both screens read the same AppConfig counter and increment it only after the check, so
        // each screen's onCreate counts toward the next interstitial.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
            interstitialAd.setAdListener(new MovieInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AppConfig.interstitialCounter++;
        // initialise with the Notification display option
        OneSignal.Builder oneSignalBuilder = OneSignal.startInit(Anasuyakaya_Biarkansal_AA.this);
        OneSignal.OSInFocusDisplayOption displayOption = OneSignal.OSInFocusDisplayOption.Notification;
        // With the Notification option, a push that arrives while the app is in the foreground is
        // still shown as a system notification rather than suppressed.
        oneSignalBuilder.inFocusDisplaying(displayOption);
        // The display option must be set on the builder before init, which applies it.
        oneSignalBuilder.init();
        
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        fragmentManager = getSupportFragmentManager();
        // begin a transaction on the support fragment manager
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace rather than add, so the container holds only one of the drawer's fragments at a
        // time.
        fragmentTransaction.replace(R.id.Container, new HomeFragment());
        fragmentTransaction.commit();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // The drawers are closed before the switch, so they close even for an item that
                // matches no case.
                drawerLayout.closeDrawers();
                // Each case sets the toolbar title and swaps a new fragment instance into the
                // container; an item that matches no case only closes the drawer.
                switch (menuItem.getItemId()) {
                    case R.id.menu_go_home:
                        toolbar.setTitle(getString(R.string.menu_home1));
                        FragmentTransaction homeTransaction = fragmentManager.beginTransaction();
                        homeTransaction.replace(R.id.Container, new HomeFragment());
                        homeTransaction.commit();
                        break;
                    case R.id.menu_go_latest:
                        toolbar.setTitle(getString(R.string.menu_latest1));
                        FragmentTransaction latestTransaction = fragmentManager.beginTransaction();
                        latestTransaction.replace(R.id.Container, new RemoteGridFragment());
                        latestTransaction.commit();
                        break;
                    case R.id.menu_go_favourite:
                        toolbar.setTitle(getString(R.string.menu_favourite));
                        FragmentTransaction favouriteTransaction = fragmentManager.beginTransaction();
                        favouriteTransaction.replace(R.id.Container, new CourseListFragment());
                        favouriteTransaction.commit();
                        break;
                }
                // Returning true, even for an unmatched item, marks the tapped item as selected in
                // the drawer.
                return true;
            }
        });
        
        // The two string resources are accessibility descriptions for opening and closing the
        // drawer; both overrides only call super.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open1, R.string.drawer_close1) {
            // Called when a drawer has settled in a completely open state.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
            
            // Called when a drawer has settled in a completely closed state.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // syncState must run after the toggle is registered, so the toolbar's drawer indicator
        // matches the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.anasuyakaya_main, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        // Same search wiring as in Anasuyakaya_Acakilam_AA: losing focus collapses and clears the
        // box, and submitting opens the search screen.
        SearchView searchView = (SearchView) searchItem.getActionView();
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
            public boolean onQueryTextChange(String query) {
                return false;
            }
            
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(Anasuyakaya_Biarkansal_AA.this, Anasuyakaya_Icamyak_AA.class);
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
            // Only the banner is released here; unlike Anasuyakaya_Acakilam_AA, this screen has no
            // background task to cancel.
            adView.destroy();
        }
        super.onDestroy();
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
     * Part of ProgressOverlayHost. INVISIBLE hides the overlay that onCreate showed for the
     * interstitial, but the overlay still takes up its layout space.
     */
    public void hideProgressOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }
}
