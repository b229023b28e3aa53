package app.helper;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Small helpers of the screens: string joins and the banner placement.
 */
public class AdHelper {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String join(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /** Adds the AdMob banner to layout and builds its request. */
    public static AdRequest prepareAdRequest(RelativeLayout layout, AdView adView, String testDeviceId) {
        layout.addView(adView);
        return new AdRequest.Builder().addTestDevice(testDeviceId).build();
    }

    /** Adds banner to layout with a width x height size and one layout rule, e.g. centred horizontally. */
    public static void addCentered(int width, int height, int rule, RelativeLayout layout, View banner) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        layout.addView(banner, params);
    }
}
