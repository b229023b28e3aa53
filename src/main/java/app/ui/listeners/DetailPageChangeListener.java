/*
 * Keeps the detail screen's pager from losing touches to its parents. On a scroll, a scroll-state
 * change or a page selection, it asks the static contentPager to block parent interception and
 * moves focus to the static detailScrollView. The stored activity field is not used by these
 * callbacks.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

public class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public DetailPageChangeListener(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The same two calls are repeated in every callback, so the request is renewed on each
        // pager event rather than set once.
        Chhatraya_DetailNewsActivity_CC.contentPager.requestDisallowInterceptTouchEvent(true);
        Chhatraya_DetailNewsActivity_CC.detailScrollView.requestFocus();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Chhatraya_DetailNewsActivity_CC.contentPager.requestDisallowInterceptTouchEvent(true);
        Chhatraya_DetailNewsActivity_CC.detailScrollView.requestFocus();
    }

    @Override
    public void onPageSelected(int position) {
        Chhatraya_DetailNewsActivity_CC.contentPager.requestDisallowInterceptTouchEvent(true);
        Chhatraya_DetailNewsActivity_CC.detailScrollView.requestFocus();
    }
}
