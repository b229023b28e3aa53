/*
 * Inflates the More Like tab and publishes its progress view and grid in static fields that the
 * tab and layout listeners read. It then resets pageLoaded and starts a SearchTask whose
 * controller points back at this fragment. Because those fields are static, each new view replaces
 * the previous fragment's references.
 */
package app.subtitle2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import app.model.MovieItem;
import app.search.tasks.SearchTask;
import app.subtitle.ResultAdapter;

/**
 * The detail screen's MORE LIKE tab: a grid of titles that the search task fills with the titles
 * the server relates to this one (serialAlias).
 */
public class MoreLikeFragment extends Fragment {
    public static boolean needsReload;
    public static boolean pageLoaded;
    public static View pageProgress;
    public static RecyclerView recyclerView;
    public ResultAdapter resultAdapter;
    public int shortestSide;
    public RecyclerView.ItemDecoration itemDecoration;
    public int spacing = 8;
    public int spanCount = 2;
    public ArrayList<MovieItem> films = new ArrayList<>();
    public RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chhatraya_fragment_more_like, container, false);
        pageProgress = view.findViewById(R.id.pageProgress);
        recyclerView = (RecyclerView) view.findViewById(R.id.rccMoreLike);
        // Reset before the search starts, so the tab listener shows the spinner until the layout
        // listener sets this back to true.
        pageLoaded = false;
        SearchTask task = new SearchTask(getActivity());
        task.controller = new MoreLikeController(this);
        // Runs with "1", an empty string and the detail activity's static movieId, so that
        // activity must set movieId before this tab is created.
        task.execute("1", "", Chhatraya_DetailNewsActivity_CC.movieId);
        return view;
    }
}
