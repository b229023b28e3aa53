package core.media.app.common;

import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_SecondScreen_LL;

/**
 * Listener of the start hub's Facebook native ad: once the ad loads it is drawn into the
 * container; without a fill the container stays empty.
 */
public class NativeAdCallback implements NativeAdListener {
    public final Lokajnaya_SecondScreen_LL activity;
    public final NativeAd nativeAd;
    public final RelativeLayout container;

    public NativeAdCallback(Lokajnaya_SecondScreen_LL activity, NativeAd nativeAd, RelativeLayout container) {
        this.activity = activity;
        this.nativeAd = nativeAd;
        this.container = container;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        container.removeAllViews();
        container.addView(NativeAdView.render(activity, nativeAd));
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
