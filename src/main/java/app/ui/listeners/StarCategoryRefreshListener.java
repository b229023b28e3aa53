/*
 * Handles pull-to-refresh on the star category screen by restarting its search from the first
 * page. With a network connection it hides the offline layout, shows the loading text and, after
 * one second, replaces the list, sets page to 1 and calls loadSearchResults with the activity's
 * keyword. Without a connection it shows the offline layout and stops the spinner.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ApiUtils;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_StarCategoryActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

/**
 * Swipe refresh listener for star category activity
 */
public class StarCategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Chhatraya_StarCategoryActivity_CC starCategoryActivity;

    public StarCategoryRefreshListener(Chhatraya_StarCategoryActivity_CC starCategoryActivity) {
        this.starCategoryActivity = starCategoryActivity;
    }

    @Override
    public void onRefresh() {
        if (ApiUtils.isNetworkAvailable(starCategoryActivity)) {
            starCategoryActivity.noConnectLayout.setVisibility(View.GONE);
            starCategoryActivity.emptyText.setText(R.string.loading);
            starCategoryActivity.emptyText.setVisibility(View.VISIBLE);
            // The spinner is left running; StarCategoryLoadCallback stops it once results or an
            // error arrive.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    starCategoryActivity.items = new ArrayList<>();
                    // The list and page are reset before the search so that results start from
                    // page 1 in an empty list.
                    starCategoryActivity.page = 1;
                    starCategoryActivity.loadSearchResults(starCategoryActivity.keyword);
                }
            }, 1000);
        } else {
            starCategoryActivity.noConnectLayout.setVisibility(View.VISIBLE);
            starCategoryActivity.swipeRefresh.setRefreshing(false);
        }
    }
}
