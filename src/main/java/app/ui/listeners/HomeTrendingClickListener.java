/*
 * Click handler that starts the category activity from the home activity with the Trending extras,
 * all passed as Strings.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_CategoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;

/**
 * Opens the category screen for the "Trending" entry with keyword "3".
 */
public class HomeTrendingClickListener implements View.OnClickListener {
    public final Chhatraya_HomeActivity_CC activity;

    public HomeTrendingClickListener(Chhatraya_HomeActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Chhatraya_CategoryActivity_CC.class);
        intent.putExtra("keyword", "3");
        intent.putExtra("title", "Trending");
        // The index is "9" for each home shortcut shown, so the keyword alone picks the list.
        intent.putExtra("index", "9");
        this.activity.startActivity(intent);
    }
}
