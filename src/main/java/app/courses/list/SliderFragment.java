package app.courses.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.daimajia.slider.library.SliderLayout;
import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import app.courses.model.Slide;

/**
 * sliderItems is static and must be assigned before the view is created, since size() is called on
 * it directly.
 */
public class SliderFragment extends Fragment implements d.e.a.a.i.a_2.d_2 {
    public static ArrayList<Slide> sliderItems;
    public Slide currentSlide;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.anasuyakaya_baduasfabu, container, false);

        SliderLayout mDemoSlider = (SliderLayout) rootView.findViewById(R.id.slider);

        int s = sliderItems.size();

        if (s > 0){
            currentSlide = sliderItems.get(0);
            getActivity();
            String description = currentSlide.description;
            String imageUrl = currentSlide.imageUrl;
            String title = currentSlide.title;
            // A non-empty slide list is not shown; it ends in a NullPointerException
            throw null;

        }else{
            // Only an empty list reaches this branch, so indicator and animation are set on a
            // slider that holds no slides.
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mDemoSlider.setCustomAnimation(new d.e.a.a.a.b_2());
        }



        return rootView;
    }

}
