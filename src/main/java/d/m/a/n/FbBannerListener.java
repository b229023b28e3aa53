package d.m.a.n;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Listener of the Facebook banner on the music screens. The banner shows itself when it loads;
 * without a fill its container stays empty.
 */
public class FbBannerListener implements AdListener {
    public FbBannerListener(Activity activity) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        //do nothing
    }

    @Override
    public void onAdLoaded(Ad ad) {
        //do nothing
    }

    @Override
    public void onAdClicked(Ad ad) {
        //do nothing
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        //do nothing
    }
}
