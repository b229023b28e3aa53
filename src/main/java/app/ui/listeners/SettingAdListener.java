/*
 * Shows an interstitial for the settings screen. A Facebook Audience Network ad is displayed as
 * soon as it loads, and any error from it triggers a request for a Google AdMob interstitial
 * instead. The progress indicator is hidden when either ad loads or when the AdMob request fails,
 * so it is cleared whichever way the attempt ends. No other callback changes state.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;

import app.config.AppConfig;

public class SettingAdListener implements InterstitialAdListener
{
    public final Chhatraya_SettingActivity_CC activity;
    public final InterstitialAd interstitialAd;

    public SettingAdListener(Chhatraya_SettingActivity_CC activity, InterstitialAd interstitialAd)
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

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // The fallback is created on the application context with the unit id from AppConfig. Its
        // listener is attached in this same call, after loadAd.
        final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        adMobInterstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // With no ad from either network, hiding the progress indicator is the whole
                // outcome.
                activity.hideProgress();
            }
            @Override
            public void onAdClosed()
            {
                //do nothing
            }
            @Override
            public void onAdLeftApplication()
            {
                //do nothing
            }
            @Override
            public void onAdOpened()
            {
                //do nothing
            }
            @Override
            public void onAdLoaded()
            {
                adMobInterstitial.show();
                // This is the only place in the file that resets the shared interstitialCounter;
                // showing the Facebook ad leaves it unchanged.
                AppConfig.interstitialCounter = 0;
                activity.hideProgress();
            }
        });
    }
}
