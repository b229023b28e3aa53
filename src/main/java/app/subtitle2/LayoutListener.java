package app.subtitle2;

import android.view.ViewTreeObserver;

/**
 * Once the results grid is laid out, the page counts as loaded and the listener removes itself.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MoreLikeController controller;

    public LayoutListener(MoreLikeController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        MoreLikeFragment.pageLoaded = true;
        MoreLikeFragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
