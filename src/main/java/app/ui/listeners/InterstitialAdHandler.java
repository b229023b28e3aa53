/*
 * Reacts to a Facebook interstitial for the news detail screen. When it loads, it is shown and the
 * screen's progress overlay is hidden. When it fails, an AdMob interstitial is requested instead
 * and is handled the same way. Each outcome, on either path, ends by hiding the overlay, and both
 * paths use the one detail activity for this. Displayed, dismissed, click and impression events
 * are ignored.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

import app.config.AppConfig;

public class InterstitialAdHandler implements InterstitialAdListener {
    public final Chhatraya_DetailNewsActivity_CC detailActivity;
    public final InterstitialAd interstitialAd;

    public InterstitialAdHandler(Chhatraya_DetailNewsActivity_CC detailActivity, InterstitialAd ad) {
        this.detailActivity = detailActivity;
        this.interstitialAd = ad;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    // Falls back to an AdMob interstitial when the Facebook ad fails.
    @Override
    public void onError(Ad ad, AdError adError) {
        // The fallback ad is built on the application context rather than on the activity, and its
        // unit id comes from AppConfig.
        final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(detailActivity.getApplicationContext());
        adMobInterstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                adMobInterstitial.show();
                // The shared AppConfig counter is reset only on this fallback path, not when the
                // Facebook ad is shown.
                AppConfig.interstitialCounter = 0;
                detailActivity.hideProgressOverlay();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed fallback still hides the overlay, so the detail screen does not stay
                // covered when neither network delivers an ad.
                detailActivity.hideProgressOverlay();
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the ad object kept from the constructor, not the Ad argument.
        interstitialAd.show();
        detailActivity.hideProgressOverlay();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
