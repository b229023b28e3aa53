/*
 * Makes the given Chhatraya_WrapContentViewPager_CC lay itself out again each time a page is
 * selected, so it is measured again for that page's content.
 */
package app.download;

import androidx.viewpager.widget.ViewPager;

import com.cybeVik.mp3RockJazzz.Chhatraya_Common_CC.Chhatraya_WrapContentViewPager_CC;

public class PageChangeRelay extends ViewPager.SimpleOnPageChangeListener {

    public final Chhatraya_WrapContentViewPager_CC pager;

    @Override
    public void onPageSelected(final int position) {
        pager.requestLayout();
    }

    public PageChangeRelay(final Chhatraya_WrapContentViewPager_CC pager) {
        this.pager = pager;
    }
}
