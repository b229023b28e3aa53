/*
 * Opens the category screen for a tapped entry in the home screen's second row, reading the item
 * list held by the SecondRowSetup that installed it and the activity reached through that setup's
 * callback.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC;

import android.content.Intent;

import app.model.MovieItem;
import app.util.IntCallback;

public class CategoryClickListener implements IntCallback {
    public final SecondRowSetup secondRowSetup;

    public CategoryClickListener(SecondRowSetup secondRowSetup) {
        this.secondRowSetup = secondRowSetup;
    }

    @Override
    public void onItemSelected(int position) {
        Intent intent = new Intent(secondRowSetup.homeTopPicksCallback.homeActivity, Chhatraya_CategoryActivity_CC.class);
        // The list comes from secondRowSetup, so position must be a valid index into it.
        intent.putExtra("keyword", ((MovieItem) secondRowSetup.categoryItems.get(position)).keyword);
        intent.putExtra("title", ((MovieItem) secondRowSetup.categoryItems.get(position)).title);
        // The index extra is always the string "9" here, the same value the inline category
        // listener in the home activity sends.
        intent.putExtra("index", "9");
        secondRowSetup.homeTopPicksCallback.homeActivity.startActivity(intent);
    }
}
