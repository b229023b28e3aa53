package app.common.ads.helper;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/** Banner helpers of the downloads screen. */
public class AdHelper {
    /** Puts the AdMob banner into its container and builds the request for it. */
    public static AdRequest createAdRequest(RelativeLayout container, AdView adView, String testDeviceId) {
        container.addView(adView);
        return new AdRequest.Builder().addTestDevice(testDeviceId).build();
    }

    /** Adds a banner to the layout with the given size and layout rule. */
    public static void addBannerToLayout(int width, int height, int rule, RelativeLayout layout, View banner) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        layout.addView(banner, params);
    }
}
