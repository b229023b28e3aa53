/*
 * Handles pull-to-refresh on the category screen by restarting its paged list from the first page.
 * With a network connection it hides the offline layout, shows a loading message and, one second
 * later, resets the list and reloads by the activity's category keyword. Without a connection it
 * shows the offline layout and stops the spinner.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ApiUtils;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_CategoryActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

/**
 * Swipe refresh listener for category activity
 */
public class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Chhatraya_CategoryActivity_CC categoryActivity;

    public CategoryRefreshListener(Chhatraya_CategoryActivity_CC categoryActivity) {
        this.categoryActivity = categoryActivity;
    }

    @Override
    public void onRefresh() {
        if (ApiUtils.isNetworkAvailable(categoryActivity)) {
            categoryActivity.noConnectLayout.setVisibility(View.GONE);
            categoryActivity.emptyView.setText(R.string.loading);
            categoryActivity.emptyView.setVisibility(View.VISIBLE);
            // The spinner keeps running here; CategoryResponseCallback stops it when the reload
            // answers.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    categoryActivity.items = new ArrayList<>();
                    // The list and page number are reset before loadItems so the request fetches
                    // page 1 into an empty list.
                    categoryActivity.pageNo = 1;
                    categoryActivity.loadItems(categoryActivity.categoryKeyword);
                }
            }, 1000);
        } else {
            categoryActivity.noConnectLayout.setVisibility(View.VISIBLE);
            categoryActivity.refreshLayout.setRefreshing(false);
        }
    }
}
