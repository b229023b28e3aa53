/*
 * Fills an image slider with one captioned slide per entry of the static sliderItems list, then
 * gives it a bottom-centred indicator and a description animation. The list is static and shared
 * by all instances. It must be set before onCreateView, or sliderItems.size() throws
 * NullPointerException. Slide clicks are routed to this fragment's onSliderClick.
 */
package app.courses.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import app.courses.model.Slide;

public class SliderFragment extends Fragment implements BaseSliderView.OnSliderClickListener {
    public static ArrayList<Slide> sliderItems;
    public Slide currentSlide;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.anasuyakaya_baduasfabu, container, false);

        SliderLayout slider = (SliderLayout) rootView.findViewById(R.id.slider);

        int slideCount = sliderItems.size();

        if (slideCount > 0){
            // One text slide per home slide: its title over its banner.
            for (Slide slide : sliderItems) {
                // currentSlide is overwritten on each pass, so after the loop it holds the last
                // slide.
                currentSlide = slide;
                TextSliderView textSliderView = new TextSliderView(getActivity());
                textSliderView.description(currentSlide.title).image(currentSlide.banner).setOnSliderClickListener(this);
                slider.addSlider(textSliderView);
            }
            // Both settings are applied only after all slides are added, and both branches set the
            // same pair.
            slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            slider.setCustomAnimation(new DescriptionAnimation());

        }else{
            // An empty list gets the same indicator and animation, with no slide.
            slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            slider.setCustomAnimation(new DescriptionAnimation());
        }



        return rootView;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

}
