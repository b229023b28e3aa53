package app.movies.core.ui;

import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Acakilam_AA;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial listener for the category grid screen: shows the ad once it loads, and hides the progress
 * overlay whether or not an ad came.
 */
public class InterstitialAdListener2 implements InterstitialAdListener {
    public final Anasuyakaya_Acakilam_AA activity;
    public final InterstitialAd interstitialAd;

    public InterstitialAdListener2(Anasuyakaya_Acakilam_AA activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
        activity.hideProgressOverlay();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.hideProgressOverlay();
    }

    @Override
    public void onAdClicked(Ad ad) {
        //do nothing
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        //do nothing
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        //do nothing
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        //do nothing
    }
}
