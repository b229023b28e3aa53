/*
 * Shows an interstitial for the genres screen. When the Facebook Audience Network ad loads, it is
 * displayed at once. If it reports an error, a Google AdMob interstitial is requested instead. The
 * activity's progress indicator is hidden when either ad loads or when the AdMob attempt fails.
 * The other callbacks take no action.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_GenresActivity_CC;

import app.config.AppConfig;

public class GenresAdListener implements InterstitialAdListener
{
    public final Chhatraya_GenresActivity_CC activity;
    public final InterstitialAd interstitialAd;

    public GenresAdListener(Chhatraya_GenresActivity_CC activity, InterstitialAd interstitialAd)
    {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }
    @Override
    public void onAdLoaded(Ad ad)
    {
        interstitialAd.show();
        activity.hideProgress();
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
    public void onError(Ad ad, AdError adError)
    {
        // The fallback is built on the application context and uses the shared unit id from
        // AppConfig. Its listener is attached in this same call, right after loadAd.
        final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        adMobInterstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // A failed fallback ends the attempt with no ad shown, so only the progress
                // indicator is cleared.
                activity.hideProgress();
            }
            @Override
            public void onAdClosed()
            {

            }
            @Override
            public void onAdLeftApplication()
            {

            }
            @Override
            public void onAdOpened()
            {

            }
            @Override
            public void onAdLoaded()
            {
                adMobInterstitial.show();
                // Only a displayed fallback resets the shared interstitialCounter; the Facebook
                // path in onAdLoaded(Ad) leaves the counter unchanged.
                AppConfig.interstitialCounter = 0;
                activity.hideProgress();
            }
        });
    }
}
