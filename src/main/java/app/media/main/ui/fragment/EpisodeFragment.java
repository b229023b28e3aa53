/*
 * Inflates chhatraya_fragment_episode and stores its rccEpisode list in a static field for other
 * code to fill; it is null until onCreateView first runs and is replaced on each recreation.
 */
package app.media.main.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.R;

/**
 * The EPISODE tab: a list the detail screen fills with the title's episodes.
 */
public class EpisodeFragment extends Fragment {
    public static RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chhatraya_fragment_episode, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rccEpisode);
        return view;
    }
}
