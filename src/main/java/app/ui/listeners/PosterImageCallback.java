/*
 * A Picasso Target that shows the detail screen's cover in posterBackground in all three states:
 * the placeholder while loading, the bitmap once loaded and the error drawable on failure. Picasso
 * holds Targets only weakly, so the caller must keep a reference until loading ends.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Puts the loaded cover into the detail screen's background image.
 */
public class PosterImageCallback implements Target {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public PosterImageCallback(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        activity.posterBackground.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        activity.posterBackground.setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        activity.posterBackground.setImageDrawable(placeHolderDrawable);
    }
}
