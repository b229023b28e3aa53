/*
 * Shows a grid of channel records read from a local SQLite table, and reloads them each time the
 * fragment resumes. onCreateView builds the views and the database helper, and onResume then
 * queries the table, builds a fresh list and adapter, and switches between the grid and an
 * empty-state layout. The fragment lifecycle runs onCreateView before onResume, so the helper and
 * views exist when the query runs. A back key press swaps this fragment for a home fragment.
 */
package app.courses.list;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cybeVik.mp3RockJazzz.R;

import app.media.core.courses.database.CourseDatabaseHelper;
import app.courses.model.Channel;
import app.ui.list.ItemOffsetDecoration;
import app.courses.adapter.CourseAdapter;

import java.util.ArrayList;

public class CourseListFragment extends Fragment {
    public RecyclerView coursesList;
    /**
     * Replaced with a new list on every resume, so it only holds the rows from the latest query.
     */
    public ArrayList<Channel> courses;
    public CourseAdapter adapter;
    public LinearLayout emptyLayout;

    public CourseDatabaseHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.anasuyakaya_cakaburak, container, false);
        courses = new ArrayList<>();
        dbHelper = new CourseDatabaseHelper(getActivity());


        emptyLayout = root.findViewById(R.id.lyt_not_found);
        coursesList = root.findViewById(R.id.vertical_courses_list);
        // The column count comes from an integer resource, so resource qualifiers can give the
        // grid a different width per configuration.
        int columns = getResources().getInteger(R.integer.number_of_column); // set grid column
        coursesList.setHasFixedSize(true);
        coursesList.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        coursesList.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.item_offset));
        // The root must be focusable in touch mode and hold focus, or the key listener below never
        // receives the back key.
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // One press sends a key-down and a key-up: only the key-down opens home and is
                // consumed; other keys pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    HomeFragment homeFragment = new HomeFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replace removes this fragment from the container, so the home fragment takes
                    // its place rather than stacking on top.
                    fragmentTransaction.replace(R.id.Container, homeFragment);
                    fragmentTransaction.commit();
                    return true;
                }
                return false;
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<Channel> list = new ArrayList<>();
        // Opened on each resume and closed once the rows are read, so no connection outlives the
        // call.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT *  FROM batolumo", null);
        // moveToFirst returns false on an empty table, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst()) {
            do {
                Channel channel = new Channel();
                channel.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                channel.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                channel.rating = cursor.getString(cursor.getColumnIndexOrThrow("rating"));
                // The counter field is filled from the "liat" column.
                channel.counter = cursor.getString(cursor.getColumnIndexOrThrow("liat"));
                channel.thumbnail = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                list.add(channel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        courses = list;
        adapter = new CourseAdapter(getActivity(), courses);
        coursesList.setAdapter(adapter);
        // Zero rows shows the empty layout. Three rows hide it and leave the grid visible.
        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

    }
}
