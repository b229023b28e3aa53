package app.movies.core.ui;

import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Biarkansal_AA;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/** Banner listener for the drawer home screen: the banner stays in its container; no fill leaves it empty. */
public class DrawerBannerAdListener implements AdListener {
    public final Anasuyakaya_Biarkansal_AA activity;

    public DrawerBannerAdListener(Anasuyakaya_Biarkansal_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        //do nothing
    }

    @Override
    public void onError(Ad ad, AdError adError) {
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
