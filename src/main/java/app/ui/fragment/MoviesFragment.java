/*
 * Loads the movies list from Config.moviesUrl into a three-column grid. onCreateView binds the
 * progress bar, grid and not-found views, then starts MoviesLoadTask if AppUtils reports a
 * network. The task toggles the loading state, fetches the body in the background with
 * AppUtils.httpGet, and on the main thread turns each JSON element into a MediaItem for a new
 * MediaAdapter. The view fields are shared with the task and must be set first. An empty body or
 * an empty result shows the not-found layout.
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

public class MoviesFragment extends Fragment {

    /**
     * Appended to by onPostExecute and never cleared. A new list is made in each onCreateView.
     */
    public ArrayList<MediaItem> items;
    public RecyclerView movieGrid;

    public MediaAdapter adapter;

    public LinearLayout notFoundLayout;

    public ProgressBar progressBar;

    /**
     * true hides the grid and not-found layout behind the progress bar. false shows the grid but
     * leaves the not-found layout for onPostExecute to set.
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
        // findViewById returns null for an id this layout lacks, so the three ids below must be
        // present.
        View root = inflater.inflate(R.layout.lokajnaya_frg_movies, container, false);
        items = new ArrayList<>();
        notFoundLayout = (LinearLayout) root.findViewById(R.id.lyt_not_found);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        movieGrid = (RecyclerView) root.findViewById(R.id.vertical_courses_list);
        movieGrid.setHasFixedSize(true);
        // Three columns, each cell padded by the item_offset dimension through
        // ItemOffsetDecoration.
        movieGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        movieGrid.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.item_offset));
        // The request is made only when AppUtils.isNetworkAvailable returns true. Otherwise the
        // layout's default visibilities stay.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // Only urls[0] is used by doInBackground.
            new MoviesLoadTask().execute(Config.moviesUrl);
            return root;
        }
        return root;
    }

    public class MoviesLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        public String doInBackground(String... urls) {
            // Executes on a background thread. The returned text becomes the argument to
            // onPostExecute.
            return AppUtils.httpGet(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            showLoading(false);
            // An absent or empty body ends here with the not-found layout visible and no adapter
            // set.
            if (result == null || result.length() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
                return;
            }
            JSONObject jsonObject;
            JSONArray movieArray;
            try {
                jsonObject = new JSONObject(result);
                // Items are read from the array under "GONOZI". If the key is absent, a
                // JSONException is thrown and the list stays empty.
                movieArray = jsonObject.getJSONArray("GONOZI");
                // getInt and getString throw when a key is missing, which stops the loop. Example:
                // 4 elements with element 3 missing "category_name" leaves elements 0 to 2 in the
                // list.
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
                // Parsing errors are only printed, and the items collected so far still go to the
                // adapter.
                e.printStackTrace();
            }
            adapter = new MediaAdapter(getActivity(), items);
            movieGrid.setAdapter(adapter);
            // With no items, for example an empty array or a failure on element 0, the not-found
            // layout is shown.
            if (adapter.getItemCount() == 0)
                notFoundLayout.setVisibility(View.VISIBLE);
            else
                notFoundLayout.setVisibility(View.GONE);
        }
    }
}
