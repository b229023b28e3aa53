/*
 * Receives one page of category results from a Retrofit call and appends them to the category
 * activity's list. The body is Base64-decoded into UTF-8 text and passed with AppConfig.decryptKey
 * to AppUtils.decrypt. The data array of the resulting JSON becomes MovieItem objects added to
 * categoryActivity.items. It then refreshes the adapter that matches the home screen's TV mode
 * flag, stops the refresh spinner and updates the paging state that governs the next page. A
 * non-success response or a network failure only adjusts that paging state.
 */
package app.ui.listeners;

import android.util.Base64;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_CategoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import app.model.MovieItem;
import app.config.AppConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The only state is the activity it writes into, so one instance can serve several page requests.
 */
public class CategoryResponseCallback implements Callback<ResponseBody> {
    public final Chhatraya_CategoryActivity_CC categoryActivity;

    public CategoryResponseCallback(Chhatraya_CategoryActivity_CC categoryActivity) {
        this.categoryActivity = categoryActivity;

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body, which can then not be read again.
                String responseString = response.body().string();
                byte[] valueDecoded = Base64.decode(responseString, Base64.DEFAULT);
                try {
                    // UTF-8 is always supported on Java platforms, so the catch below does not run
                    // in practice; if it did, responseString would keep the Base64 text.
                    responseString = new String(valueDecoded, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The decrypted text must be a JSON object holding a data array of entries.
                String json = b.v.k.AppUtils.decrypt(responseString, AppConfig.decryptKey);

                try {
                    JSONObject reply = new JSONObject(json);
                    JSONArray data = reply.getJSONArray("data");

                    // Every field is read with getString, so a missing key throws JSONException:
                    // the loop stops, entries already appended stay, and the adapter refresh below
                    // is skipped.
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

                        // Arguments follow the same order in which the fields are read above.
                        MovieItem movie = new MovieItem(name, alias, cover, backdrop, description, director, star, tvshow, rating, tags, subtitle, duration, releaseDate, trailer, quality, year, episodesCount, imdb, trakt, season);
                        categoryActivity.items.add(movie);
                    }
                    // isTvMode is static on the home activity, so the adapter chosen here follows
                    // the mode set there.
                    if (Chhatraya_HomeActivity_CC.isTvMode) {
                        categoryActivity.tvAdapter.notifyDataSetChanged();
                    } else {
                        categoryActivity.gridAdapter.notifyDataSetChanged();
                    }
                    categoryActivity.refreshLayout.setRefreshing(false);
                    // isLoading is cleared only when the list grew. Example: loadedItemCount 20
                    // and a page of 20 gives size 40, so the count becomes 40 and isLoading false;
                    // an empty page keeps the size at 20 and leaves both fields as they were.
                    if (categoryActivity.loadedItemCount != categoryActivity.items.size()) {
                        categoryActivity.loadedItemCount = categoryActivity.items.size();
                        categoryActivity.isLoading = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A non-success HTTP status sets isLoading to true and leaves pageNo and the spinner
            // untouched.
            categoryActivity.isLoading = true;
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The failed page is asked again by the next scroll to the end.
        categoryActivity.pageNo = categoryActivity.pageNo - 1;
        // Unlike the non-success branch above, a failure stops the spinner and clears isLoading.
        categoryActivity.refreshLayout.setRefreshing(false);
        categoryActivity.isLoading = false;
    }
}
