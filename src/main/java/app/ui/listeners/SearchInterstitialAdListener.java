/*
 * Shows an interstitial ad before revealing search results. When the com.facebook.ads interstitial
 * loads, it is shown and the results appear at once. If it errors, a Google Mobile Ads
 * interstitial is built with AppConfig.interstitialAdUnitId as a fallback, and the results appear
 * whether that fallback loads or fails. showResults on the search activity is the step that lets
 * the search continue on each of these paths.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SearchActivity_CC;
import app.config.AppConfig;

public class SearchInterstitialAdListener implements InterstitialAdListener {
    public final Chhatraya_SearchActivity_CC searchActivity;
    public final InterstitialAd interstitial;

    public SearchInterstitialAdListener(Chhatraya_SearchActivity_CC activity, InterstitialAd ad) {
        this.searchActivity = activity;
        this.interstitial = ad;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The fallback ad is built from the application context rather than the activity.
        final com.google.android.gms.ads.InterstitialAd adMobInterstitial =
                new com.google.android.gms.ads.InterstitialAd(
                        this.searchActivity.getApplicationContext());
        adMobInterstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        adMobInterstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Results are revealed right after show() rather than when the ad closes, because
                // onAdClosed is empty.
                adMobInterstitial.show();
                // Only the fallback path resets the counter to 0; the direct onAdLoaded path
                // leaves it unchanged.
                AppConfig.interstitialCounter = 0;
                SearchInterstitialAdListener.this.searchActivity.showResults();
            }

            public void onAdFailedToLoad(int errorCode) {
                // A failed fallback still lets the search continue, with no ad shown.
                SearchInterstitialAdListener.this.searchActivity.showResults();
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
            }
        });
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Results are revealed right after show(), as in the fallback path.
        this.interstitial.show();
        this.searchActivity.showResults();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
