/*
 * Shows the shared relatedItems list in a single horizontal row. The list is a static field, so
 * whatever it references when onCreateView runs is what the adapter receives. It must be assigned
 * before the fragment's view is created.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MediaAdapter;
import app.ui.list.ItemOffsetDecoration;
import app.ui.list.MediaItem;

import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

public class RelatedFragment extends Fragment {

    /**
     * Static, so it is shared by every instance and set from outside. Reassigning it later does
     * not reach an adapter that was already built.
     */
    public static ArrayList<MediaItem> relatedItems;
    public RecyclerView recyclerView;

    public MediaAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lokajnaya_frg_related, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(false);
        // Nested scrolling is turned off so this row does not scroll with a containing scroll
        // view.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.item_offset));
        adapter = new MediaAdapter(getActivity(), relatedItems);
        recyclerView.setAdapter(adapter);
        return root;
    }
}
