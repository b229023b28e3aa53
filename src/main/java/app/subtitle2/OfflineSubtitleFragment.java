/*
 * Lists the offline subtitles saved for the movie the video player is showing, grouped by
 * language. onCreateView must run first, because it sets the static instance, database helper,
 * list and empty-text view that loadSubtitles reads. loadSubtitles queries the saved rows for the
 * current alias, groups them into sorted language groups, copies the same rows into a cursor, and
 * passes both to a new adapter on the list. Once that adapter exists, refreshAdapter reuses it.
 */
package app.subtitle2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import app.subtitle.SubtitleAdapter;
import app.database.DatabaseHelper;
import app.model.SubtitleChild;
import app.model.SubtitleGroup;
import app.model.SubtitleRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OfflineSubtitleFragment extends Fragment {

    /**
     * All state is static, so every instance shares it and each onCreateView overwrites what the
     * previous view set.
     */
    public static SubtitleAdapter adapter;
    public static OfflineSubtitleFragment instance;
    public static RecyclerView recyclerView;
    public static RecyclerView.LayoutManager layoutManager;
    public static List<SubtitleGroup> groups;
    public static List<SubtitleRecord> subtitles;
    public static List<SubtitleRecord> groupItems;
    public static DatabaseHelper dbHelper;
    public static TextView emptyView;
    public static String currentAlias = "";
    /**
     * Cursor column names, in the order each row's values are added below.
     */
    public static String[] columns = {"language", "title", "rating", "subtitleId"};
    /**
     * Made anew by each loadSubtitles, which appends the rows of that call only.
     */
    public static MatrixCursor matrixCursor = new MatrixCursor(columns);

    /**
     * When the query returns no rows, only subtitles, groupItems and matrixCursor are reset; the
     * groups, adapter, list and empty-text view keep their previous state.
     */
    public static void loadSubtitles() {
        subtitles = new ArrayList<>();
        groupItems = new ArrayList<>();
        matrixCursor = new MatrixCursor(columns);
        // Single quotes in the alias are doubled so it stays inside the SQL literal, so O'Neil
        // becomes 'O''Neil'. Ascending _id keeps the records within each language in that order.
        String selectQuery = "SELECT * FROM " + "subtitleoffline" + " WHERE alias ='" + String.valueOf(Chhatraya_VideoPlayerActivity_CC.movieAlias).replace("'", "''") + "' ORDER BY " + "_id" + " ASC";
        Cursor cursor = dbHelper.query(selectQuery);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // After the loop this holds the alias of the last row read, and every child built
                // below gets that same value.
                currentAlias = cursor.getString(5);
                if (currentAlias.equals(Chhatraya_VideoPlayerActivity_CC.movieAlias)) {
                    subtitles.add(new SubtitleRecord(
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(6))
                    );
                }
            }
            // The empty-text view is only hidden here, when at least one row matched; nothing in
            // this method shows it again.
            if (subtitles.size() > 0) {
                emptyView.setVisibility(View.INVISIBLE);
            }
            groups = new ArrayList<SubtitleGroup>();

            // group the records by language; groups are listed in sorted language order
            Map<String, List<SubtitleRecord>> byLanguage = new HashMap<>();
            Iterator<SubtitleRecord> it = subtitles.iterator();
            while (it.hasNext()) {
                SubtitleRecord record = it.next();
                String label = record.language;

                if (byLanguage.get(label) == null) {
                    byLanguage.put(label, new ArrayList());
                }

                byLanguage.get(label).add(record);
            }

            Object[] languages = byLanguage.keySet().toArray();
            // Language keys sort by natural String order, which is case-sensitive: Arabic,
            // English, french.
            Arrays.sort(languages);

            for (Object label : languages) {
                ArrayList<SubtitleChild> children = new ArrayList<>();
                // Each group's list keeps insertion order, and after the loop groupItems holds the
                // last language's records.
                groupItems = byLanguage.get(label);
                for (int i = 0; i < groupItems.size(); i++) {
                    children.add(
                            new SubtitleChild(
                                    groupItems.get(i).title,
                                    groupItems.get(i).rating,
                                    groupItems.get(i).subtitleId,
                                    currentAlias,
                                    groupItems.get(i).path
                            )
                    );
                    // Rows go in the same order as the children: by sorted language, then by _id
                    // within each language.
                    matrixCursor.addRow(new Object[]{
                            label.toString(),
                            groupItems.get(i).title,
                            groupItems.get(i).rating,
                            groupItems.get(i).subtitleId
                    });
                }
                groups.add(new SubtitleGroup(label.toString(), children));
            }
            // Needs instance to be set already; a new layout manager is attached on every load.
            adapter = new SubtitleAdapter(groups, matrixCursor, instance.getContext());
            layoutManager = new LinearLayoutManager(instance.getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Reuses an existing adapter without querying again, so rows saved later only appear after a
     * full loadSubtitles.
     */
    public static void refreshAdapter() {
        if (adapter == null) {
            loadSubtitles();
        } else {
            layoutManager = new LinearLayoutManager(instance.getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chhatraya_fragment_subtitle_offline, container, false);
        // Set before loadSubtitles, which reads its context.
        instance = this;

        new ProgressDialog(instance.getActivity());

        dbHelper = new DatabaseHelper(getContext());

        recyclerView = (RecyclerView) view.findViewById(R.id.rccSubtitleOffline);
        emptyView = (TextView) view.findViewById(R.id.tv_nothing);
        loadSubtitles();

        return view;
    }
}
