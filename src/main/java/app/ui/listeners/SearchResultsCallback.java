/*
 * Handles one page of search results. The response body is Base64-decoded, read as UTF-8, passed
 * through AppUtils.decrypt with AppConfig.decryptKey and parsed as JSON, and each element of its
 * "data" array becomes a MovieItem appended to the search activity's list. The matching adapter,
 * grid in TV mode and list otherwise, is then refreshed and the spinner stopped. The activity's
 * isLoading flag is what the scroll listener checks before asking for another page, so this
 * callback decides whether paging goes on; onFailure rolls pageNo back by one.
 */
package app.ui.listeners;

import android.util.Base64;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SearchActivity_CC;

import app.config.AppConfig;
import app.model.MovieItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultsCallback implements Callback<ResponseBody> {
    public final Chhatraya_SearchActivity_CC searchActivity;

    public SearchResultsCallback(Chhatraya_SearchActivity_CC searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                String result = response.body().string(); // getting string data
                // Base64.DEFAULT accepts line breaks in the text; a body that is not valid Base64
                // makes decode throw IllegalArgumentException, which none of the catches here
                // takes.
                byte[] decoded = Base64.decode(result, Base64.DEFAULT);
                try {
                    // If UTF-8 were unsupported, result would keep the raw Base64 text, and that
                    // text would go to decrypt.
                    result = new String(decoded, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String json = b.v.k.AppUtils.decrypt(result, AppConfig.decryptKey);
                try {
                    JSONObject reply = new JSONObject(json);
                    // getJSONArray and every getString throw JSONException when a key is missing.
                    // That stops the loop, keeps the items already added, and skips both the
                    // adapter refresh and the isLoading reset.
                    JSONArray data = reply.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject entry = data.getJSONObject(i);
                        String name = entry.getString("name");
                        String alias = entry.getString("alias");
                        String cover = entry.getString("cover");
                        String backdrop = entry.getString("backdrop");
                        String description = entry.getString("description");
                        String director = entry.getString("director");
                        String star = entry.getString("star");
                        String tvshow = entry.getString("tvshow");
                        String rating = entry.getString("rating");
                        String tags = entry.getString("tags");
                        String subtitle = entry.getString("subtitle");
                        String duration = entry.getString("duration");
                        String releaseDate = entry.getString("releaseDate");
                        String trailer = entry.getString("trailer");
                        String quality = entry.getString("quality");
                        String year = entry.getString("year");
                        String episodesCount = entry.getString("episodesCount");
                        String imdb = entry.getString("imdb");
                        String trakt = entry.getString("trakt");
                        String season = entry.getString("season");
                        MovieItem item = new MovieItem(
                                name,
                                alias,
                                cover,
                                backdrop,
                                description,
                                director,
                                star,
                                tvshow,
                                rating,
                                tags,
                                subtitle,
                                duration,
                                releaseDate,
                                trailer,
                                quality,
                                year,
                                episodesCount,
                                imdb,
                                trakt,
                                season);
                        // Items are appended and never cleared here, so successive pages build up
                        // in one list.
                        searchActivity.items.add(item);
                    }
                    // The check is on the whole list, not on this page, so an empty later page
                    // still reaches the refresh. When the list is empty, isLoading stays true and
                    // the scroll listener sends no further request.
                    if (searchActivity.items.size() == 0) {
                        searchActivity.isLoading = true;
                        return;
                    }
                    if (Chhatraya_HomeActivity_CC.isTvMode) {
                        searchActivity.gridAdapter.notifyDataSetChanged();
                    } else {
                        searchActivity.listAdapter.notifyDataSetChanged();
                    }
                    // Clearing isLoading lets the scroll listener ask for the next page the next
                    // time the bottom is reached.
                    searchActivity.swipeRefresh.setRefreshing(false);
                    searchActivity.isLoading = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A non-2xx reply leaves isLoading true and the spinner as the scroll listener set it,
            // so further scrolling sends no new request.
            searchActivity.isLoading = true;
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The failed page is asked again by the next scroll to the end.
        searchActivity.pageNo = searchActivity.pageNo - 1;
        // Example: a failed request for page 3 leaves pageNo at 2, and the listener's next
        // increment sends 3 again.
        searchActivity.swipeRefresh.setRefreshing(false);
        searchActivity.isLoading = false;
    }
}
