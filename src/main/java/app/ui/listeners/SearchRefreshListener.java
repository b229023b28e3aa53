/*
 * Handles pull-to-refresh on the search screen. It shows the loading text, waits one second on a
 * Handler, and then checks the network. With a network it restarts the search for the current
 * query from page 1; without one it shows the no-results view and stops the spinner.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ApiUtils;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SearchActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

public class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Chhatraya_SearchActivity_CC activity;

    public SearchRefreshListener(Chhatraya_SearchActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.statusView.setText(R.string.loading);
        this.activity.statusView.setVisibility(View.VISIBLE);
        // The Handler is bound to the looper of the thread that calls onRefresh, which is the UI
        // thread, so run() can change views. The delay is 1000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // On success the list is reset and paging restarts at 1 with the same keyword.
                // Without a network the loading text and spinner go and the no-results view shows.
                if (ApiUtils.isNetworkAvailable(SearchRefreshListener.this.activity)) {
                    SearchRefreshListener.this.activity.noResultsView.setVisibility(View.GONE);
                    SearchRefreshListener.this.activity.items = new ArrayList<>();
                    SearchRefreshListener.this.activity.pageNo = 1;
                    SearchRefreshListener.this.activity.loadItems(
                            SearchRefreshListener.this.activity.query);
                    return;
                }
                SearchRefreshListener.this.activity.noResultsView.setVisibility(View.VISIBLE);
                SearchRefreshListener.this.activity.statusView.setVisibility(View.GONE);
                // Only the offline path stops the spinner here; the online path returns before
                // this line and leaves it running.
                SearchRefreshListener.this.activity.swipeRefresh.setRefreshing(false);
            }
        }, 1000);
    }
}
