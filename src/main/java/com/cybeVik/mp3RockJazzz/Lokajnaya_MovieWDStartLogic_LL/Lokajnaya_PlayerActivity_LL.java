/*
 * Plays one video in full screen with ExoPlayer, merged with an SRT subtitle track that the user
 * can switch from a list. onCreate reads the video URL from the "furl" extra and the subtitle list
 * from "fsub", starts with AppConfig.pastebinRawUrl as the subtitle, then calls initPlayer.
 * initPlayer builds an HTTP data source carrying the cookies of Lokajnaya_MoviesActivity_LL,
 * creates a new player and prepares a MergingMediaSource. Choosing a subtitle releases the current
 * player, stores the chosen URL in subtitleUrl and calls initPlayer again, so every rebuild reads
 * videoUrl and subtitleUrl. Back must be pressed twice within two seconds to stop playback and
 * leave.
 */
package com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConfig;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.cybeVik.mp3RockJazzz.R;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;

/**
 * Class for Playing the video.
 */

public class Lokajnaya_PlayerActivity_LL extends Activity implements PlayerControlView.VisibilityListener, View.OnClickListener {
    /**
     * Read from the "furl" extra in onCreate and parsed again on each initPlayer call.
     */
    public String videoUrl;
    /**
     * The subtitle URL used by the next initPlayer call. It starts as AppConfig.pastebinRawUrl and
     * is replaced when a list entry is chosen.
     */
    public String subtitleUrl;
    /**
     * Entries are separated by "~", and each entry is split on "-" into a display name and a URL.
     * For example, "Eng-u1~Fra-u2" lists Eng and Fra, and choosing Fra loads u2. Only the text
     * between the first and second "-" is used as the URL.
     */
    public String subtitleList;
    public Button endButton;
    public ImageView subButton;
    public LinearLayout controlsRoot;
    public RelativeLayout subLayout;
    public PlayerView playerView;
    /**
     * Replaced on every initPlayer call and released on the second back press, on a subtitle
     * change and in onDestroy.
     */
    public SimpleExoPlayer exoPlayer;
    public ProgressBar loadingBar;
    public TextView emptyView;

    /**
     * Builds and starts a fresh player from videoUrl and subtitleUrl, looking up its views again
     * each time. Callers release any previous player first, as the subtitle click handler does.
     */
    public void initPlayer() {
        loadingBar = (ProgressBar) findViewById(R.id.load);
        emptyView = (TextView) findViewById(R.id.empty);
        playerView = (PlayerView) findViewById(R.id.surface_view);
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        // Keeps the display awake while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        HttpDataSource.BaseFactory httpDataSourceFactory;
        Uri uri = Uri.parse(videoUrl);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();

        // Falls back to "?" if the package lookup fails, so the user agent can still be built.
        String versionName = "?";
        try {
            String packageName = getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // With versionName X and Android release Y this yields "exoplayer2example/X (Linux;Android
        // Y) ExoPlayerLib/2.9.5".
        String userAgent = "exoplayer2example/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.9.5";
        httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);

        // A fresh CookieManager used only to collect and format the cookies; it is not installed
        // as the default handler.
        CookieManager cookieManager = new CookieManager();

        // Reads the static cookie list of Lokajnaya_MoviesActivity_LL on every rebuild. A null URI
        // stores each cookie without binding it to a host.
        for (HttpCookie cookie : Lokajnaya_MoviesActivity_LL.cookies) {
            cookieManager.getCookieStore().add(null, cookie);
        }

        // Each HttpCookie renders through toString, for example as "name=value", and the results
        // are joined with ";" and no space, as in "a=1;b=2". An empty store gives an empty header.
        String cookieToSet = TextUtils.join(";", cookieManager.getCookieStore().getCookies());

        // The header is set on the video's factory; the subtitle uses it only when it is on the
        // video's host.
        httpDataSourceFactory.getDefaultRequestProperties().set("Cookie", cookieToSet);

        // Only the track selector is customized; everything else uses the builder defaults.
        exoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();

        playerView.setPlayer(exoPlayer);
        // Subtitle text is yellow on a black background with a transparent window, edge type 0 and
        // the default typeface (null).
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(
                Color.YELLOW,
                Color.BLACK,
                Color.TRANSPARENT,
                0,
                Color.BLACK,
                null));
        // A progressive source lets the default extractors detect the container from the stream
        // itself.
        MediaSource videoSource = new ProgressiveMediaSource.Factory(
                httpDataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(uri);


        // Uri.parse throws on null, which is why onCreate sets a default subtitle URL before the
        // first call.
        Uri uriSubtitle = Uri.parse(subtitleUrl);

        // Selection flags of -1 set every bit, including the default and forced flags. The
        // subtitle is loaded as a single sample of unknown duration, and the cookie-carrying
        // factory is used only when its host equals the video's host.
        Format subtitleFormat = new Format.Builder()
                .setSampleMimeType("application/x-subrip")
                .setSelectionFlags(-1).setLanguage("en").build();

        // Create a subtitle source.
        MediaSource subtitleSource =
                new SingleSampleMediaSource.Factory(TextUtils.equals(uriSubtitle.getHost(), uri.getHost()) ? httpDataSourceFactory : new DefaultHttpDataSourceFactory(userAgent)).createMediaSource(uriSubtitle,
                        subtitleFormat, C.TIME_UNSET);

        // Prepare a merging media source with the created video and subtitle sources.
        MediaSource mediaSource =
                new MergingMediaSource(videoSource, subtitleSource);

        // Each rebuild is a new player starting from position zero, so switching subtitles
        // restarts the video.
        exoPlayer.prepare(mediaSource, true, true);
        exoPlayer.setPlayWhenReady(true);
        // Hidden right after prepare; the state listener below shows loadingBar again whenever the
        // player buffers.
        loadingBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // Only onPlayerStateChanged acts; every other callback is empty.
        Player.EventListener stateListener = new Player.EventListener() {

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Any other state (ready, ended or idle) hides the bar with INVISIBLE, which keeps
                // its layout space.
                if (playbackState == Player.STATE_BUFFERING) {
                    loadingBar.setVisibility(View.VISIBLE);
                } else {
                    loadingBar.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }
        };

        exoPlayer.addListener(stateListener);
    }

    /**
     * Time of the last press that showed the toast, in epoch milliseconds. Starting at 0 means the
     * first press always shows the toast.
     */
    public long pressedTime = 0L;

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // If the first press comes at t, pressedTime becomes t. A second press at t+1500 falls
        // within 2000 ms and exits, while one at t+2500 shows the toast again and restarts the
        // window.
        if (System.currentTimeMillis() - pressedTime > 2000) {
            Toast.makeText(this, "Press again to close video", Toast.LENGTH_SHORT).show();
            pressedTime = System.currentTimeMillis();
            return;
        }
        // Stops playback and releases the player before the activity finishes.
        exoPlayer.stop(false);
        exoPlayer.release();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lokajnaya_activity_exo);
        // Taps on the root go to onClick, which ignores them.
        findViewById(R.id.rootLayout).setOnClickListener(this);

        videoUrl = getIntent().getStringExtra("furl");

        getIntent().getStringExtra("Id");
        getIntent().getStringExtra("Title");
        getIntent().getStringExtra("FIRSTURL");
        getIntent().getStringExtra("Image");
        getIntent().getStringExtra("Director");
        getIntent().getStringExtra("Description");
        subtitleList = getIntent().getStringExtra("fsub");
        // The first playback uses this subtitle until a list entry replaces it.
        subtitleUrl = AppConfig.pastebinRawUrl;

        controlsRoot = findViewById(R.id.controls_root);
        subLayout = findViewById(R.id.lay_sub);
        endButton = findViewById(R.id.btnend);
        subButton = findViewById(R.id.btnSub);

        ListView subList = findViewById(R.id.list_sub);

        // The subtitle picker starts hidden; subButton shows it and endButton hides it.
        subLayout.setVisibility(View.GONE);

        // Runs after videoUrl and subtitleUrl are both set, since initPlayer reads them.
        initPlayer();

        ArrayList<String> subtitleNames = new ArrayList<String>();

        // The "fsub" extra must be present, because split on a null string throws, and that
        // happens after playback has already started.
        final String[] subtitles = subtitleList.split("~");

        for (String subtitle : subtitles) {
            // An entry without "-" shows as its whole text, but choosing it throws when index 1 is
            // read.
            subtitleNames.add(subtitle.split("-")[0]);
        }

        subList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.lokajnaya_list_subtitle, subtitleNames));

        subList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes subtitles directly because the adapter holds the names in the
                // same order.
                String newSubUrl = subtitles[position].split("-")[1];

                // The old player is stopped and released before initPlayer assigns a new instance
                // to exoPlayer.
                exoPlayer.stop(false);
                exoPlayer.release();

                subtitleUrl = newSubUrl;

                TrackSelectionArray currentSelection = exoPlayer.getCurrentTrackSelections();

                initPlayer();
                // Closes the picker once the new player is running.
                subLayout.setVisibility(View.GONE);
            }
        });
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subLayout.setVisibility(View.VISIBLE);
            }
        });
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause() {
        // Only clears playWhenReady, so the player keeps its source and position.
        super.onPause();

        // Pause the player.
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.getPlaybackState();
    }

    @Override
    public void onDestroy() {
        // Releases the player after super.onDestroy.
        super.onDestroy();
        exoPlayer.release();
    }

    /**
     * Required by View.OnClickListener; taps on the root do nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Required by PlayerControlView.VisibilityListener; changes in controller visibility are
     * ignored.
     */
    @Override
    public void onVisibilityChange(int visibility) {
    }
}
