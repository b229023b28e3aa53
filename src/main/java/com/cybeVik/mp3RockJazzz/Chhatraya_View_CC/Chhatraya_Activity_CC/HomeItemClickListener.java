package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.content.Intent;
import android.os.Bundle;

import app.model.MovieItem;
import app.util.IntCallback;

import java.util.ArrayList;

/**
 * Opens the detail screen for the top pick at the clicked position, passing its alias and title.
 */
public class HomeItemClickListener implements IntCallback {
    public final HomeTopPicksCallback homeTopPicksCallback;
    public final ArrayList item;

    public HomeItemClickListener(HomeTopPicksCallback homeTopPicksCallback, ArrayList item) {
        this.homeTopPicksCallback = homeTopPicksCallback;
        this.item = item;
    }

    @Override
    public void onItemSelected(int pos) {
        // The raw list must hold MovieItem objects, and pos must be a valid index, or this throws.
        String mName = ((MovieItem) item.get(pos)).title;
        String alias = ((MovieItem) item.get(pos)).alias;
        Intent i = new Intent(homeTopPicksCallback.homeActivity, Chhatraya_DetailNewsActivity_CC.class);
        Bundle b = new Bundle();
        b.putString("alias", alias);
        b.putString("title", mName);
        i.putExtras(b);
        homeTopPicksCallback.homeActivity.startActivity(i);
    }
}
