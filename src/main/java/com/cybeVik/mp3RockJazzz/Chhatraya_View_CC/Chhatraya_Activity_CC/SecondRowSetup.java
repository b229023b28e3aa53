/*
 * Runnable posted by HomeTopPicksCallback that builds the category row: it installs a
 * CategoryAdapter over the given list on the activity's second row with a horizontal layout
 * manager, then attaches a CategoryClickListener, which reads this object's list to resolve taps.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.R;

import app.subtitle.CategoryAdapter;

import java.util.ArrayList;

public class SecondRowSetup implements Runnable {
    public final HomeTopPicksCallback homeTopPicksCallback;
    public final ArrayList categoryItems;

    public SecondRowSetup(HomeTopPicksCallback homeTopPicksCallback, ArrayList categoryItems) {
        this.homeTopPicksCallback = homeTopPicksCallback;
        this.categoryItems = categoryItems;
    }

    @Override
    public void run() {

        // The adapter replaces whatever the activity's secondRowAdapter field held, and
        // CategoryClickListener later reads categoryItems from this object, so the adapter and the
        // listener see the same list.
        this.homeTopPicksCallback.homeActivity.secondRowAdapter = new CategoryAdapter(R.layout.chhatraya_row_second, homeTopPicksCallback.homeActivity, this.categoryItems);
        RecyclerView.LayoutManager layoutManager = new ListLayoutManager(SecondRowSetup.this, homeTopPicksCallback.homeActivity, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setItemPrefetchEnabled(true);
        this.homeTopPicksCallback.homeActivity.secondRow.setAdapter(this.homeTopPicksCallback.homeActivity.secondRowAdapter);
        this.homeTopPicksCallback.homeActivity.secondRow.setLayoutManager(layoutManager);
        this.homeTopPicksCallback.homeActivity.secondRow.setHasFixedSize(true);
        this.homeTopPicksCallback.homeActivity.secondRowAdapter.notifyDataSetChanged();
        this.homeTopPicksCallback.homeActivity.secondRowAdapter.itemClickListener = new CategoryClickListener(SecondRowSetup.this);
    }
}
