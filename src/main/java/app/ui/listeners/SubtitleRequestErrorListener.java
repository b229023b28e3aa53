/*
 * Ends an online subtitle search after a failed network request by swapping
 * OnlineSubtitleFragment's loading view for its empty view. The login callback passes this
 * listener as the search request's error listener.
 */
package app.ui.listeners;

import android.view.View;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

import app.subtitle2.OnlineSubtitleFragment;

public class SubtitleRequestErrorListener implements com.android.volley.Response.ErrorListener {
        public final Chhatraya_VideoPlayerActivity_CC activity;
        public SubtitleRequestErrorListener(Chhatraya_VideoPlayerActivity_CC activity) {
                this.activity = activity;
        }
        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
                OnlineSubtitleFragment.emptyView.setVisibility(View.VISIBLE);
                OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
        }
}
