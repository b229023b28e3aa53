package com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;

import b.b.k.i_2;
import b.b.k.j_2;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.halilibo.bettervideoplayer.subtitle.CaptionsView;
import com.cybeVik.mp3RockJazzz.R;

import d.a.a.g_2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Video player screen. Most player callbacks here only log; the error callback shows a dialog and
 * closes the screen.
 */
public class Anasuyakaya_Pulajalam_AA extends j_2 implements d.j.a.a_2, MediaPlayer.OnVideoSizeChangedListener {

    public BetterVideoPlayer videoPlayer;


    public ArrayList<String> subtitleNames;
    public ArrayList<String> subtitleUrls;
    public ArrayList<String> videoUrls;
    public final Handler handler = new Handler();


    /**
     * IMMERSIVE_STICKY hides the status and navigation bars. A swipe from the edge shows them only
     * temporarily.
     */
    public final Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };


    /**
     * A pending show is cancelled first so the action bar does not reappear. The system UI is then
     * hidden 300 ms later.
     */
    public final Runnable hideActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            b.b.k.a_2 supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.f();
            }
            handler.removeCallbacks(showActionBarRunnable);
            handler.postDelayed(hideSystemUiRunnable, 300);
        }
    };


    public final Runnable showActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            b.b.k.a_2 supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.z();
            }
        }
    };

    @Override
    public void a(int i) {
        Log.d("TAG", "buffer");
    }

    @Override
    public void b(BetterVideoPlayer betterVideoPlayer) {
        super.onPause();
        videoPlayer.f();
        Log.d("TAG", "pause");
    }

    @Override
    public void h(BetterVideoPlayer betterVideoPlayer) {
        Log.d("TAG", "preparing");
    }

    @Override
    public void i(BetterVideoPlayer betterVideoPlayer) {
        Log.d("TAG", "prepare");
    }

    @Override
    public void j(BetterVideoPlayer betterVideoPlayer, boolean b) {
        Log.d("TAG", "control");
    }

    /**
     * The dialog's OK button stops playback, clears the player's pending updates, and then
     * finishes this screen.
     */
    @Override
    public void l(final BetterVideoPlayer errorPlayer, Exception e) {
        i_2.a_2 builder = new i_2.a_2(Anasuyakaya_Pulajalam_AA.this);
        AlertController.b_2 params = builder.a;
        params.f = "Link Error";
        params.h = "It seems that movie is broken.Would you please Try again\n Or You can watch Other Movies while we fix this movie.";
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // stop playback and its pending updates before closing
                MediaPlayer mediaPlayer = errorPlayer.n;
                if (mediaPlayer != null) {
                    try {
                        // MediaPlayer.stop throws IllegalStateException in some states. The
                        // exception is swallowed so the dialog can still close the screen.
                        mediaPlayer.stop();
                    } catch (Throwable ignored) {
                    }
                    Handler playerHandler = errorPlayer.A;
                    if (playerHandler != null) {
                        playerHandler.removeCallbacks(errorPlayer.S);
                        errorPlayer.A.removeCallbacks(errorPlayer.U);
                        errorPlayer.u.setImageDrawable(errorPlayer.F);
                    }
                }
                errorPlayer.h();
                Anasuyakaya_Pulajalam_AA.this.finish();
            }
        };
        params.i = "OK";
        params.j = dialogClickListener;

        builder.a().show();

        Log.d("TAG", "error");
    }

    @Override
    public void n(BetterVideoPlayer betterVideoPlayer) {
        Log.d("TAG", "complet");
    }

    @Override
    public void o(BetterVideoPlayer betterVideoPlayer) {
        Log.d("TAG", "start");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("PrivateResource")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anasuyakaya_bedagalah);



        String title = getIntent().getStringExtra("title");

        // "film_url" and "subs_url" must each hold at least one entry, and only the first entry of
        // each is used.
        subtitleNames = getIntent().getStringArrayListExtra("subs");
        subtitleUrls = getIntent().getStringArrayListExtra("subs_url");
        getIntent().getStringArrayListExtra("film");
        videoUrls = getIntent().getStringArrayListExtra("film_url");


        videoPlayer = (BetterVideoPlayer) findViewById(R.id.bvp);

        // hand the activity window to the player
        Window window = getWindow();
        // The player gets the activity window before the source is set.
        videoPlayer.M = true;
        videoPlayer.i = window;
        videoPlayer.setSource(Uri.parse(videoUrls.get(0)));
        // The first subtitle URL is loaded as SubRip.
        videoPlayer.j(Uri.parse(subtitleUrls.get(0)), CaptionsView.b_2.SUBRIP);

        videoPlayer.getToolbar().setTitle(title);
        videoPlayer.setHideControlsOnPlay(true);
        videoPlayer.getToolbar().setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        videoPlayer.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer.getToolbar().n(R.menu.anasuyakaya_player);
        videoPlayer.getToolbar().setOnMenuItemClickListener(new Toolbar.f_2() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_caption) {

                    g_2.a_2 builder = new g_2.a_2(Anasuyakaya_Pulajalam_AA.this);
                    builder.b_4 = "Choose subs";

                    // The names are copied into CharSequences for the chooser, and an empty name
                    // list gives an empty chooser.
                    if (subtitleNames.size() > 0) {
                        CharSequence[] cs = new CharSequence[subtitleNames.size()];
                        int i=0;
                        for (String selector:subtitleNames) {
                            cs[i] = selector.toString();
                            i++;
                        }
                        ArrayList<CharSequence> mList = new ArrayList<>();

                        Collections.addAll(mList, cs);
                        builder.l = mList;
                    }
                    else if (subtitleNames.size() == 0) {
                        builder.l = new ArrayList<>();
                    }

                    g_2.f_2 callback = new g_2.f_2() {
                    };

                    // The first subtitle is preselected.
                    builder.N = 0;
                    builder.D = null;
                    builder.F = callback;
                    builder.G = null;
                    builder.m = "SELECT";

                    builder.a();

                }

                // Returning false leaves menu clicks unconsumed.
                return false;
            }
        });



        Toast.makeText(this,getString(R.string.Pleasewaittt),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d("TAG","changed listener2");

    }

}
