package app.search.tasks;

import android.util.Base64;

import b.v.k.AppUtils;

import app.config.AppConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SerialCallback implements Callback<ResponseBody> {

    public final SerialDetailTask task;

    public SerialCallback(SerialDetailTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only successful responses are handled. Other responses, like failures in onFailure(), never
        // reach the listener.
        if (response.isSuccessful()) {
            String text = null;
            try {

                text = response.body().string();

                // The body is Base64 encoded and then decrypted with the app key
                String decoded = text;
                // If UTF-8 decoding throws, decoded keeps the raw Base64 text and is decrypted as is.
                try {
                    byte[] decodedBytes = Base64.decode(decoded, Base64.DEFAULT);
                    decoded = new String(decodedBytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                text = AppUtils.decrypt(decoded, AppConfig.decryptKey);

                JSONObject object = new JSONObject(text);
                SerialDetailTask.parseSerial(task, object);
                // parseSerial catches its own errors. episodes is always a fresh list, possibly
                // partial, and serial may be unset.
                task.listener.onSerialLoaded(task.serial, task.episodes);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
