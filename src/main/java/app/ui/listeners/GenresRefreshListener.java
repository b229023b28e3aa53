package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_GenresActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import app.util.ApiUtils;

import java.util.ArrayList;

/**
 * Swipe-to-refresh. With a network, genres reload from page one after a one-second delay; without
 * one, only the offline view is shown.
 */
public class GenresRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final Chhatraya_GenresActivity_CC activity;

    public GenresRefreshListener(Chhatraya_GenresActivity_CC activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        if(ApiUtils.isNetworkAvailable(activity))
        {
            activity.offlineView.setVisibility(View.GONE);
            activity.statusText.setText(R.string.loading);
            activity.statusText.setVisibility(View.VISIBLE);

            // items and pageNumber are reset inside the delayed runnable, so they keep their old
            // values for the 1000 ms before the reload.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    activity.items = new ArrayList<>();
                    activity.pageNumber = 1;
                    activity.loadGenres();
                }
            },1000);
        }
        else
        {
            // The offline branch leaves the status text as it was.
            activity.offlineView.setVisibility(View.VISIBLE);
        }
    }
}
