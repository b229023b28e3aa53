/*
 * Inflates chhatraya_fragment_detail_info and publishes its six text views and three flow layouts
 * in static fields, so other code can fill them without a reference to the fragment. The fields
 * stay null until onCreateView first runs. Each later run replaces them with the newly inflated
 * views.
 */
package app.media.main.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cybeVik.mp3RockJazzz.R;

import org.apmem.tools.layouts.FlowLayout;

/**
 * The phone layout's INFORMATION tab. The detail screen fills its views once the title's details
 * arrive.
 */
public class DetailInfoFragment extends Fragment {
    /**
     * Static, so every instance shares them and the most recently inflated view wins.
     */
    public static TextView durationText;
    public static TextView releaseDayText;
    public static TextView ratingText;
    public static TextView descriptionText;
    public static TextView titleText;
    public static TextView qualityText;
    public static FlowLayout directorLayout;
    public static FlowLayout genresLayout;
    public static FlowLayout starsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.chhatraya_fragment_detail_info, container, false);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        ratingText = (TextView) view.findViewById(R.id.tvRating);
        durationText = (TextView) view.findViewById(R.id.tvDuration);
        releaseDayText = (TextView) view.findViewById(R.id.tvReleaseDay);
        qualityText = (TextView) view.findViewById(R.id.tvQuality);
        descriptionText = (TextView) view.findViewById(R.id.tvDescription);
        // The casts must match the element types in the layout, or a ClassCastException is thrown
        // here.
        directorLayout = (FlowLayout) view.findViewById(R.id.lnrDirector);
        genresLayout = (FlowLayout) view.findViewById(R.id.lnrGenres);
        starsLayout = (FlowLayout) view.findViewById(R.id.lnrStar);
        return view;
    }
}
