/*
 * Opens the category screen for the last-update list when its view on the home screen is tapped.
 * The intent carries three string extras, keyword, title and index; keyword differs from the one
 * PopularClickListener sends, while index is the same.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_CategoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;

/**
 * Click listener for the Last Update category view in home activity
 */
public class LastUpdateClickListener implements View.OnClickListener {

    public final Chhatraya_HomeActivity_CC homeActivity;

    public LastUpdateClickListener(Chhatraya_HomeActivity_CC activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(homeActivity, Chhatraya_CategoryActivity_CC.class);
        // The values are strings, not ints, so the receiving side has to read them with
        // getStringExtra.
        intent.putExtra("keyword", "4");
        intent.putExtra("title", "Last Update");
        intent.putExtra("index", "9");
        homeActivity.startActivity(intent);
    }
}
