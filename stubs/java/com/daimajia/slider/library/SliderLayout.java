// Stand-in for the image slider (com.daimajia.slider), not served for AndroidX: a vertical list
// of its slides' views; the indicator and the animation are kept, not drawn.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class SliderLayout extends LinearLayout {
    public enum PresetIndicators {
        Center_Bottom,
        Right_Bottom,
        Left_Bottom,
        Center_Top,
        Right_Top,
        Left_Top
    }

    private PresetIndicators indicator;
    private BaseAnimationInterface animation;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        addView(slider.getView());
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        indicator = presetIndicator;
    }

    public void setCustomAnimation(BaseAnimationInterface animation) {
        this.animation = animation;
    }
}
