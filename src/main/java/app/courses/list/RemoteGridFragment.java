/*
 * Loads a list of channels from the server into a grid, and lets the back key return to the home
 * screen. onCreateView builds an empty list and grid, then starts FetchListTask when the network
 * is up. The task's background step fetches the response text, and its UI step parses it into
 * Channel objects, attaches a CourseAdapter and shows or hides the not-found layout. The inner
 * task shares the fragment's items, recyclerView, adapter and notFoundLayout, so the view must
 * exist before the task finishes.
 */
package app.courses.list;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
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
import b.v.k.AppUtils;

import com.cybeVik.mp3RockJazzz.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.courses.adapter.CourseAdapter;
import app.ui.list.ItemOffsetDecoration;
import app.courses.model.Channel;

public class RemoteGridFragment extends Fragment {

    public RecyclerView recyclerView;
    public ArrayList<Channel> items;
    public CourseAdapter adapter;
    public LinearLayout notFoundLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.anasuyakaya_cakaburak, container, false);
        // A new list is made on each view creation, so channels from an earlier view are not
        // carried over.
        items = new ArrayList<>();
        notFoundLayout = (LinearLayout) rootView.findViewById(R.id.lyt_not_found);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.vertical_courses_list);
        // The column count comes from an integer resource, so it can differ per screen
        // configuration.
        int columns = getResources().getInteger(R.integer.number_of_column);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(),R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        // The fetch starts only when AppUtils.isNetworkAvailable returns true. Otherwise the grid
        // stays without an adapter and notFoundLayout keeps its layout visibility.
        if (AppUtils.isNetworkAvailable(getActivity())) new FetchListTask().execute(AppConfig.serverUrl+"hangat.php?latest=0&tadondo="+AppConfig.appKey);


        // The root must be focusable in touch mode and hold focus, or its key listener below would
        // not receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v ,
                                  int keyCode ,
                                  KeyEvent event )
            {
                // The key-down of back commits a transaction holding a new HomeFragment for
                // R.id.Container. Returning true consumes it; every other key is passed on.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    Fragment fragment = new HomeFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.Container, fragment);
                    fragmentTransaction.commit();
                    return true;
                }
                else
                    return false;
            }
        } );

        return rootView;
    }

    /**
     * As an inner class, the task writes the enclosing fragment's fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class FetchListTask extends AsyncTask<String,String,String>{

        @Override
        public String doInBackground(String... urls) {
            // Only the first URL is used, and the result is handed to onPostExecute on the main
            // thread.
            return AppUtils.httpGet(urls[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            if (!(response==null || response.length()==0)){
                try {
                    JSONObject root = new JSONObject(response);
                    // The response must be an object holding an array named STREAME. Each element
                    // needs all five fields read below, with id as an integer.
                    JSONArray jsonArray = root.getJSONArray("STREAME");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject channelJson = jsonArray.getJSONObject(i);
                        Channel channel = new Channel();
                        channel.id = channelJson.getInt("id");
                        channel.title = channelJson.getString("channel_title");
                        channel.rating = channelJson.getString("channel_rating");
                        channel.counter = channelJson.getString("Counter");
                        channel.thumbnail = channelJson.getString("channel_thumbnail");
                        items.add(channel);
                    }

                } catch (JSONException e) {
                    // A parse failure stops the loop but keeps the channels already added. For
                    // example, if the third element lacks a field, the grid shows the first two.
                    e.printStackTrace();
                }
                // The adapter is set even after a parse error, and the not-found layout is chosen
                // from its item count.
                adapter = new CourseAdapter(getActivity(),items);
                recyclerView.setAdapter(adapter);
                if (adapter.getItemCount() == 0){
                    notFoundLayout.setVisibility(View.VISIBLE);
                } else{
                    notFoundLayout.setVisibility(View.GONE);
                }
            } else {
                // A null or empty response shows the not-found layout and leaves the grid without
                // an adapter.
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
