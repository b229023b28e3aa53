/*
 * Opens Chhatraya_CategoryActivity_CC from the home screen for the "Popular" list, sending keyword
 * "2", title "Popular" and index "9" as string extras.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_CategoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;

public class HomePopularClickListener implements View.OnClickListener {
    public final Chhatraya_HomeActivity_CC activity;

    public HomePopularClickListener(Chhatraya_HomeActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Chhatraya_CategoryActivity_CC.class);
        // Only keyword and title tell this shortcut apart from Trending ("3") and Last Update
        // ("4"), which send the same index.
        intent.putExtra("keyword", "2");
        intent.putExtra("title", "Popular");
        intent.putExtra("index", "9");
        this.activity.startActivity(intent);
    }
}
