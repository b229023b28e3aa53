/*
 * Handles the interstitial on the news detail screen, which sits in front of the activity's
 * pending action. When the Facebook ad loads it is shown; when it is dismissed, the activity's
 * static startPendingIntent runs after rewardDelayMs and the shared AppConfig.playCount is reset
 * to zero. If the ad fails, the activity's rewarded video loader is called instead.
 */
package app.ui.listeners;

import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;
import app.config.AppConfig;

/**
 * Ad listener for news detail activity interstitial ads
 */
public class DetailNewsAdListener implements InterstitialAdListener {
    public final Chhatraya_DetailNewsActivity_CC detailNewsActivity;
    public final com.facebook.ads.InterstitialAd interstitialAd;

    public DetailNewsAdListener(Chhatraya_DetailNewsActivity_CC detailNewsActivity, com.facebook.ads.InterstitialAd interstitialAd) {
        this.detailNewsActivity = detailNewsActivity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The pending start waits rewardDelayMs on the current thread's looper, while the counter
        // reset below runs at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Chhatraya_DetailNewsActivity_CC.startPendingIntent(detailNewsActivity);
            }
        }, Chhatraya_DetailNewsActivity_CC.rewardDelayMs);
        AppConfig.playCount = 0;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On error the flow passes to the rewarded video loader; playCount is not reset on this
        // path.
        Chhatraya_DetailNewsActivity_CC.loadRewardedVideoAd(detailNewsActivity);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
