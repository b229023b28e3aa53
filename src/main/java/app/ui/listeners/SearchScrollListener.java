/*
 * Loads the next search page when the list reaches its bottom edge. It sets isLoading, starts the
 * spinner and advances pageNo, then fills RequestParams with the query and page, and hands the
 * call to SearchResultsCallback, which later clears isLoading or keeps it set.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SearchActivity_CC;

import app.api.ApiService;
import app.network.RequestParams;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final Chhatraya_SearchActivity_CC activity;

    public SearchScrollListener(Chhatraya_SearchActivity_CC searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(1) is false once nothing lies below, so any scroll state change at
        // the bottom, including settling to idle, reaches this check.
        if (!recyclerView.canScrollVertically(1)) {
            if (!activity.isLoading) {
                // Set before the asynchronous call so that more state changes during the wait send
                // no duplicate request.
                activity.isLoading = true;
                activity.swipeRefresh.setRefreshing(true);
                activity.pageNo = activity.pageNo + 1;
                String query = activity.query;
                ApiService apiService = b.v.k.AppUtils.getRetrofit().create(ApiService.class);
                // RequestParams is filled through static calls and then built, so both entries
                // must be put before build() runs.
                RequestParams.put("Search", query);
                RequestParams.put("PageNo", activity.pageNo + "");
                Map<String, String> params = RequestParams.build();
                Call<ResponseBody> searchCall = apiService.search(params);
                searchCall.enqueue(new SearchResultsCallback(activity));
            }
        }
    }
}
