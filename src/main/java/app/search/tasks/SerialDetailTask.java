/*
 * Loads a serial's details and episode list for a FilmItem. doInBackground puts the item's alias
 * into RequestParams as MovID and enqueues a Retrofit call. SerialCallback later decrypts the
 * response, passes it to parseSerial, and then calls listener.onSerialLoaded with serial and
 * episodes. Because the call is enqueued, doInBackground and onPostExecute finish before any
 * response arrives, and listener must be set before one does.
 */
package app.search.tasks;

import android.content.Context;
import android.os.AsyncTask;

import b.v.k.AppUtils;

import app.database.FilmItem;
import app.model.Episode;
import app.model.MovieItem;
import app.network.RequestParams;
import app.api.ApiService;
import app.listeners.SerialListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SerialDetailTask extends AsyncTask<FilmItem, Void, Void> {

    /**
     * Replaced with a fresh list on each parse, so after a failed parse the listener receives an
     * empty or partial list rather than null.
     */
    public ArrayList<Episode> episodes;
    /**
     * Set only when every serial field parses; otherwise it keeps its previous value, which is
     * null for a new task.
     */
    public MovieItem serial;
    public SerialListener listener = null;

    /**
     * The context is not kept.
     */
    public SerialDetailTask(Context context) {

    }

    /**
     * Static, and writes into the task's fields so that SerialCallback can call it with the task
     * it holds. Any exception, such as a missing key, is printed and stops parsing at that point.
     */
    public static void parseSerial(SerialDetailTask task, JSONObject jsonResult) {
        task.episodes = new ArrayList<>();
        try {
            JSONObject data = jsonResult.getJSONObject("data");
            JSONObject serialJson = data.getJSONObject("serial");
            String alias = serialJson.getString("alias");
            String title = serialJson.getString("name");
            String cover = serialJson.getString("cover");
            String thumb = serialJson.getString("backdrop");
            String plot = serialJson.getString("description");
            String director = serialJson.getString("director");
            String star = serialJson.getString("star");
            String tvShow = serialJson.getString("tvshow");
            String rating = serialJson.getString("rating");
            String tags = serialJson.getString("tags");
            String subtitle = serialJson.getString("subtitle");
            String duration = serialJson.getString("duration");
            String releaseDate = serialJson.getString("releaseDate");
            String trailer = serialJson.getString("trailer");
            String quality = serialJson.getString("quality");
            String year = serialJson.getString("year");
            String episodesCount = serialJson.getString("episodesCount");
            String imdbRate = serialJson.getString("imdb");
            String traktRate = serialJson.getString("trakt");
            String season = serialJson.getString("season");

            task.serial = new MovieItem(
                    title,
                    alias,
                    cover,
                    thumb,
                    plot,
                    director,
                    star,
                    tvShow,
                    rating,
                    tags,
                    subtitle,
                    duration,
                    releaseDate,
                    trailer,
                    quality,
                    year,
                    episodesCount,
                    imdbRate,
                    traktRate,
                    season
            );
            // Episodes are read after serial is built, so a missing serial key leaves the episode
            // list empty.
            JSONArray episodesJson = jsonResult.getJSONObject("data").getJSONArray("episodes");

            for (int i = 0; i < episodesJson.length(); ++i) {
                JSONObject episodeJson = episodesJson.getJSONObject(i);
                String imdb = episodeJson.getString("imdb");
                Episode episode = new Episode(imdb, episodeJson.getString("alias"), episodeJson.getString("title"), episodeJson.getString("episode"));
                task.episodes.add(episode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Void doInBackground(FilmItem... params) {

        FilmItem film = params[0];

        ApiService apiService = AppUtils.getRetrofit().create(ApiService.class);

        // RequestParams is used statically; MovID must be put before build() is called on the next
        // line.
        RequestParams.put("MovID", film.alias);

        Call<ResponseBody> call = apiService.getSerialDetail(RequestParams.build());
        call.enqueue(new SerialCallback(this));

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
