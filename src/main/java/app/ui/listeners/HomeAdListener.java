/*
 * Shows an interstitial on the home screen, using a Google Mobile Ads interstitial if the Facebook
 * Audience Network ad reports an error. The Facebook ad given to the constructor is shown as soon
 * as it loads. The AdMob fallback is created with AppConfig.interstitialAdUnitId and shows itself
 * from its own onAdLoaded. Each outcome, whether shown or failed, ends with hideProgress on the
 * home activity.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import app.config.AppConfig;

/**
 * Ad listener for home activity interstitial ads
 */
public class HomeAdListener implements InterstitialAdListener {
    public final Chhatraya_HomeActivity_CC homeActivity;
    public final com.facebook.ads.InterstitialAd interstitialAd;

    public HomeAdListener(Chhatraya_HomeActivity_CC homeActivity, com.facebook.ads.InterstitialAd interstitialAd) {
        this.homeActivity = homeActivity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Created anew on each Facebook error, so repeated failures issue separate AdMob requests.
        final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(homeActivity.getApplicationContext());
        adMobInterstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        // Only the load outcome matters: a failure clears the progress UI, and a success shows the
        // ad and resets the shared counter.
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                homeActivity.hideProgress();
            }

            @Override
            public void onAdLoaded() {
                adMobInterstitial.show();
                // Only an AdMob display resets interstitialCounter; the Facebook path below does
                // not touch it.
                AppConfig.interstitialCounter = 0;
                homeActivity.hideProgress();
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown first, then the progress indicator is hidden.
        interstitialAd.show();
        homeActivity.hideProgress();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
