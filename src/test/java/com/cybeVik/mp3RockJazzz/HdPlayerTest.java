package com.cybeVik.mp3RockJazzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.config.AppConfig;
import app.server.HtmlPageServer;
import app.database.DatabaseHelper;
import app.subtitle2.OfflineSubtitleFragment;
import app.subtitle2.OnlineSubtitleFragment;
import standin.HdPlayerServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HdPlayerTest {
    /**
     * Root URL of the server started in startServer. The media, HLS, DASH, subtitle download and
     * cover URLs are all built on it.
     */
    private static final String BASE = "http://127.0.0.1:8089/hdplayer/";
    private static final String MOVIE = BASE + "media/movie.mp4";
    /**
     * A single SubRip cue shown from 1.000 s to 2.500 s. The delay test expects it shifted to
     * 0.000 s to 1.500 s, and the cast test expects it served as WebVTT.
     */
    private static final String SRT = "1\n00:00:01,000 --> 00:00:02,500\nTyped cue\n\n";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the most recently opened activity. open() overwrites it, and it stays null in a test
     * that never opens the player.
     */
    private ActivityController<Chhatraya_VideoPlayerActivity_CC> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class. HubTest calls the same method for its own tests.
        StandInServer.ensureStarted();
    }

    @Before
    public void reset() {
        // These static cast fields outlive any one activity, so each test starts with no connected
        // session.
        Chhatraya_VideoPlayerActivity_CC.castConnected = false;
        Chhatraya_VideoPlayerActivity_CC.castSession = null;
    }

    @After
    public void stopServers() {
        if (Chhatraya_VideoPlayerActivity_CC.subtitleServer != null) {
            Chhatraya_VideoPlayerActivity_CC.subtitleServer.stop();
        }
        // A null controller means this test opened no player, so a player left in the static field
        // by an earlier test is not released again.
        if (controller != null && Chhatraya_VideoPlayerActivity_CC.player != null) {
            Chhatraya_VideoPlayerActivity_CC.player.release();
        }
    }

    static void idle() {
        // Advances the paused main looper by 20 ms, which runs the posted and delayed messages
        // that fall due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Checks the condition up to 500 times. Each round sleeps 20 ms of real time and idles 20 ms
     * of looper time, so background threads get about 10 s. The final assert fails the test if the
     * condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the player with the extras the detail screen's quality list passes. */
    private Chhatraya_VideoPlayerActivity_CC open(String alias, String stream, boolean castable, String imdb, String header) {
        Bundle extras = new Bundle();
        extras.putString("episode", "0");
        // The alias also names the preferences file and the subtitleoffline rows that the
        // assertions read, so each test uses its own alias to keep state apart.
        extras.putString("movieAlias", alias);
        extras.putString("server_id", "1");
        extras.putString("streaming", stream);
        // An empty streaming_cast marks the stream as not castable. Only the cast, release and
        // wifi tests pass true.
        extras.putString("streaming_cast", castable ? stream : "");
        extras.putString(Chhatraya_VideoPlayerActivity_CC.videoIdKey, "0");
        extras.putString(Chhatraya_VideoPlayerActivity_CC.urlKey, stream);
        extras.putBoolean("AUTO_PLAY_ID", true);
        extras.putString(Chhatraya_VideoPlayerActivity_CC.titleKey, "Episode 1");
        extras.putString("movie_id", "m-" + alias);
        extras.putString("cover", BASE + "cover.png");
        extras.putString("movie_name", "The Stand-In Movie");
        extras.putString("streaming_json", "");
        extras.putBoolean("isMovie", true);
        // headerStreaming is a JSON object of extra request headers. The first test checks that
        // its Referer reaches the media server.
        extras.putString("headerStreaming", header);
        extras.putString("imdbid", imdb);
        Intent intent = new Intent(app, Chhatraya_VideoPlayerActivity_CC.class).putExtras(extras);
        // setup() runs create, start, resume and visible, so playback preparation has begun before
        // idle() flushes the looper.
        controller = Robolectric.buildActivity(Chhatraya_VideoPlayerActivity_CC.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void layout(View view) {
        // A RecyclerView binds no view holders until it is measured and laid out. A fixed 1000 by
        // 1000 pass gives the few rows of these lists room to bind.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
    }

    /** Clicks row position of a list, after laying it out. */
    private static void clickRow(RecyclerView list, int position) {
        layout(list);
        // findViewHolderForAdapterPosition returns null for a row that was not laid out. That
        // would throw a NullPointerException here instead of failing an assertion.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static String fetch(String url) throws IOException {
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token. An empty body has no token and gives an empty string.
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    private void openPanel(Activity player, int tab) {
        // The subtitles button opens the slide panel. The tests use tab 0 for saved subtitles, tab
        // 1 for the online search and tab 2 for typed text.
        player.findViewById(R.id.btn_subtitles).performClick();
        idle();
        Chhatraya_VideoPlayerActivity_CC.tabLayout.getTabAt(tab).select();
        idle();
    }

    private void addExternal(Activity player, String text) {
        // The text is typed into the third tab's field and submitted. The external test shows it
        // is both parsed for display and stored as a row whose language is Mine.
        openPanel(player, 2);
        ((EditText) player.findViewById(R.id.tv_detailsub)).setText(text);
        player.findViewById(R.id.btn_add_external).performClick();
        idle();
    }

    @Test
    public void playsTheStreamWithItsHeadersAndResumesWhereItPaused() throws Exception {
        // The server records the headers of the last media request. This lets the test check both
        // the configured user agent and the Referer from the header JSON.
        Chhatraya_VideoPlayerActivity_CC player = open("play1", MOVIE, true, "tt0111161", "{\"Referer\":\"http://standin.example/\"}");
        waitFor(() -> Chhatraya_VideoPlayerActivity_CC.player.getPlaybackState() == Player.STATE_READY);
        assertEquals("The Stand-In Movie", ((TextView) player.findViewById(R.id.title_video)).getText().toString());
        assertEquals(AppConfig.streamUserAgent, HdPlayerServer.lastMediaHeaders.getFirst("User-Agent"));
        assertEquals("http://standin.example/", HdPlayerServer.lastMediaHeaders.getFirst("Referer"));

        // Seeking to 2000 ms and then pausing the activity stores the current position under
        // resumePosition in the alias's preferences.
        Chhatraya_VideoPlayerActivity_CC.player.seekTo(2000);
        idle();
        controller.pause();
        long paused = Chhatraya_VideoPlayerActivity_CC.player.getCurrentPosition();
        assertTrue(paused >= 2000);
        assertEquals(paused, app.getSharedPreferences("play1", Context.MODE_PRIVATE).getLong("resumePosition", 0));
        // Releasing before reopening with the same alias leaves the stored preference as the only
        // thing that carries the position over.
        Chhatraya_VideoPlayerActivity_CC.player.release();

        open("play1", MOVIE, true, "tt0111161", "{}");
        long resumed = Chhatraya_VideoPlayerActivity_CC.player.getCurrentPosition();
        // The reopened player must start at the stored position. The check allows up to 1000 ms of
        // playback after open() idles, for example 2000 to 2999 ms.
        assertTrue(resumed >= paused && resumed < paused + 1000);
    }

    @Test
    public void aStreamThatFailsShowsTheMessage() throws Exception {
        // The stream URL fails to load. The test waits for the toast the activity shows when the
        // player reports an error.
        open("fail1", BASE + "media/missing.mp4", false, "", "{}");
        waitFor(() -> "This stream can't play, please try another stream from quality list".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSourceFollowsTheUrlType() {
        open("type1", BASE + "hls/movie/index.m3u8", false, "", "{}");
        assertTrue(Chhatraya_VideoPlayerActivity_CC.mediaSource instanceof HlsMediaSource);
        Chhatraya_VideoPlayerActivity_CC.player.release();
        open("type2", BASE + "media/movie.mpd", false, "", "{}");
        assertTrue(Chhatraya_VideoPlayerActivity_CC.mediaSource instanceof DashMediaSource);
    }

    @Test
    public void offlineTabLoadsASavedSubtitle() throws Exception {
        // The file is written to app-private storage and a matching subtitleoffline row is
        // inserted for alias off1 before the player opens. The row's seventh value holds the file
        // name.
        try (FileOutputStream out = app.openFileOutput("saved.srt", Context.MODE_PRIVATE)) {
            out.write("1\n00:00:01,000 --> 00:00:02,000\nSaved cue\n\n".getBytes(StandardCharsets.UTF_8));
        }
        new DatabaseHelper(app).getWritableDatabase().execSQL(
                "INSERT INTO subtitleoffline VALUES(null,'English','My saved sub','7.5',null,'off1','saved.srt','off1-1')");
        Activity player = open("off1", MOVIE, false, "", "{}");
        openPanel(player, 0);
        assertEquals(View.VISIBLE, player.findViewById(R.id.slideView).getVisibility());

        RecyclerView list = OfflineSubtitleFragment.recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        // Row 0 is the only row at first. Clicking it must add a row at position 1, because that
        // row is clicked next to load the file.
        clickRow(list, 0);
        clickRow(list, 1);
        // 600 ms of looper time lets the loaded cues reach subtitleText. The button then shows the
        // first two letters of the language (English gives En), and the file name is stored for
        // the alias.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(Chhatraya_VideoPlayerActivity_CC.subtitleText.contains("Saved cue"));
        assertEquals("En", Chhatraya_VideoPlayerActivity_CC.subtitlesButton.getText().toString());
        assertEquals("saved.srt", app.getSharedPreferences("off1", Context.MODE_PRIVATE).getString("filename", ""));
    }

    @Test
    public void onlineTabSearchesByImdbIdAndStoresThePickedSubtitle() throws Exception {
        Activity player = open("on1", MOVIE, false, "tt0111161", "{}");
        openPanel(player, 1);
        RecyclerView list = OnlineSubtitleFragment.subtitleList;
        // The search by IMDb id first lists two language rows. Clicking row 1 (French) adds that
        // language's subtitle at position 2, which is then picked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        clickRow(list, 1);
        assertEquals(3, list.getAdapter().getItemCount());
        clickRow(list, 2);
        waitFor(() -> Chhatraya_VideoPlayerActivity_CC.subtitleText != null
                && Chhatraya_VideoPlayerActivity_CC.subtitleText.contains("Ça va très bien"));
        // The download path includes the UTF-8 encoding segment. The button shows Fr, and the pick
        // is saved as an offline row with its language and release name.
        assertTrue(StandInServer.requests.contains("/hdplayer/download/subencoding-utf8/filead/9003.srt"));
        assertEquals("Fr", Chhatraya_VideoPlayerActivity_CC.subtitlesButton.getText().toString());
        try (Cursor rows = new DatabaseHelper(app).query("SELECT language, subtitlename FROM subtitleoffline WHERE alias = 'on1'")) {
            assertTrue(rows.moveToFirst());
            assertEquals("French", rows.getString(0));
            assertEquals("The.Stand-In.Movie.2019.FR", rows.getString(1));
        }
    }

    @Test
    public void aPickedSubtitleRowsHighlightLeavesWithItsRow() throws Exception {
        Activity player = open("on4", MOVIE, false, "tt0111161", "{}");
        openPanel(player, 1);
        RecyclerView list = OnlineSubtitleFragment.subtitleList;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 1 opens French, and row 2, its subtitle, is picked, which gives that row the grey
        // highlight.
        clickRow(list, 1);
        clickRow(list, 2);
        // French closes and English opens: its rows are bound to the holders French had.
        clickRow(list, 1);
        clickRow(list, 0);
        // After English opens, positions 1 and 2 are rebound holders. Neither may keep the grey
        // #665e5e5e background left from the French pick.
        layout(list);
        for (int position : new int[]{1, 2}) {
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            assertFalse(row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor() == Color.parseColor("#665e5e5e"));
        }
    }

    @Test
    public void aLoginReplyThatIsNoXmlOrHasNoMemberShowsNothingFound() throws Exception {
        // The service URL is a static field, so it is restored in finally for the tests that
        // follow.
        String service = AppConfig.openSubtitlesUrl;
        // A subtitle file and a web page where the service's XML-RPC reply should be.
        String[] replies = {BASE + "download/subencoding-utf8/filead/9003.srt", AppConfig.serverUrl + "hddetail/embed/copper-sky-full"};
        try {
            for (String reply : replies) {
                AppConfig.openSubtitlesUrl = reply;
                openPanel(open("on3", MOVIE, false, "tt0111161", "{}"), 1);
                waitFor(() -> OnlineSubtitleFragment.emptyView.getVisibility() == View.VISIBLE
                        && OnlineSubtitleFragment.loadingView.getVisibility() == View.INVISIBLE);
                // Each round opens a fresh activity, so the previous player is released first.
                Chhatraya_VideoPlayerActivity_CC.player.release();
            }
        } finally {
            AppConfig.openSubtitlesUrl = service;
        }
    }

    @Test
    public void onlineTabWithoutImdbIdShowsNothingFound() throws Exception {
        // With an empty imdbid there is nothing to search. The empty view must show once the
        // loading view is hidden.
        Activity player = open("on2", MOVIE, false, "", "{}");
        openPanel(player, 1);
        waitFor(() -> OnlineSubtitleFragment.emptyView.getVisibility() == View.VISIBLE
                && OnlineSubtitleFragment.loadingView.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void externalSubtitleIsStoredAndShownAndOtherTextIsRefused() throws Exception {
        Activity player = open("ext1", MOVIE, false, "", "{}");
        addExternal(player, SRT);
        assertTrue(Chhatraya_VideoPlayerActivity_CC.subtitleText.contains("Typed cue"));
        // Typed text is stored under the language Mine, so the button shows its first two letters,
        // Mi.
        assertEquals("Mi", Chhatraya_VideoPlayerActivity_CC.subtitlesButton.getText().toString());
        try (Cursor rows = new DatabaseHelper(app).query("SELECT language FROM subtitleoffline WHERE alias = 'ext1'")) {
            assertTrue(rows.moveToFirst());
            assertEquals("Mine", rows.getString(0));
        }

        // Plain words with no cue timing are refused, and a Wrong format toast is shown.
        addExternal(player, "just some words");
        assertEquals("Wrong format", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void styleControlsRestyleAndTheDelayShiftsTheCuesWhenThePanelCloses() throws Exception {
        Chhatraya_VideoPlayerActivity_CC player = open("style1", MOVIE, false, "", "{}");
        addExternal(player, SRT);
        // Bold sets the bold typeface, large sets a text size of 45, and the background checkbox
        // makes the back colour transparent.
        player.findViewById(R.id.rdb_bold).performClick();
        player.findViewById(R.id.rdb_size_large).performClick();
        player.findViewById(R.id.ckb_background).performClick();
        assertEquals(Typeface.DEFAULT_BOLD, player.subtitleTypeface);
        assertEquals(45, player.subtitleTextSize);
        assertEquals(Color.TRANSPARENT, player.subtitleBackColor);

        // Two presses of plus move the cue from 1.000 s to 0.000 s and its end from 2.500 s to
        // 1.500 s, so each press shifts cues 500 ms earlier. The shift is applied when the panel
        // closes.
        player.findViewById(R.id.btn_plus).performClick();
        player.findViewById(R.id.btn_plus).performClick();
        player.findViewById(R.id.btnclose).performClick();
        idle();
        assertTrue(Chhatraya_VideoPlayerActivity_CC.subtitleText.contains("00:00:00,000 --> 00:00:01,500"));

        // Clicking the subtitle checkbox hides the subtitle view and stores displaysub as none for
        // the alias.
        player.findViewById(R.id.ckb_subtitle).performClick();
        assertEquals(View.GONE, Chhatraya_VideoPlayerActivity_CC.playerView.getSubtitleView().getVisibility());
        assertEquals("none", app.getSharedPreferences("style1", Context.MODE_PRIVATE).getString("displaysub", ""));
    }

    @Test
    public void anEmptiedDelayFieldLeavesPlusAndMinusAlone() {
        Chhatraya_VideoPlayerActivity_CC player = open("delay1", MOVIE, false, "", "{}");
        // With the delay field emptied, plus and minus must neither throw on the blank number nor
        // write a value back into the field.
        Chhatraya_VideoPlayerActivity_CC.subtitleDelayText.setText("");
        player.findViewById(R.id.btn_plus).performClick();
        player.findViewById(R.id.btn_minius).performClick();
        assertEquals("", Chhatraya_VideoPlayerActivity_CC.subtitleDelayText.getText().toString());
    }

    @Test
    public void aSessionConnectedBeforeThePlayerOpensGetsTheStream() {
        // The session starts before open(), so the new activity must find it connected and load
        // the castable stream onto its client.
        SessionManager sessions = CastContext.getSharedInstance(app).getSessionManager();
        RemoteMediaClient client = sessions.startSession().getRemoteMediaClient();
        open("cast2", MOVIE, true, "", "{}");
        sessions.endCurrentSession(true);
        assertEquals(MOVIE, client.loadedMedia.getContentId());
    }

    @Test
    public void closingThePlayerReleasesItAndItsCastServers() throws Exception {
        Activity player = open("rel1", MOVIE, true, "", "{}");
        addExternal(player, SRT);
        SessionManager sessions = CastContext.getSharedInstance(app).getSessionManager();
        sessions.startSession();
        idle();
        // The subtitle server is running once a session starts after text was added. Destroying
        // the activity must stop it and leave the player idle.
        assertTrue(Chhatraya_VideoPlayerActivity_CC.subtitleServer.isAlive());
        controller.pause().stop().destroy();
        sessions.endCurrentSession(true);
        assertFalse(Chhatraya_VideoPlayerActivity_CC.subtitleServer.isAlive());
        assertEquals(Player.STATE_IDLE, Chhatraya_VideoPlayerActivity_CC.player.getPlaybackState());
    }

    @Test
    public void castHandsTheStreamAndSubtitleToTheReceiverAndTakesItBack() throws Exception {
        Activity player = open("cast1", MOVIE, true, "", "{}");
        addExternal(player, SRT);
        SessionManager sessions = CastContext.getSharedInstance(app).getSessionManager();
        RemoteMediaClient client = sessions.startSession().getRemoteMediaClient();
        idle();
        MediaInfo media = client.loadedMedia;
        assertEquals(MOVIE, media.getContentId());
        assertEquals("text/vtt", media.getMediaTracks().get(0).getContentType());
        // The receiver fetches the subtitle from port 1234 as WebVTT. A WEBVTT header is added and
        // the comma before milliseconds becomes a dot, so 00:00:01,000 becomes 00:00:01.000.
        assertTrue(fetch("http://127.0.0.1:1234/subtitle.vtt").startsWith("WEBVTT\n\n1\n00:00:01.000 --> 00:00:02.500"));
        // Local playback pauses while the receiver plays.
        assertFalse(Chhatraya_VideoPlayerActivity_CC.player.getPlayWhenReady());
        String expanded = CastContext.getSharedInstance(app).getCastOptions().getCastMediaOptions().getExpandedControllerActivityClassName();
        // The expanded controller class named in the cast options is built to check that its first
        // content child shows the movie name.
        Activity controls = Robolectric.buildActivity(Class.forName(expanded).asSubclass(Activity.class)).setup().get();
        ViewGroup content = controls.findViewById(android.R.id.content);
        assertEquals("The Stand-In Movie", ((TextView) content.getChildAt(0)).getText().toString());

        // The client reports 3000 of 6000 ms before the session ends. Local playback must then
        // resume at 3000 to 3999 ms.
        client.reportProgress(3000, 6000);
        sessions.endCurrentSession(true);
        idle();
        long local = Chhatraya_VideoPlayerActivity_CC.player.getCurrentPosition();
        assertTrue(local >= 3000 && local < 4000);
        assertTrue(Chhatraya_VideoPlayerActivity_CC.player.getPlayWhenReady());

    }

    @Test
    public void wifiShareServesTheFallbackPage() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // Wifi must be enabled and the active network a connected wifi network. newInstance takes
        // no type name, so mTypeName is set by reflection.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Chhatraya_VideoPlayerActivity_CC player = open("share1", MOVIE, true, "", "{}");
        player.findViewById(R.id.btn_wifi).performClick();
        waitFor(() -> player.shareServer != null && player.shareServer.isAlive());
        // The page server on port 4321 answers with this message for the movie.
        assertEquals("This movie can't use this feature", fetch("http://127.0.0.1:4321/"));
        // A second press replaces the running page server.
        HtmlPageServer first = player.shareServer;
        player.findViewById(R.id.btn_wifi).performClick();
        waitFor(() -> player.shareServer != first && player.shareServer.isAlive());
        assertFalse(first.isAlive());
        assertFalse(Chhatraya_VideoPlayerActivity_CC.player.getPlayWhenReady());

        // Confirming the share dialog stops the page server and resumes local playback.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(player.shareServer.isAlive());
        assertTrue(Chhatraya_VideoPlayerActivity_CC.player.getPlayWhenReady());
    }
}
