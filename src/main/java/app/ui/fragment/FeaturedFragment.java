/*
 * Shows the featured list as a three-column grid filled from Config.featuredUrl. onCreateView
 * binds the views and, when the network check passes, starts FeaturedLoadTask. The task shows the
 * progress bar, downloads the body off the main thread with AppUtils.httpGet, parses the JSON into
 * MediaItem objects and hands them to a new MediaAdapter. The task uses the fields set in
 * onCreateView, so those must be assigned before it runs. The not-found layout appears when the
 * body is empty or no item is parsed.
 */
package app.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MediaAdapter;
import app.data.Config;
import app.ui.list.ItemOffsetDecoration;
import app.ui.list.MediaItem;

import b.v.k.AppUtils;

import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedFragment extends Fragment {

    /**
     * Filled only by onPostExecute. Each onCreateView creates a new list, so items from an earlier
     * view are not carried over.
     */
    public ArrayList<MediaItem> items;
    public RecyclerView movieGrid;

    public MediaAdapter adapter;

    public LinearLayout notFoundLayout;

    public ProgressBar progressBar;

    /**
     * Switches between the progress bar and the grid. Hiding the progress bar leaves
     * notFoundLayout unchanged, and onPostExecute sets it right after.
     */
    public void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            movieGrid.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            movieGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids looked up below must exist in this layout, because findViewById returns null for
        // a missing id.
        View root = inflater.inflate(R.layout.lokajnaya_frg_featured, container, false);
        items = new ArrayList<>();
        notFoundLayout = (LinearLayout) root.findViewById(R.id.lyt_not_found);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        movieGrid = (RecyclerView) root.findViewById(R.id.vertical_courses_list);
        movieGrid.setHasFixedSize(true);
        // Three cells per row, and ItemOffsetDecoration adds the item_offset dimension around each
        // cell.
        movieGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        movieGrid.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.item_offset));
        // The load starts only when AppUtils.isNetworkAvailable returns true. Otherwise every view
        // keeps the visibility its layout declares.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // doInBackground reads only the first URL passed here.
            new FeaturedLoadTask().execute(Config.featuredUrl);
            return root;
        }
        return root;
    }

    public class FeaturedLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        public String doInBackground(String... urls) {
            // Runs off the main thread. The body it returns is passed to onPostExecute on the main
            // thread.
            return AppUtils.httpGet(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            showLoading(false);
            // A null or empty body shows the not-found layout and skips parsing, so no adapter is
            // attached.
            if (result == null || result.length() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
                return;
            }
            JSONObject jsonObject;
            JSONArray movieArray;
            try {
                jsonObject = new JSONObject(result);
                // The items come from the array under the top-level key "GONOZI". If that key is
                // missing, JSONException is thrown before anything is added.
                movieArray = jsonObject.getJSONArray("GONOZI");
                // Every key read below is required, because getInt and getString throw on a
                // missing key. Example: if element 2 of 5 lacks "year", elements 0 and 1 are
                // added, the loop stops, and those two are shown.
                for (int i = 0; i < movieArray.length(); i++) {
                    JSONObject movieNode = movieArray.getJSONObject(i);
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setItemId(movieNode.getInt("id"));
                    mediaItem.setTitle(movieNode.getString("channel_title"));
                    mediaItem.setQuality(movieNode.getString("channel_quality"));
                    mediaItem.setThumbnail(movieNode.getString("channel_thumbnail"));
                    mediaItem.setUrl(movieNode.getString("channel_url"));
                    mediaItem.setSubtitle(movieNode.getString("channel_subtitle"));
                    mediaItem.setDescription(movieNode.getString("channel_desc"));
                    mediaItem.setDirector(movieNode.getString("channel_director"));
                    mediaItem.setYear(movieNode.getString("year"));
                    mediaItem.setCategory(movieNode.getString("category_name"));
                    items.add(mediaItem);
                }
            } catch (JSONException e) {
                // The exception is only logged, and control falls through so any items parsed
                // before it are still displayed.
                e.printStackTrace();
            }
            // A new adapter is built on each completed load, wrapping the same items list.
            adapter = new MediaAdapter(getActivity(), items);
            movieGrid.setAdapter(adapter);
            // Zero items shows the not-found layout. That happens with an empty array, a missing
            // key, or a failure on the first element.
            if (adapter.getItemCount() == 0)
                notFoundLayout.setVisibility(View.VISIBLE);
            else
                notFoundLayout.setVisibility(View.GONE);
        }
    }
}
