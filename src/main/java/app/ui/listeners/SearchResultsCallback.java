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
                byte[] todecode = Base64.decode(result, Base64.DEFAULT);
                try {
                    result = new String(todecode, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String searchItems = b.v.k.AppUtils.decrypt(result, AppConfig.decryptKey);
                try {
                    JSONObject jobj = new JSONObject(searchItems);
                    JSONArray jsonarr = jobj.getJSONArray("data");
                    new StringBuilder().append(jsonarr.length()).append("");
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject finalJobDetatils = jsonarr.getJSONObject(i);
                        String name = finalJobDetatils.getString("name");
                        String alias = finalJobDetatils.getString("alias");
                        String cover = finalJobDetatils.getString("cover");
                        String backdrop = finalJobDetatils.getString("backdrop");
                        String description = finalJobDetatils.getString("description");
                        String director = finalJobDetatils.getString("director");
                        String star = finalJobDetatils.getString("star");
                        String tvshow = finalJobDetatils.getString("tvshow");
                        String rating = finalJobDetatils.getString("rating");
                        String tags = finalJobDetatils.getString("tags");
                        String subtitle = finalJobDetatils.getString("subtitle");
                        String duration = finalJobDetatils.getString("duration");
                        String releaseDate = finalJobDetatils.getString("releaseDate");
                        String trailer = finalJobDetatils.getString("trailer");
                        String quality = finalJobDetatils.getString("quality");
                        String year = finalJobDetatils.getString("year");
                        String episodesCount = finalJobDetatils.getString("episodesCount");
                        String imdb = finalJobDetatils.getString("imdb");
                        String trakt = finalJobDetatils.getString("trakt");
                        String season = finalJobDetatils.getString("season");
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
                        searchActivity.items.add(item);
                    }
                    if (searchActivity.items.size() == 0) {
                        searchActivity.isLoading = true;
                        return;
                    }
                    if (Chhatraya_HomeActivity_CC.isTvMode) {
                        searchActivity.gridAdapter.notifyDataSetChanged();
                    } else {
                        searchActivity.listAdapter.notifyDataSetChanged();
                    }
                    searchActivity.swipeRefresh.setRefreshing(false);
                    searchActivity.isLoading = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            searchActivity.isLoading = true;
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The failed page is asked again by the next scroll to the end.
        searchActivity.pageNo = searchActivity.pageNo - 1;
        searchActivity.swipeRefresh.setRefreshing(false);
        searchActivity.isLoading = false;
    }
}
