/*
 * Relative layout that animates itself on focus changes, playing a scale-up animation when it
 * gains focus and a scale-down one when it loses it.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_Common_CC;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.cybeVik.mp3RockJazzz.R;

public class Chhatraya_FocusRelativeLayout_CC extends RelativeLayout {


    /**
     * Loaded from resources on first use and reused after that; the field is public, so a caller
     * can assign its own animation before the first focus change.
     */
    public Animation scaleBigAnimation;
    public Animation scaleSmallAnimation;

    public Chhatraya_FocusRelativeLayout_CC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Calling super first keeps the normal focus handling, such as focus-change listeners,
        // before the animation starts.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if(gainFocus) {

            if(scaleBigAnimation == null)
                scaleBigAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.chhatraya_animscalebig);
            // startAnimation replaces any animation still running, so a quick focus change cuts
            // the previous scale short.
            startAnimation(scaleBigAnimation);
        } else {
            if(scaleSmallAnimation == null)
                scaleSmallAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.chhatraya_animscalesmall);
            startAnimation(scaleSmallAnimation);
        }


    }
}
