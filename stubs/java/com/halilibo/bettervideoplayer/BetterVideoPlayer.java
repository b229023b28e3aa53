// Stand-in for BetterVideoPlayer (com.halilibo.bettervideoplayer), not served for AndroidX: a view
// with a toolbar that opens its source over HTTP to prepare (the status decides onPrepared or
// onError), keeps the captions it was given, and plays once prepared. No frames are decoded.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.halilibo.bettervideoplayer.subtitle.CaptionsView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class BetterVideoPlayer extends FrameLayout {
    private final Toolbar toolbar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BetterVideoCallback callback;
    private Uri source;
    private Uri captions;
    private CaptionsView.CMime captionsMime;
    private boolean prepared;
    private boolean playing;
    private boolean hideControlsOnPlay;
    private Window window;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        toolbar = new Toolbar(context);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setHideControlsOnPlay(boolean hide) {
        hideControlsOnPlay = hide;
    }

    /**
     * Only keeps the window; no swipe is handled, unlike the library's gesture controls.
     */
    public void enableSwipeGestures(Window window) {
        this.window = window;
    }

    /**
     * Prepares only by asking for the source over HTTP on a new thread: status 200 means prepared,
     * any other status or an I/O failure (-1) gives onError; the library prepares a MediaPlayer
     * instead.
     */
    public void setSource(final Uri source) {
        this.source = source;
        prepared = false;
        if (callback != null) {
            callback.onPreparing(this);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(source.toString()).openConnection();
                    status = connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    status = -1;
                }
                final int result = status;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 200) {
                            prepared = true;
                            if (callback != null) {
                                callback.onPrepared(BetterVideoPlayer.this);
                            }
                            start();
                        } else if (callback != null) {
                            callback.onError(BetterVideoPlayer.this, new IOException("HTTP " + result + " for " + source));
                        }
                    }
                });
            }
        }).start();
    }

    public Uri getSource() {
        return source;
    }

    /**
     * Captions are only stored, never parsed or drawn as the library does.
     */
    public void setCaptions(Uri uri, CaptionsView.CMime mime) {
        captions = uri;
        captionsMime = mime;
    }

    /** The captions last set (a stand-in accessor for checks). */
    public Uri getCaptions() {
        return captions;
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            if (callback != null) {
                callback.onStarted(this);
            }
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        prepared = false;
        playing = false;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return playing;
    }
}
