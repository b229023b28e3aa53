/*
 * Shows the channels in the static items list as one horizontally scrolling row of CourseAdapter
 * cards with spacing between items. Because items is static, every instance shares it. It must be
 * filled before onCreateView runs, since the adapter is built from whatever list it holds at that
 * moment.
 */
package app.courses.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import app.courses.adapter.CourseAdapter;
import app.ui.list.ItemOffsetDecoration;
import app.courses.model.Channel;

public class HorizontalListFragment extends Fragment {
    public CourseAdapter adapter;
    public RecyclerView recyclerView;
    public static ArrayList<Channel> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.anasuyakaya_tbanhadas, container, false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycleView);
        // Fixed size is off, so item changes can change the row's own size. Nested scrolling is
        // off, so the row does not join a parent's scrolling.
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CourseAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
