/*
 * Inflates the online subtitle screen and exposes its spinner, list and empty-text views through
 * static fields so other code can reach them. The spinner starts visible, and nothing here loads
 * data or hides it.
 */
package app.subtitle2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.cybeVik.mp3RockJazzz.R;

public class OnlineSubtitleFragment extends Fragment {

    /**
     * Static, so each new view replaces the references held from the previous one.
     */
    public static SpinKitView loadingView;
    public static RecyclerView subtitleList;
    public static TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chhatraya_fragment_subtitle_online, container, false);
        loadingView = view.findViewById(R.id.rlv_sub_loading);
        subtitleList = view.findViewById(R.id.rccSubtitle);
        emptyView = view.findViewById(R.id.tv_nothing);
        loadingView.setVisibility(View.VISIBLE);
        // Moving focus down from the list keeps it on the list itself.
        subtitleList.setNextFocusDownId(R.id.rccSubtitle);
        return view;
    }
}
