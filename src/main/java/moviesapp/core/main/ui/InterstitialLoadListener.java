package moviesapp.core.main.ui;

import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Bupajiah_AA;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * The play button's ad gate: a loaded interstitial is shown and the player opens; without one the
 * rewarded video is asked for, whose callbacks on the activity decide about the player.
 */
public class InterstitialLoadListener implements InterstitialAdListener {
    public final Anasuyakaya_Bupajiah_AA activity;
    public final InterstitialAd interstitialAd;

    public InterstitialLoadListener(Anasuyakaya_Bupajiah_AA activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.progressDialog.dismiss();
        interstitialAd.show();
        activity.openPlayer();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Anasuyakaya_Bupajiah_AA.loadRewardedVideoAd(activity);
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
