/*
 * Shows an interstitial on the category screen, using a Google Mobile Ads interstitial when the
 * Facebook Audience Network one fails. The Facebook ad passed in is shown as soon as it reports
 * loaded. On error a new AdMob interstitial is built with AppConfig.interstitialAdUnitId, and its
 * callbacks either show it or give up. Each load outcome ends with hideProgress on the activity,
 * and only the AdMob success path resets the shared AppConfig.interstitialCounter.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_CategoryActivity_CC;
import app.config.AppConfig;

/**
 * Ad listener for category activity interstitial ads
 */
public class CategoryAdListener implements InterstitialAdListener {
    public final Chhatraya_CategoryActivity_CC categoryActivity;
    public final com.facebook.ads.InterstitialAd interstitialAd;

    public CategoryAdListener(Chhatraya_CategoryActivity_CC categoryActivity, com.facebook.ads.InterstitialAd interstitialAd) {
        this.categoryActivity = categoryActivity;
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
        // A fresh AdMob object is built on every Facebook error, so each failure starts a separate
        // request.
        final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(categoryActivity.getApplicationContext());
        adMobInterstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        // The load outcome is handled here: a failure only clears the progress UI, while a success
        // shows the ad.
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                categoryActivity.hideProgress();
            }

            @Override
            public void onAdLoaded() {
                adMobInterstitial.show();
                // The counter is reset only when the AdMob ad shows; the Facebook success path
                // below leaves it untouched.
                AppConfig.interstitialCounter = 0;
                categoryActivity.hideProgress();
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shown at once, then the progress indicator is removed.
        interstitialAd.show();
        categoryActivity.hideProgress();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
