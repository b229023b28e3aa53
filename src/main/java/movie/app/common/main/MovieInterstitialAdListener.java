package movie.app.common.main;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.config.AppConfig;

/**
 * Interstitial listener of the screens with a progress overlay: shows the ad once it loads, and
 * hides the screen's progress overlay whether or not an ad came. Given a context, a failed ad
 * falls back to an AdMob interstitial. Either ad's showing resets the interstitial counter.
 */
public class MovieInterstitialAdListener implements InterstitialAdListener {
    public final ProgressOverlayHost screen;
    public final InterstitialAd interstitialAd;
    public final Context adMobContext;

    public MovieInterstitialAdListener(ProgressOverlayHost screen, InterstitialAd interstitialAd) {
        this(screen, interstitialAd, null);
    }

    public MovieInterstitialAdListener(ProgressOverlayHost screen, InterstitialAd interstitialAd, Context adMobContext) {
        this.screen = screen;
        this.interstitialAd = interstitialAd;
        this.adMobContext = adMobContext;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
        AppConfig.interstitialCounter = 0;
        screen.hideProgressOverlay();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (adMobContext == null) {
            screen.hideProgressOverlay();
            return;
        }
        final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(adMobContext);
        adMobInterstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                screen.hideProgressOverlay();
            }

            @Override
            public void onAdLoaded() {
                adMobInterstitial.show();
                AppConfig.interstitialCounter = 0;
                screen.hideProgressOverlay();
            }
        });
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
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
}
