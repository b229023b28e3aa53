package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DownloadActivity_CC;

import app.config.AppConfig;

/**
 * Interstitial listener for the downloads screen: shows the Facebook ad on load; on error falls
 * back to an AdMob interstitial. Either way the progress overlay is hidden at the end.
 */
public class DownloadInterstitialAdListener implements InterstitialAdListener {
    public final Chhatraya_DownloadActivity_CC activity;
    public final InterstitialAd interstitialAd;

    public DownloadInterstitialAdListener(Chhatraya_DownloadActivity_CC activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
        activity.hideProgressOverlay();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        adMobInterstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                activity.hideProgressOverlay();
            }

            @Override
            public void onAdLoaded() {
                adMobInterstitial.show();
                AppConfig.interstitialCounter = 0;
                activity.hideProgressOverlay();
            }
        });
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }
}
