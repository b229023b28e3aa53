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

public class CategoryResponseCallback implements Callback<ResponseBody> {
    public final Chhatraya_CategoryActivity_CC categoryActivity;

    public CategoryResponseCallback(Chhatraya_CategoryActivity_CC categoryActivity) {
        this.categoryActivity = categoryActivity;

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                String responseString = response.body().string();
                byte[] valueDecoded = Base64.decode(responseString, Base64.DEFAULT);
                try {
                    responseString = new String(valueDecoded, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = b.v.k.AppUtils.decrypt(responseString, AppConfig.decryptKey);

                try {
                    JSONObject obj = new JSONObject(url);
                    JSONArray jArray = obj.getJSONArray("data");
                    String item = jArray.length() + "";

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject oneObject = jArray.getJSONObject(i);
                        String name = oneObject.getString("name");
                        String alias = oneObject.getString("alias");
                        String cover = oneObject.getString("cover");
                        String backdrop = oneObject.getString("backdrop");
                        String description = oneObject.getString("description");
                        String director = oneObject.getString("director");
                        String star = oneObject.getString("star");
                        String tvshow = oneObject.getString("tvshow");
                        String rating = oneObject.getString("rating");
                        String tags = oneObject.getString("tags");
                        String subtitle = oneObject.getString("subtitle");
                        String duration = oneObject.getString("duration");
                        String releaseDate = oneObject.getString("releaseDate");
                        String trailer = oneObject.getString("trailer");
                        String quality = oneObject.getString("quality");
                        String year = oneObject.getString("year");
                        String episodesCount = oneObject.getString("episodesCount");
                        String imdb = oneObject.getString("imdb");
                        String trakt = oneObject.getString("trakt");
                        String season = oneObject.getString("season");

                        MovieItem item_ = new MovieItem(name, alias, cover, backdrop, description, director, star, tvshow, rating, tags, subtitle, duration, releaseDate, trailer, quality, year, episodesCount, imdb, trakt, season);
                        categoryActivity.items.add(item_);
                    }
                    if (Chhatraya_HomeActivity_CC.isTvMode) {
                        categoryActivity.tvAdapter.notifyDataSetChanged();
                    } else {
                        categoryActivity.gridAdapter.notifyDataSetChanged();
                    }
                    categoryActivity.refreshLayout.setRefreshing(false);
                    if (categoryActivity.adShownCount != categoryActivity.items.size()) {
                        categoryActivity.adShownCount = categoryActivity.items.size();
                        categoryActivity.isLoading = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            categoryActivity.isLoading = true;
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The failed page is asked again by the next scroll to the end.
        categoryActivity.pageNo = categoryActivity.pageNo - 1;
        categoryActivity.refreshLayout.setRefreshing(false);
        categoryActivity.isLoading = false;
    }
}
