package app.search.tasks;

import android.util.Base64;

import b.v.k.p;

import app.movies.core.config.AppConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import l.g0;

import o.b_2;
import o.d_2;
import o.n_2;

import org.json.JSONException;
import org.json.JSONObject;

public class SerialCallback implements d_2<g0> {

    public final SerialDetailTask task;

    public SerialCallback(SerialDetailTask task) {
        this.task = task;
    }

    @Override
    public void b(b_2<g0> call, n_2<g0> response) {
        // Only successful responses are handled. Other responses, like failures in a(), never
        // reach the listener.
        if (response.a()) {
            String vx = null;
            try {

                vx = response.b.V();

                // The body is Base64 encoded and then decrypted with the app key
                String s = vx;
                // If UTF-8 decoding throws, s keeps the raw Base64 text and is decrypted as is.
                try {
                    byte[] decodedBase = Base64.decode(s, Base64.DEFAULT);
                    s = new String(decodedBase, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String decryptKey = AppConfig.decryptKey;
                vx = p.J(s, decryptKey);

                JSONObject object = new JSONObject(vx);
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
    public void a(b_2<g0> call, Throwable t) {

    }
}
