// Stand-in for Facebook Audience Network: the template view of a loaded native ad. No ad ever
// loads here, so it draws nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
