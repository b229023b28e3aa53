/*
 * Plays one video with SubRip captions in a BetterVideoPlayer, reading the title, caption names,
 * caption URLs and video URLs from the launching intent. The activity registers itself as the
 * player's callback. Most callbacks only log, while onError shows a dialog whose button stops and
 * releases the player and closes the screen. A caption item in the player's toolbar menu opens a
 * single-choice list of caption names, and the picked position selects the caption URL at the same
 * position. Three runnables on a shared Handler hide or show the action bar and put the window
 * into immersive full screen.
 */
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.halilibo.bettervideoplayer.subtitle.CaptionsView;
import com.cybeVik.mp3RockJazzz.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;

public class Anasuyakaya_Pulajalam_AA extends AppCompatActivity implements BetterVideoCallback, MediaPlayer.OnVideoSizeChangedListener {

    public BetterVideoPlayer videoPlayer;


    /**
     * Display names for the caption chooser. Position i must describe the URL at position i of
     * subtitleUrls, because the chooser's index is used directly on that list.
     */
    public ArrayList<String> subtitleNames;
    public ArrayList<String> subtitleUrls;
    public ArrayList<String> videoUrls;
    /**
     * Created on the activity's thread, so the runnables below run on the UI thread.
     */
    public final Handler handler = new Handler();


    public final Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            // The immersive-sticky flag combined with hidden navigation and full screen lets bars
            // reappear briefly on a swipe and hide again on their own. The layout flags keep the
            // content from resizing while they come and go.
            videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };


    /**
     * Hides the action bar, drops any pending show so it cannot undo the hide, then hides the
     * system bars 300 ms later.
     */
    public final Runnable hideActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
            handler.removeCallbacks(showActionBarRunnable);
            handler.postDelayed(hideSystemUiRunnable, 300);
        }
    };


    /**
     * Only shows the action bar. hideActionBarRunnable removes it from the handler queue when a
     * hide comes first.
     */
    public final Runnable showActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.show();
            }
        }
    };

    @Override
    public void onBuffering(int percent) {
        Log.d("TAG", "buffer");
    }

    @Override
    public void onPaused(BetterVideoPlayer betterVideoPlayer) {
        super.onPause();
        videoPlayer.pause();
        Log.d("TAG", "pause");
    }

    @Override
    public void onPreparing(BetterVideoPlayer betterVideoPlayer) {
        Log.d("TAG", "preparing");
    }

    @Override
    public void onPrepared(BetterVideoPlayer betterVideoPlayer) {
        Log.d("TAG", "prepare");
    }

    @Override
    public void onToggleControls(BetterVideoPlayer betterVideoPlayer, boolean isShowing) {
        Log.d("TAG", "control");
    }

    @Override
    public void onError(final BetterVideoPlayer errorPlayer, Exception e) {
        // The dialog has only a positive button. Closing it with back or an outside touch
        // dismisses it without finishing the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(Anasuyakaya_Pulajalam_AA.this);
        builder.setTitle("Link Error");
        builder.setMessage("It seems that movie is broken.Would you please Try again\n Or You can watch Other Movies while we fix this movie.");
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // stop playback and its pending updates before closing
                errorPlayer.stop();
                // The player is stopped before release, then the activity finishes, so nothing
                // keeps running behind the closed screen.
                errorPlayer.release();
                Anasuyakaya_Pulajalam_AA.this.finish();
            }
        };
        builder.setPositiveButton("OK", dialogClickListener);

        builder.create().show();

        Log.d("TAG", "error");
    }

    @Override
    public void onCompletion(BetterVideoPlayer betterVideoPlayer) {
        Log.d("TAG", "complet");
    }

    @Override
    public void onStarted(BetterVideoPlayer betterVideoPlayer) {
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



        // The title goes to the player's own toolbar below, not to an action bar.
        String title = getIntent().getStringExtra("title");

        // "film_url" and "subs_url" must each hold at least one entry. Only the first film_url is
        // played; the first subs_url is the starting caption, and the chooser picks the others.
        subtitleNames = getIntent().getStringArrayListExtra("subs");
        subtitleUrls = getIntent().getStringArrayListExtra("subs_url");
        videoUrls = getIntent().getStringArrayListExtra("film_url");


        videoPlayer = (BetterVideoPlayer) findViewById(R.id.bvp);
        videoPlayer.setCallback(this);

        videoPlayer.enableSwipeGestures(getWindow());
        // Only the first video URL is ever set as the source; any later entries are not read here.
        videoPlayer.setSource(Uri.parse(videoUrls.get(0)));
        // The first caption URL is loaded as SubRip at start, matching position 0 that the chooser
        // preselects.
        videoPlayer.setCaptions(Uri.parse(subtitleUrls.get(0)), CaptionsView.CMime.SUBRIP);

        videoPlayer.getToolbar().setTitle(title);
        // Controls hide on their own once playback starts.
        videoPlayer.setHideControlsOnPlay(true);
        videoPlayer.getToolbar().setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        videoPlayer.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer.getToolbar().inflateMenu(R.menu.anasuyakaya_player);
        videoPlayer.getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_caption) {

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(Anasuyakaya_Pulajalam_AA.this);
                    builder.title("Choose subs");

                    // The names are copied into a CharSequence list because builder.items takes
                    // CharSequences. With no names an empty list is passed, so the dialog opens
                    // with no choices.
                    if (subtitleNames.size() > 0) {
                        CharSequence[] names = new CharSequence[subtitleNames.size()];
                        int i=0;
                        for (String name:subtitleNames) {
                            names[i] = name;
                            i++;
                        }
                        ArrayList<CharSequence> nameList = new ArrayList<>();

                        Collections.addAll(nameList, names);
                        builder.items(nameList);
                    }
                    else if (subtitleNames.size() == 0) {
                        builder.items(new ArrayList<CharSequence>());
                    }

                    MaterialDialog.ListCallbackSingleChoice callback = new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            // which is the position in the names list and indexes subtitleUrls
                            // directly. For example, picking the second name loads
                            // subtitleUrls.get(1) as SubRip.
                            videoPlayer.setCaptions(Uri.parse(subtitleUrls.get(which)), CaptionsView.CMime.SUBRIP);
                            return true;
                        }
                    };

                    // Position 0 is preselected, matching the caption loaded in onCreate.
                    builder.itemsCallbackSingleChoice(0, callback);
                    builder.positiveText("SELECT");

                    builder.show();

                }

                // False is returned for every item, the caption item included, after the chooser
                // has been shown.
                return false;
            }
        });



        // Shown once at the end of setup, while the player prepares the source.
        Toast.makeText(this,getString(R.string.Pleasewaittt),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        Log.d("TAG","changed listener2");

    }

}
