/*
 * Click handler that launches the category activity from the home activity. It sends the same
 * three string extras as the other home shortcuts, differing from them only in keyword and title.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_CategoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;

/**
 * Opens the category screen titled "Trending" with keyword "3", as HomeTrendingClickListener does.
 */
public class HomeTrendingAltClickListener implements View.OnClickListener {
    public final Chhatraya_HomeActivity_CC activity;

    public HomeTrendingAltClickListener(Chhatraya_HomeActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Chhatraya_CategoryActivity_CC.class);
        intent.putExtra("keyword", "3");
        intent.putExtra("title", "Trending");
        intent.putExtra("index", "9");
        // The Intent is built with the home activity as context, so the category screen opens on
        // top of it.
        this.activity.startActivity(intent);
    }
}
