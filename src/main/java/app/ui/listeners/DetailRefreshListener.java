/*
 * Handles pull-to-refresh on the detail screen. It deletes the cached episode rows for the current
 * movieId through the content resolver, calls loadDetails(1) on the activity and then stops the
 * refresh spinner. The pager and scroll view adjustments run only outside TV mode.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.database.MediaContract;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;

public class DetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public DetailRefreshListener(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Focus and touch handling are skipped in TV mode, where the phone pager does not exist.
        if (!Chhatraya_HomeActivity_CC.isTvMode) {
            Chhatraya_DetailNewsActivity_CC.contentPager.requestDisallowInterceptTouchEvent(true);
            Chhatraya_DetailNewsActivity_CC.detailScrollView.requestFocus();
        }
        // The delete runs before the reload, so loadDetails starts with no stored episodes for
        // this movie. movieId is a static field of the activity.
        this.activity.getContentResolver().delete(
                MediaContract.EpisodeTable.contentUri.buildUpon().build(),
                "movie_id = ? ",
                new String[]{Chhatraya_DetailNewsActivity_CC.movieId});
        this.activity.loadDetails(1);
        // The spinner is cleared as soon as loadDetails returns.
        Chhatraya_DetailNewsActivity_CC.swipeRefresh.setRefreshing(false);
    }
}
