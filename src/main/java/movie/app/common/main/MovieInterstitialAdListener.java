package movie.app.common.main;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial listener of the movie list screens: shows the ad once it loads, and hides the
 * screen's progress overlay whether or not an ad came.
 */
public class MovieInterstitialAdListener implements InterstitialAdListener {
    public final ProgressOverlayHost screen;
    public final InterstitialAd interstitialAd;

    public MovieInterstitialAdListener(ProgressOverlayHost screen, InterstitialAd interstitialAd) {
        this.screen = screen;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
        screen.hideProgressOverlay();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        screen.hideProgressOverlay();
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
