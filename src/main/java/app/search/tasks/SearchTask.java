/*
 * Runs a paged search request on a background thread and parses the JSON data array into FilmItem
 * objects in results. Then, on the main thread, it fills the MoreLikeFragment grid with them.
 * doInBackground expects page, query and serial alias in that order, and signs the request with
 * the current time and a token built from AppConfig.tokenKey. controller must be set before
 * execution, and the fragment's static views must exist when onPostExecute runs. Network and parse
 * failures are swallowed, leaving results empty or partial.
 */
package app.search.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.cybeVik.mp3RockJazzz.Chhatraya_Common_CC.Chhatraya_GridLayoutManager_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.R;

import app.subtitle.GridAdapter;
import app.subtitle.ResultAdapter;
import app.database.FilmItem;
import app.util.ApiUtils;
import app.util.ScreenUtils;
import app.subtitle2.ItemClickListener;
import app.subtitle2.LayoutListener;
import app.subtitle2.MoreLikeFragment;
import app.subtitle2.MoreLikeController;
import app.listeners.SearchController;
import app.config.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTask extends AsyncTask<String, Void, Void> {

    /**
     * Filled by parseResults in the background and read by onPostExecute; empty when the request
     * or parsing fails.
     */
    public ArrayList<FilmItem> results = new ArrayList<>();
    public SearchController controller = null;
    public final Context context;

    public SearchTask(Context context) {
        this.context = context;
    }

    /**
     * Reads alias, name, cover, trakt, season and tvshow from each element of data; tvshow true
     * becomes "1" and false becomes "0". A missing key is caught here, so items before the bad one
     * stay in results and the rest are dropped.
     */
    public final void parseResults(String result) throws JSONException {
        try {
            JSONObject response = new JSONObject(result);
            JSONArray array = response.getJSONArray("data");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.getJSONObject(i);
                String alias = item.getString("alias");
                String name = item.getString("name");
                String cover = item.getString("cover");
                String trakt = item.getString("trakt");
                String season = item.getString("season");
                boolean tvshow = item.getBoolean("tvshow");
                String tvShowStr = tvshow ? "1" : "0";

                results.add(new FilmItem(
                        alias,
                        tvShowStr,
                        trakt,
                        season,
                        name,
                        cover));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Void doInBackground(String... params) {
        if (params.length == 0) {
            return null;
        }
        // With fewer than three params, params[1] or params[2] throws below, and the Throwable
        // catch ends the task with no results.
        String page = params[0];

        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        try {
            String urlString;

            String apiPath = AppConfig.apiPath;
            urlString = ScreenUtils.getBaseUrl(context) + apiPath + "/search?";
            String userAgent = AppConfig.userAgentPrefix + apiPath + " - " + ApiUtils.deviceInfo(context);


            String query = params[1];
            String serialAlias = params[2];

            // context must be an Activity; any other Context throws ClassCastException here, which
            // the Throwable catch swallows.
            long time = ApiUtils.getCurrentTime((Activity) context);
            String token = ApiUtils.createToken(AppConfig.tokenKey, time);

            // Uri.Builder percent-encodes each value, so a query such as "star wars" arrives with
            // its space encoded.
            Uri builtUri = Uri.parse(urlString)
                    .buildUpon()
                    .appendQueryParameter("page", page)
                    .appendQueryParameter("q", query)
                    .appendQueryParameter("serialAlias", serialAlias)
                    .appendQueryParameter("time", String.valueOf(time))
                    .appendQueryParameter("token", token)
                    .build();

            URL url = new URL(builtUri.toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("User-Agent", userAgent);
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            StringBuilder buffer = new StringBuilder();
            if (inputStream == null) {
                urlConnection.disconnect();
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            // Lines are rejoined with "\n", which JSON parsing treats as whitespace.
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }

            // An empty body skips parsing and leaves results empty.
            if (buffer.length() == 0) {
                urlConnection.disconnect();
                return null;
            }
            parseResults(buffer.toString());
            urlConnection.disconnect();

        } catch (IOException e) {
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return null;
    }

    @Override
    public void onPostExecute(Void res) {
        super.onPostExecute(res);
        // controller must be a MoreLikeController. It is dereferenced only when results exist.
        MoreLikeController moreLike = (MoreLikeController) controller;
        // The progress indicator is hidden on every completion, with or without results.
        MoreLikeFragment.pageProgress.setVisibility(View.INVISIBLE);
        if (results != null && results.size() > 0) {
            MoreLikeFragment fragment = moreLike.delegate;
            fragment.resultAdapter = new ResultAdapter(results, fragment.getContext());
            DisplayMetrics metrics = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            int widthPixels = metrics.widthPixels;
            // Starts as the height and is replaced by the width below when the screen is portrait,
            // so it ends as the shorter side.
            fragment.shortestSide = heightPixels;
            fragment.itemDecoration = new ScreenUtils.SpacingItemDecoration(fragment.spacing);
            // One spacing decoration on the list, however many searches fill it.
            if (MoreLikeFragment.recyclerView.getItemDecorationCount() == 0) {
                MoreLikeFragment.recyclerView.addItemDecoration(fragment.itemDecoration);
            }
            MoreLikeFragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
            if (heightPixels > widthPixels) {
                fragment.shortestSide = widthPixels;
            }
            // Columns: screen width divided by half of the shorter screen side
            double width = widthPixels;
            double halfSide = fragment.shortestSide / 2;
            // For a 1080x1920 portrait screen, shortestSide is 1080 and halfSide 540, and 1080/540
            // gives 2 columns. For 1920x1080 landscape, 1920/540 is about 3.56, which rounds to 4.
            fragment.spanCount = (int) Math.round(width / halfSide);
            // TV mode overrides the computed count.
            if (Chhatraya_HomeActivity_CC.isTvMode) {
                fragment.spanCount = 2;
            }
            new GridAdapter(R.layout.chhatraya_row_third, fragment.getContext(), fragment.films, 2);
            // Uses spanCount, so the TV override has to come before this line.
            fragment.layoutManager = new Chhatraya_GridLayoutManager_CC(fragment.getContext(), fragment.spanCount);
            // Each run adds a new LayoutListener, so repeated searches register one listener per
            // run.
            MoreLikeFragment.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(moreLike));
            MoreLikeFragment.recyclerView.setAdapter(fragment.resultAdapter);
            MoreLikeFragment.recyclerView.setLayoutManager(fragment.layoutManager);
            // Clicks on result items go to an ItemClickListener built around the same controller.
            fragment.resultAdapter.itemClickListener = new ItemClickListener(moreLike);
        }
        // Runs whether or not results were found: outside TV mode, the detail activity's
        // contentPager asks its parents not to intercept its touch events.
        if (!Chhatraya_HomeActivity_CC.isTvMode) {
            Chhatraya_DetailNewsActivity_CC.contentPager.requestDisallowInterceptTouchEvent(true);
        }
    }
}
