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

/**
 * Fragment showing a three-column grid of media items loaded from Config.moviesUrl. The spinner,
 * the list and notFoundLayout share the screen.
 */
public class MoviesFragment extends Fragment {

    public ArrayList<MediaItem> items;
    public RecyclerView coursesList;

    public MediaAdapter adapter;

    public LinearLayout notFoundLayout;

    public ProgressBar progressBar;

    /**
     * On hide, notFoundLayout is left alone, since onPostExecute sets it once the result is known.
     */
    public void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            coursesList.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            coursesList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lokajnaya_frg_movies, container, false);
        // Reset on each view creation. Items are only added in onPostExecute, so a recreated view
        // starts empty rather than doubled.
        items = new ArrayList<>();
        notFoundLayout = (LinearLayout) root.findViewById(R.id.lyt_not_found);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        coursesList = (RecyclerView) root.findViewById(R.id.vertical_courses_list);
        coursesList.setHasFixedSize(true);
        coursesList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        coursesList.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.item_offset));
        // The request is made only when p.K0 returns true. Otherwise the layout's default
        // visibilities stay.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            new MoviesLoadTask().execute(new String[]{Config.moviesUrl});
            return root;
        }
        return root;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread. doInBackground runs on a worker thread
     * and only fetches.
     */
    public class MoviesLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        public String doInBackground(String... urls) {
            return AppUtils.httpGet(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            showLoading(false);
            // With no response text, the empty view shows and no adapter is attached.
            if (result == null || result.length() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
                return;
            }
            JSONObject jsonObject;
            JSONArray jsonMainNode;
            try {
                jsonObject = new JSONObject(result);
                // Every key read below must exist with the right type. The first bad record
                // throws, ending the loop, and keeps only what was parsed before it.
                jsonMainNode = jsonObject.getJSONArray("GONOZI");
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChannelNode = jsonMainNode.getJSONObject(i);
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setItemId(jsonChannelNode.getInt("id"));
                    mediaItem.setTitle(jsonChannelNode.getString("channel_title"));
                    mediaItem.setQuality(jsonChannelNode.getString("channel_quality"));
                    mediaItem.setThumbnail(jsonChannelNode.getString("channel_thumbnail"));
                    mediaItem.setUrl(jsonChannelNode.getString("channel_url"));
                    mediaItem.setSubtitle(jsonChannelNode.getString("channel_subtitle"));
                    mediaItem.setDescription(jsonChannelNode.getString("channel_desc"));
                    mediaItem.setDirector(jsonChannelNode.getString("channel_director"));
                    mediaItem.setYear(jsonChannelNode.getString("year"));
                    mediaItem.setCategory(jsonChannelNode.getString("category_name"));
                    items.add(mediaItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set even after a JSONException, so partial results display. An empty list shows
            // notFoundLayout.
            adapter = new MediaAdapter(getActivity(), items);
            coursesList.setAdapter(adapter);
            if (adapter.getItemCount() == 0)
                notFoundLayout.setVisibility(View.VISIBLE);
            else
                notFoundLayout.setVisibility(View.GONE);
        }
    }
}
