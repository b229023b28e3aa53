/*
 * Handles taps on the top-picks row built by HomeTopPicksCallback: it looks up the tapped item in
 * the list it was given and starts the detail screen, using the callback's activity as the
 * context.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.content.Intent;
import android.os.Bundle;

import app.model.MovieItem;
import app.util.IntCallback;

import java.util.ArrayList;

public class HomeItemClickListener implements IntCallback {
    public final HomeTopPicksCallback homeTopPicksCallback;
    public final ArrayList topPickItems;

    public HomeItemClickListener(HomeTopPicksCallback homeTopPicksCallback, ArrayList topPickItems) {
        this.homeTopPicksCallback = homeTopPicksCallback;
        this.topPickItems = topPickItems;
    }

    @Override
    public void onItemSelected(int position) {
        // The raw list must hold MovieItem objects, and position must be a valid index, or this throws.
        String title = ((MovieItem) topPickItems.get(position)).title;
        String alias = ((MovieItem) topPickItems.get(position)).alias;
        // The detail screen gets alias and title in a Bundle under the same keys the home
        // activity's own listeners use.
        Intent intent = new Intent(homeTopPicksCallback.homeActivity, Chhatraya_DetailNewsActivity_CC.class);
        Bundle extras = new Bundle();
        extras.putString("alias", alias);
        extras.putString("title", title);
        intent.putExtras(extras);
        homeTopPicksCallback.homeActivity.startActivity(intent);
    }
}
