/*
 * Receives the top picks and category items from the network load and fills the home screen's
 * first row at once and its second row after a delay. It writes straight into the activity's
 * public views and adapter fields, so it must run on the main thread while those views exist. On
 * error it shows the no-data text and hides the three section headers.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.R;

import app.subtitle.PosterAdapter;
import app.util.ScreenUtils;
import app.listeners.PairResultListener;
import app.model.MovieItem;

import java.util.ArrayList;

public class HomeTopPicksCallback implements PairResultListener {

    public final Chhatraya_HomeActivity_CC homeActivity;

    public HomeTopPicksCallback(Chhatraya_HomeActivity_CC homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onResult(ArrayList<MovieItem> topPickItems, ArrayList<MovieItem> relatedItems) {
        // An empty list keeps the loading text up and skips row setup; the section headers below
        // become visible in either case.
        if (topPickItems.size() == 0) {
            homeActivity.emptyView.setText(R.string.loading);
            homeActivity.emptyView.setVisibility(View.VISIBLE);
        } else {
            homeActivity.emptyView.setVisibility(View.GONE);
            ScreenUtils.setupRow(homeActivity.firstRow);
            ScreenUtils.setupRow(homeActivity.secondRow);
        }
        homeActivity.popularLayout.setVisibility(View.VISIBLE);
        homeActivity.trendingLayout.setVisibility(View.VISIBLE);
        homeActivity.lastUpdateLayout.setVisibility(View.VISIBLE);

        homeActivity.firstRowAdapter = new PosterAdapter(R.layout.chhatraya_row_first, homeActivity, topPickItems);
        // Prefetch lets the RecyclerView prepare items before they scroll into view.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(homeActivity, LinearLayoutManager.HORIZONTAL, false) {};
        layoutManager.setItemPrefetchEnabled(true);
        homeActivity.firstRow.setHasFixedSize(true);
        homeActivity.firstRow.setAdapter(homeActivity.firstRowAdapter);
        homeActivity.firstRow.setLayoutManager(layoutManager);
        homeActivity.firstRowAdapter.notifyDataSetChanged();
        // The listener keeps this same list, so tap positions index the items the adapter shows.
        homeActivity.firstRowAdapter.itemClickListener = new HomeItemClickListener(HomeTopPicksCallback.this, topPickItems);

        // The second row is filled one second later
        new Handler().postDelayed(new SecondRowSetup(HomeTopPicksCallback.this, relatedItems), 1000);
    }

    @Override
    public void onError(String errorMessage) {
        homeActivity.emptyView.setText(R.string.no_data);
        homeActivity.emptyView.setVisibility(View.VISIBLE);
        homeActivity.popularLayout.setVisibility(View.GONE);
        homeActivity.trendingLayout.setVisibility(View.GONE);
        homeActivity.lastUpdateLayout.setVisibility(View.GONE);
    }
}
