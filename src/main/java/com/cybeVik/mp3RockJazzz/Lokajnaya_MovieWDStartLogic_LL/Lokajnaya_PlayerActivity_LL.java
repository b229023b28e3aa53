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

import b.v.k.p;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.cybeVik.mp3RockJazzz.R;

import d.i.b.a.a0;
import d.i.b.a.g0;
import d.i.b.a.h0;
import d.i.b.a.j_2;
import d.i.b.a.q0.i0;
import d.i.b.a.q0.u;
import d.i.b.a.q0.w;
import d.i.b.a.q0.z;
import d.i.b.a.s0.a_2;
import d.i.b.a.s0.c_2;
import d.i.b.a.s0.h_2;
import d.i.b.a.t0.e_2;
import d.i.b.a.u0.o_2;
import d.i.b.a.u0.s;
import d.i.b.a.u0.v;
import d.i.b.a.x;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;

/**
 * Class for Playing the video.
 */

public class Lokajnaya_PlayerActivity_LL extends Activity implements e_2.c_2, View.OnClickListener {
    /**
     * videoUrl comes from the "furl" extra. subtitleUrl starts as a fixed base string and is
     * replaced when the user picks a subtitle entry.
     */
    public String videoUrl;
    public String subtitleUrl;
    /**
     * Entries are separated by "~" and each is read as name-url. Only the text between the first
     * and second hyphen is used as the URL, e.g. "English-x-y" gives "x".
     */
    public String subtitleList;
    public Button endButton;
    public ImageView subButton;
    public LinearLayout controlsRoot;
    public RelativeLayout subLayout;
    public SimpleExoPlayerView playerView;
    public g0 exoPlayer;
    public ProgressBar loadingBar;
    public TextView emptyView;

    /**
     * Builds a new player each time it is called: once from onCreate and again after every
     * subtitle pick.
     */
    public void initPlayer() {
        loadingBar = (ProgressBar) findViewById(R.id.load);
        emptyView = (TextView) findViewById(R.id.empty);
        playerView = (SimpleExoPlayerView) findViewById(R.id.surface_view);
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        v _httpDataSourceFactory;
        Uri uri = Uri.parse(videoUrl);
        o_2 bandwidthMeter = new o_2();
        a_2.a_3 videoTrackSelectionFactory = new a_2.a_3(bandwidthMeter);
        c_2 trackSelector = new c_2(videoTrackSelectionFactory);
        o_2 bandwidthMeter2 = new o_2();

        // "?" goes into the user agent if the package lookup fails.
        String versionName = "?";
        try {
            String packageName = getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        String userAgent = "exoplayer2example/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.9.5";
         _httpDataSourceFactory = new s(userAgent);

        // Cookies from Lokajnaya_MoviesActivity_LL.cookies are copied into a fresh store and
        // joined with ";" into one Cookie header, e.g. "a=1;b=2". That list must be non-null here.
        CookieManager cookies1 = new CookieManager();

        for (HttpCookie i : Lokajnaya_MoviesActivity_LL.cookies) {
            cookies1.getCookieStore().add(null, i);
        }

        String cookieToSet = TextUtils.join(";", cookies1.getCookieStore().getCookies());

        // The header is set on the shared factory, so both the video and the subtitle requests
        // carry it.
        _httpDataSourceFactory.b("Cookie", cookieToSet);

        exoPlayer = p.c1(this, trackSelector);

        playerView.setPlayer(exoPlayer);
        playerView.getSubtitleView().setStyle(new d.i.b.a.r0.a_2(
                Color.YELLOW,
                Color.BLACK,
                Color.TRANSPARENT,
                0,
                Color.BLACK,
                null));
        w videoSource = new u(uri,
                _httpDataSourceFactory, new d.i.b.a.n0.e_2(), null, null);


        // On the first call this is still the fixed base string, before any entry has been chosen.
        Uri uriSubtitle = Uri.parse(subtitleUrl);

        // Every subtitle is declared as SubRip ("application/x-subrip") in English, whatever name
        // the chosen entry has.
        d.i.b.a.p subtitle = d.i.b.a.p.q(
                null,
                "application/x-subrip",
                -1, "en");

        // Create a subtitle source.
        w subtitleSource =
                new d.i.b.a.q0.g0(uriSubtitle, _httpDataSourceFactory,
                        subtitle, -9223372036854775807L);

        // Prepare a merging media source with the created video and subtitle sources.
        w mediaSource =
                new z(videoSource, subtitleSource);

        exoPlayer.G(mediaSource, true, true);
        exoPlayer.o(true);
        // Hidden at once; the state listener below shows it again while buffering.
        loadingBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        d.i.b.a.z.b_2 lb = new d.i.b.a.z.b_2() {

            @Override
            public void k(j_2 playbackParameters) {

            }

            @Override
            public void H(i0 trackGroups, h_2 trackSelections) {

            }

            @Override
            public void f(boolean isLoading) {

            }

            @Override
            public void d(int repeatMode) {

            }

            @Override
            public void s(boolean shuffleModeEnabled) {
                a0.g(this, shuffleModeEnabled);
            }

            @Override
            public void g(int playbackState) {
                a0.d(this, playbackState);
            }

            @Override
            public void K(x error) {

            }

            @Override
            public void m() {
                a0.f(this);
            }

            @Override
            public void x(boolean playWhenReady, int playbackState) {
                // 2: buffering
                if (playbackState == 2) {
                    loadingBar.setVisibility(View.VISIBLE);
                } else {
                    loadingBar.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void A(h0 timeline, Object manifest, int reason) {
                a0.h(this, timeline, manifest, reason);
            }
        };

        exoPlayer.P();
        exoPlayer.c.h.add(lb);
    }

    /**
     * Time of the last back press; starting at 0 means the first press always only shows the
     * toast.
     */
    public long pressedTime = 0L;

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Back must be pressed twice within 2000 ms to close. For example, presses at 10000 and
        // 11500 close the screen; presses at 10000 and 12500 only show the toast again.
        if (System.currentTimeMillis() - pressedTime > 2000) {
            Toast.makeText(this, "Press again to close video", Toast.LENGTH_SHORT).show();
            pressedTime = System.currentTimeMillis();
            return;
        }
        exoPlayer.N(false);
        exoPlayer.H();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lokajnaya_activity_exo);
        findViewById(R.id.rootLayout).setOnClickListener(this);

        videoUrl = getIntent().getStringExtra("furl");

        getIntent().getStringExtra("Id");
        getIntent().getStringExtra("Title");
        getIntent().getStringExtra("FIRSTURL");
        getIntent().getStringExtra("Image");
        getIntent().getStringExtra("Director");
        getIntent().getStringExtra("Description");
        subtitleList = getIntent().getStringExtra("fsub");
        subtitleUrl = "https://pastebin.com/raw/";

        controlsRoot = findViewById(R.id.controls_root);
        subLayout = findViewById(R.id.lay_sub);
        endButton = findViewById(R.id.btnend);
        subButton = findViewById(R.id.btnSub);

        ListView subList = findViewById(R.id.list_sub);

        subLayout.setVisibility(View.GONE);

        // The player is built before the subtitle list is parsed, so playback starts with the base
        // subtitleUrl.
        initPlayer();

        ArrayList<String> subtitleNames = new ArrayList<String>();

        // Requires the "fsub" extra; if it is missing, split is called on null.
        final String[] subtitles = subtitleList.split("~");

        for (String subtitle : subtitles) {
            subtitleNames.add(subtitle.split("-")[0]);
        }

        subList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.lokajnaya_list_subtitle, subtitleNames));

        subList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes subtitles directly because the names were added in the same
                // order.
                String newSubUrl = subtitles[position].split("-")[1];

                exoPlayer.N(false);
                exoPlayer.H();

                // Assigned before initPlayer so the rebuilt player loads the chosen subtitle.
                subtitleUrl = newSubUrl;

                exoPlayer.P();
                h_2 currentSelection = exoPlayer.c.t.i.c;

                initPlayer();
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
        super.onPause();

        // Pause the player.
        exoPlayer.o(false);
        exoPlayer.getPlaybackState();
    }

    /**
     * Clicks on the root layout arrive here and are ignored.
     */
    @Override
    public void onClick(View v) {
    }
}
