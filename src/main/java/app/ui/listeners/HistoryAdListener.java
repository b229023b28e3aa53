/*
 * Shows an interstitial for the history screen. A Facebook Audience Network ad is shown as soon as
 * it loads, and a Google AdMob interstitial is requested if that ad reports an error. The screen's
 * progress indicator is cleared on either load or on the fallback's failure. The remaining
 * callbacks do nothing.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HistoryActivity_CC;

import app.config.AppConfig;

public class HistoryAdListener implements InterstitialAdListener
{
    public final Chhatraya_HistoryActivity_CC activity;
    public final InterstitialAd interstitialAd;

    public HistoryAdListener(Chhatraya_HistoryActivity_CC activity, InterstitialAd interstitialAd)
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
        // The fallback uses the application context and the unit id held in AppConfig. Its
        // listener is set in the same call, straight after loadAd is issued.
        final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        adMobInterstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // With no ad from either network, the only visible change is that the progress
                // indicator goes away.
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
                // The shared interstitialCounter is reset only here, when the AdMob fallback is
                // shown, and not when the Facebook ad is shown.
                AppConfig.interstitialCounter = 0;
                activity.hideProgress();
            }
        });
    }
}
