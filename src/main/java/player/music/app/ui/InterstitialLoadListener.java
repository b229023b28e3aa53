package player.music.app.ui;

import com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV.Vyomakeshaya_MainActivity_VV;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial listener for the music home screen: shows the ad once it loads, and hides the
 * progress overlay whether or not an ad came.
 */
public class InterstitialLoadListener implements InterstitialAdListener {
    public final Vyomakeshaya_MainActivity_VV activity;
    public final InterstitialAd interstitialAd;

    public InterstitialLoadListener(Vyomakeshaya_MainActivity_VV activity, InterstitialAd interstitialAd) {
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
