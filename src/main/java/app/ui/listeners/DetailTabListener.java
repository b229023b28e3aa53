/*
 * Acts only when the tab at position 1 is selected, showing the More Like spinner if that page has
 * not loaded yet. Unselecting and reselecting a tab do nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

import app.subtitle2.MoreLikeFragment;

/**
 * The TV layout's tabs: selecting More Like (position 1) shows its spinner until the page has
 * loaded.
 */
public class DetailTabListener implements TabLayout.OnTabSelectedListener {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public DetailTabListener(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // pageProgress is static and stays null until the fragment has created its view, hence the
        // null check.
        if (tab.getPosition() == 1 && !MoreLikeFragment.pageLoaded && MoreLikeFragment.pageProgress != null) {
            MoreLikeFragment.pageProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
