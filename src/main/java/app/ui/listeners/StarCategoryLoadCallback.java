/*
 * Receives the result of a star category list load and updates that activity's views and paging
 * state. On success it notifies the adapter chosen by the home screen's TV mode flag, stops the
 * refresh spinner and clears loading only when the reported list size differs from the stored
 * offset. On error it only stops the spinner.
 */
package app.ui.listeners;

import app.listeners.ListResultListener;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_StarCategoryActivity_CC;
import app.model.MovieItem;

import java.util.ArrayList;

/**
 * Callback for star category list loading
 */
public class StarCategoryLoadCallback implements ListResultListener {
    public final Chhatraya_StarCategoryActivity_CC starCategoryActivity;

    public StarCategoryLoadCallback(Chhatraya_StarCategoryActivity_CC starCategoryActivity) {
        this.starCategoryActivity = starCategoryActivity;
    }

    @Override
    public void onResult(ArrayList<MovieItem> items) {
        if (Chhatraya_HomeActivity_CC.isTvMode) {
            starCategoryActivity.listAdapter.notifyDataSetChanged();
        } else {
            starCategoryActivity.gridAdapter.notifyDataSetChanged();
        }
        starCategoryActivity.swipeRefresh.setRefreshing(false);
        // items is used only for its size. Example: itemOffset 10 with 20 items gives itemOffset
        // 20 and loading false; 10 items again changes nothing.
        if (starCategoryActivity.itemOffset != items.size()) {
            starCategoryActivity.itemOffset = items.size();
            starCategoryActivity.loading = false;
        }
    }

    @Override
    public void onError(String error) {
        // An error leaves loading and itemOffset unchanged.
        starCategoryActivity.swipeRefresh.setRefreshing(false);
    }
}
