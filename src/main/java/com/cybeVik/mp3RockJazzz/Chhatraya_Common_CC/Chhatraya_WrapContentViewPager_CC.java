/*
 * ViewPager that takes its height from its content: it measures a child with unbounded height and
 * passes that height to the normal pager measure as an exact spec. The constructor also attaches a
 * PageChangeRelay listener to the pager itself.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_Common_CC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.download.PageChangeRelay;

public class Chhatraya_WrapContentViewPager_CC extends ViewPager {

    public Chhatraya_WrapContentViewPager_CC(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PageChangeRelay(this));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getChildAt indexes attached children, not adapter positions, so this takes the child
        // whose index matches the current page number when such a child exists.
        View currentView = getChildAt(getCurrentItem());
        if (currentView != null) {
            currentView.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    currentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        } else {
            // With no child at that index, every child is measured and each one overwrites the
            // spec, so the last child's height wins; heights 120 then 80 give 80, and with no
            // children the incoming spec passes through unchanged.
            for (int index = 0; index < getChildCount(); ++index) {
                final View child = getChildAt(index);
                child.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        }
        // super still measures and lays out every page, now with the exact height chosen above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
