package core.media.app.common;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_SecondScreen_LL;

/**
 * Listener of the Facebook banner on the start hub. The banner shows itself when it loads;
 * without a fill its container stays empty.
 */
public class BannerAdCallback implements AdListener {
    public BannerAdCallback(Lokajnaya_SecondScreen_LL activity) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
