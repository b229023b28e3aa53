package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

/**
 * A touch on the phone pager keeps the pager's parent from taking it; the pager still handles it.
 */
public class DetailTouchListener implements View.OnTouchListener {
    public final Chhatraya_DetailNewsActivity_CC activity;

    public DetailTouchListener(Chhatraya_DetailNewsActivity_CC activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Chhatraya_DetailNewsActivity_CC.contentPager.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
