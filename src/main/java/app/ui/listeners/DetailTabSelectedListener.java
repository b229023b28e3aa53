package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;
import app.subtitle2.DetailPageState;

/**
 * Only the selection callback does anything; the other two tab callbacks are empty.
 */
public class DetailTabSelectedListener implements TabLayout.c_2 {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public DetailTabSelectedListener(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.f_2 tab) {
    }

    @Override
    public void b(TabLayout.f_2 tab) {
        // The progress view is shown only when tab.d is 2 and the page is not loaded yet. 0 is
        // View.VISIBLE.
        if (tab.d == 2 && !DetailPageState.pageLoaded) {
            DetailPageState.pageProgress.setVisibility(0);
        }
        // This runs for every selected tab, whatever the branch above decided.
        Chhatraya_DetailNewsActivity_CC.contentPager.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void c(TabLayout.f_2 tab) {
    }
}
