/*
 * Reacts to tab changes on the detail screen. Selecting the tab at position 2 before
 * MoreLikeFragment has loaded shows that fragment's static progress view. Every selection also
 * asks the static contentPager to block parent touch interception; reselect and unselect do
 * nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;
import app.subtitle2.MoreLikeFragment;

public class DetailTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public DetailTabSelectedListener(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The progress view is shown only when the tab position is 2 and the page is not loaded yet.
        if (tab.getPosition() == 2 && !MoreLikeFragment.pageLoaded) {
            MoreLikeFragment.pageProgress.setVisibility(View.VISIBLE);
        }
        // This line runs for every selected tab, not only for position 2.
        Chhatraya_DetailNewsActivity_CC.contentPager.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
