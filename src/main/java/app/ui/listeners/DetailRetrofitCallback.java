package app.ui.listeners;

import android.util.Base64;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;

import java.nio.charset.StandardCharsets;

import app.config.AppConfig;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * The episode's stream reply: Base64 text, decrypted with the app key, handed to the task as
 * JSON. A failed call or reply ends the search.
 */
public class DetailRetrofitCallback implements Callback<ResponseBody> {
    public final Chhatraya_DetailNewsActivity_CC.LoadMovieTask task;

    public DetailRetrofitCallback(Chhatraya_DetailNewsActivity_CC.LoadMovieTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            String text = new String(Base64.decode(response.body().string(), Base64.DEFAULT), StandardCharsets.UTF_8);
            task.handleResponse(task, new JSONObject(b.v.k.AppUtils.decrypt(text, AppConfig.decryptKey)));
        } catch (Exception e) {
            task.getActivity().finishLoading();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        task.getActivity().finishLoading();
    }
}
