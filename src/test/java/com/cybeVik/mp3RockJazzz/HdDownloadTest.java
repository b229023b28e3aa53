package com.cybeVik.mp3RockJazzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DownloadActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import app.config.AppConfig;
import app.database.DatabaseHelper;
import app.database.MediaContract;
import app.download.DownloadColumns;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;
import standin.TraktServer;

@RunWith(RobolectricTestRunner.class)
public class HdDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Preferences the settings screen writes: tokenTrakt holds the access token and expires_date
     * holds its expiry in epoch seconds.
     */
    private final SharedPreferences cache = app.getSharedPreferences("mycache", Context.MODE_PRIVATE);

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    @Before
    public void grantStorage() {
        // Downloads are written under external storage's Download directory, so each test gets the
        // write permission before any activity is built.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void resetAdCounter() {
        AppConfig.interstitialCounter = 0;
    }

    /**
     * Runs only the main-looper tasks that are due now. The paused clock is not advanced, so
     * delayed posts need idleFor instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 1500 times with 20 ms sleeps, about 30 s in all, idling the main looper each
     * round so results posted from worker threads get delivered. The condition is checked once
     * more after the loop, so a timeout fails the test here instead of later.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The player as the detail screen opens it for a stream, with its download button pressed. */
    private Chhatraya_VideoPlayerActivity_CC pressDownload(String url) {
        // The tests expect movie_id "42" with episode "1" to give the file 42_1.mp4 and a download
        // row with id 421.
        Intent intent = new Intent(app, Chhatraya_VideoPlayerActivity_CC.class)
                .putExtra("movieAlias", "night-harbor").putExtra("movie_name", "Night Harbor")
                .putExtra("movie_id", "42").putExtra("episode", "1").putExtra("cover", "http://127.0.0.1:8089/static/cover.png")
                .putExtra("streaming", url).putExtra("isMovie", true).putExtra("imdbid", "tt0042");
        // setup() takes the player through create, start and resume, so the download button is
        // laid out and clickable. idle() then runs whatever the click posted.
        Chhatraya_VideoPlayerActivity_CC player = Robolectric.buildActivity(Chhatraya_VideoPlayerActivity_CC.class, intent).setup().get();
        player.findViewById(R.id.btn_download).performClick();
        idle();
        return player;
    }

    /** The download table's rows as the downloads screen reads them: id_download, title, file_path, status. */
    private List<String[]> downloadRows() {
        List<String[]> rows = new ArrayList<>();
        // Sorting by "_id DESC" puts the most recently inserted row first, so get(0) is the newest
        // download. Indexes 1, 2, 3 and 5 pick id_download, title, file_path and status from
        // DownloadColumns.columns.
        try (Cursor c = app.getContentResolver().query(MediaContract.DownloadTable.contentUri, DownloadColumns.columns, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(1), c.getString(2), c.getString(3), c.getString(5)});
            }
        }
        return rows;
    }

    /**
     * Inserts one row through the provider's bulkInsert path. The tests use status 0 for queued, 1
     * for downloaded and -1 for failed.
     */
    private void addDownloadRow(String id, String title, String path, int status) {
        ContentValues values = new ContentValues();
        values.put("id_download", id);
        values.put("title", title);
        values.put("file_path", path);
        values.put("status", status);
        app.getContentResolver().bulkInsert(MediaContract.DownloadTable.contentUri, new ContentValues[]{values});
    }

    private static String get(String url) throws Exception {
        // A plain GET whose whole body is read as UTF-8. login() uses it to confirm the device
        // code on the server's page.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * A RecyclerView has no size under Robolectric until it is measured, so each poll forces a
     * 1080x1920 measure and layout until enough children are bound. The position is an index among
     * attached children, and every row used here fits on that screen.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > position;
        });
        return list.getChildAt(position);
    }

    private static String rowText(RecyclerView list, int position, int id) throws InterruptedException {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private Chhatraya_SettingActivity_CC settings() {
        return Robolectric.buildActivity(Chhatraya_SettingActivity_CC.class).setup().get();
    }

    /** Trakt Login on the settings screen, with the user entering the shown code on the Trakt page. */
    private Chhatraya_SettingActivity_CC login() throws Exception {
        Chhatraya_SettingActivity_CC settings = settings();
        RecyclerView list = settings.findViewById(R.id.gridview_settings);
        assertEquals("Trakt Login", rowText(list, 0, R.id.txt_setting));
        row(list, 0).performClick();
        // The first poll is answered "pending" and the next one is scheduled after the reply's interval.
        waitFor(() -> settings.handler != null);
        Dialog dialog = settings.loginDialog;
        String code = ((TextView) dialog.findViewById(R.id.txt_trakt_code)).getText().toString();
        String address = ((TextView) dialog.findViewById(R.id.txt_trakt_url)).getText().toString();
        // Tag stripping leaves only the page's text, which must be exactly "Device connected".
        assertEquals("Device connected", get(address + "?code=" + code).replaceAll("<[^>]*>", ""));
        // Moves the paused clock 5 s ahead so the poll scheduled after the "pending" reply fires
        // and picks up the now-authorised token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A stored token longer than five characters shows that the poll succeeded. The dialog
        // must then be dismissed.
        waitFor(() -> cache.getString("tokenTrakt", "").length() > 5);
        assertFalse(dialog.isShowing());
        return settings;
    }

    @Test
    public void hlsDownloadFollowsTheBestVariantDecryptsAndRemuxesToMp4() throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        // The Download directory must not exist yet, so the download itself has to create it.
        assertFalse(downloads.exists());
        pressDownload("http://127.0.0.1:8089/hddl/trailer1/master.m3u8");
        File mp4 = new File(downloads, "42_1.mp4");
        // An "aac" stream only appears once the remuxed MP4 is complete and readable, so this
        // waits for the whole job to finish.
        waitFor(() -> probe(mp4).contains("aac"));
        // Fetching the key under /high/ shows the master playlist was resolved to its best
        // variant.
        assertTrue(StandInServer.requests.contains("/hddl/trailer1/high/key.bin"));
        // The newest row's file_path points at 421.mp4 rather than 42_1.mp4, and its status stays
        // 0.
        assertEquals("[421, Night Harbor, " + new File(downloads, "421.mp4") + ", 0]", java.util.Arrays.toString(downloadRows().get(0)));
        // The segments were decrypted: ffprobe reads the MP4 that ffmpeg wrote as 6 s of H.264 (the
        // high variant's 320x240) and AAC.
        String[] info = probe(mp4).trim().split("\n");
        assertEquals("h264,320,240", info[0]);
        assertEquals("aac", info[1]);
        assertTrue(info[2].contains("mp4"));
        assertEquals(6.0, Double.parseDouble(info[2].substring(info[2].lastIndexOf(',') + 1)), 0.3);
    }

    @Test
    public void hlsDownloadDecryptsEachSegmentByItsOwnKeyLineAndLeavesNoTimerRunning() throws Exception {
        // Baseline count of java.util.Timer threads, so the test can later check that the download
        // left none of its own running.
        long timers = timerThreads();
        // Segments come slower than the playlist is read, as on a device: each task starts, one at a
        // time, only once the main thread is free again.
        Executor serial = Executors.newSingleThreadExecutor();
        // Each AsyncTask is first posted to the main looper and only then handed to one worker
        // thread. Tasks therefore start one at a time, and only after the main thread has gone
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Handler(Looper.getMainLooper()).post(() -> serial.execute(task)));
        pressDownload("http://127.0.0.1:8089/hddl/trailer2/master.m3u8");
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        File mp4 = new File(downloads, "42_1.mp4");
        waitFor(() -> probe(mp4).contains("aac"));
        // Restores the default executor so later tests don't run tasks through this single thread.
        ShadowPausedAsyncTask.reset();
        // All five segments came through, none lost to a failed decryption.
        String format = probe(mp4).trim().split("\n")[2];
        // A total of 10 s with five segments means 2 s per segment. A segment dropped after a
        // failed decryption would shorten it.
        assertEquals(10.0, Double.parseDouble(format.substring(format.lastIndexOf(',') + 1)), 0.3);
        // Each segment decrypted with its own IV, and the plain ones (before the first key line, after
        // METHOD=NONE) left as they are: every 188-byte transport packet starts with 0x47.
        byte[] ts = Files.readAllBytes(new File(downloads, "421.mp4").toPath());
        for (int i = 0; i < ts.length; i += 188) {
            assertEquals("packet at " + i, 0x47, ts[i] & 0xff);
        }
        // Passes only once the Timer threads are back to the baseline, so a timer left running
        // would make the test fail.
        waitFor(() -> timerThreads() <= timers);
    }

    private static long timerThreads() {
        // Counts live threads with the default name prefix that java.util.Timer gives its threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void hlsDownloadOfAPlainStreamWithKeyMethodNoneRemuxesToMp4() throws Exception {
        pressDownload("http://127.0.0.1:8089/hddl/plain1/master.m3u8");
        File mp4 = new File(Environment.getExternalStorageDirectory(), "Download/42_1.mp4");
        waitFor(() -> probe(mp4).contains("aac"));
        // The plain stream's variant is 160x120, which shows its segments were remuxed as they
        // are.
        assertEquals("h264,160,120", probe(mp4).trim().split("\n")[0]);
    }

    /** ffprobe's codecs and container of a finished file, or "" while it can't be read. */
    private static String probe(File file) {
        try {
            // Needs ffprobe on the PATH. Error output is merged into stdout so the process can't
            // block on a full stderr pipe.
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "stream=codec_name,width,height:format=format_name,duration", "-of", "csv=p=0", file.getPath()).redirectErrorStream(true).start();
            String out = new String(probe.getInputStream().readAllBytes(), "UTF-8");
            // A nonzero exit, as for a missing or half-written file, and any exception, such as
            // ffprobe not being installed, both give "". The caller's waitFor then simply times
            // out.
            return probe.waitFor() == 0 ? out : "";
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void plainDownloadIsQueuedAndMarkedDoneOrFailedWhenDownloadManagerReports() throws Exception {
        // A URL that is not an .m3u8 playlist goes to the system DownloadManager instead of the
        // HLS path.
        pressDownload("http://127.0.0.1:8089/static/cover.png");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The row's id_download is the DownloadManager request id, so it can be used to look up
        // the queued request.
        long id = Long.parseLong(downloadRows().get(0)[0]);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals("Night Harbor", request.getTitle().toString());
        assertEquals("Night Harbor", request.getDestination().getLastPathSegment());
        assertTrue(request.getDestination().getPath().contains("/Download/"));
        // Until the download completes, file_path holds the request id as text and status is 0.
        assertEquals("[" + id + ", Night Harbor, " + id + ", 0]", java.util.Arrays.toString(downloadRows().get(0)));

        // Simulates the system finishing the request. The app's receiver reads the status from
        // DownloadManager and updates the row with that id.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        // On success, file_path is replaced by the destination URI and status becomes 1.
        assertEquals("[" + id + ", Night Harbor, " + request.getDestination() + ", 1]", java.util.Arrays.toString(downloadRows().get(0)));

        request.setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        // A later failure report for the same id updates that row to -1.
        assertEquals("-1", downloadRows().get(0)[3]);
    }

    @Test
    public void finishedApkDownloadOffersTheInstaller() {
        // The home screen is built only after PicassoProvider has been set up.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Chhatraya_HomeActivity_CC home = Robolectric.buildActivity(Chhatraya_HomeActivity_CC.class).setup().get();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = 0;
        // An older package download that finished before gets no second prompt.
        for (String name : new String[]{"old.apk", "update.apk"}) {
            DownloadManager.Request apk = new DownloadManager.Request(Uri.parse("http://127.0.0.1:8089/static/" + name));
            apk.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Download/" + name)));
            id = manager.enqueue(apk);
            shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        List<Intent> installs = new ArrayList<>();
        // Drains every started activity and keeps only ACTION_VIEW intents, so other screens the
        // home activity opens don't count.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                installs.add(next);
            }
        }
        assertEquals(1, installs.size());
        assertEquals("application/vnd.android.package-archive", installs.get(0).getType());
        // The installer gets a content URI under the app's .provider authority and its external
        // path, not a file URI.
        assertEquals("content://com.cybeVik.mp3RockJazzz.provider/external/Download/update.apk", installs.get(0).getDataString());
    }

    @Test
    public void detailsPathsUpdateQueryAndDeleteTheRowOfTheirLastSegment() {
        addDownloadRow("7", "Harbor", "7", 0);
        // The appended path segment "7" matches the row's id_download. Update and delete through
        // this URI must each affect exactly one row.
        Uri row = Uri.withAppendedPath(MediaContract.DownloadTable.contentUri, "7");
        ContentValues done = new ContentValues();
        done.put("status", 1);
        assertEquals(1, app.getContentResolver().update(row, done, null, null));
        assertEquals("1", downloadRows().get(0)[3]);
        ContentValues movie = new ContentValues();
        movie.put("id", "42");
        movie.put("title", "Night Harbor");
        app.getContentResolver().insert(MediaContract.MoviesTable.contentUri, movie);
        // The movies table answers the same id-suffixed path with the single row whose id is 42.
        try (Cursor c = app.getContentResolver().query(Uri.withAppendedPath(MediaContract.MoviesTable.contentUri, "42"), null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        assertEquals(1, app.getContentResolver().delete(row, null, null));
        assertEquals(0, downloadRows().size());
    }

    @Test
    public void downloadsScreenListsNewestFirstAndDeletesARowWithItsFile() throws Exception {
        // A real three-byte file, so the test can check that deleting the row also deletes the
        // file.
        File film = new File(app.getFilesDir(), "Harbor.mp4");
        Files.write(film.toPath(), new byte[]{1, 2, 3});
        addDownloadRow("7", "Harbor", Uri.fromFile(film).toString(), 1);
        addDownloadRow("8", "Lighthouse", "8", 0);
        // Reached through the drawer's Download item (here from the settings screen).
        Chhatraya_SettingActivity_CC settings = settings();
        NavigationView drawer = settings.findViewById(R.id.nav_view);
        settings.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_download));
        // The drawer's Download item starts an activity, and that intent is captured and used to
        // build the downloads screen.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        Chhatraya_DownloadActivity_CC screen = Robolectric.buildActivity(Chhatraya_DownloadActivity_CC.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_download);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.empty_download).getVisibility());
        // Newest first: Lighthouse, inserted last, is row 0. Harbor, with status 1, is row 1 and
        // shows "Downloaded".
        assertEquals("Lighthouse", rowText(list, 0, R.id.txt_download_title));
        assertEquals("Downloaded", rowText(list, 1, R.id.txt_download_status));

        // A long click opens the row's context menu. Item 1003 must delete both the file and its
        // row.
        row(list, 1).performLongClick();
        idle();
        assertTrue(screen.onContextItemSelected(new RoboMenuItem(1003)));
        assertFalse(film.exists());
        assertEquals(1, downloadRows().size());
        // The adapter reloads asynchronously, so its count is polled rather than read at once.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        row(list, 0).performLongClick();
        idle();
        // Item 1002 on the remaining row must empty the list, and the empty view then becomes
        // visible.
        screen.onContextItemSelected(new RoboMenuItem(1002));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_download).getVisibility());
    }

    @Test
    public void traktLoginShowsTheCodePollsUntilAuthorisedAndPushesBookmarksAndHistory() throws Exception {
        // Seeds one movie bookmark (is_show 0, trakt_id 12) and one show history entry (is_show 1,
        // trakt_id 34, season 2). After login these must reach the server as "movie:12" in the
        // collection and "show:34:2" in the history.
        DatabaseHelper db = new DatabaseHelper(app);
        db.getWritableDatabase().execSQL("INSERT INTO bookmark_film(alias,trakt_key,is_show,trakt_id,season,title,poster,create_at) VALUES(?,?,?,?,?,?,?,?)",
                new Object[]{"night-harbor", "0120", "0", "12", "0", "Night Harbor", "", "2026-01-01T10:00:00.000Z"});
        db.getWritableDatabase().execSQL("INSERT INTO history_film(alias,trakt_key,is_show,trakt_id,season,title,poster,create_at) VALUES(?,?,?,?,?,?,?,?)",
                new Object[]{"deep-orbit", "1342", "1", "34", "2", "Deep Orbit", "", "2026-01-02T10:00:00.000Z"});
        Chhatraya_SettingActivity_CC settings = login();
        assertEquals("Trakt Logout", rowText(settings.findViewById(R.id.gridview_settings), 0, R.id.txt_setting));
        // expires_date is stored in seconds, so it is compared with the current time divided by
        // 1000.
        assertTrue(cache.getLong("expires_date", 0) > System.currentTimeMillis() / 1000);
        waitFor(() -> TraktServer.collection.contains("movie:12") && TraktServer.history.contains("show:34:2"));
    }

    @Test
    public void expiredTokenIsRefreshedWhenTheScreenOpens() throws Exception {
        login();
        String oldToken = cache.getString("tokenTrakt", "");
        // Moves the stored expiry 60 s into the past, so the next settings screen must refresh the
        // token.
        cache.edit().putLong("expires_date", System.currentTimeMillis() / 1000 - 60).commit();
        settings();
        waitFor(() -> !cache.getString("tokenTrakt", "").equals(oldToken));
        assertTrue(StandInServer.requests.contains("/trakt/oauth/token"));
        // After the refresh the server must reject the old token and accept the new one.
        assertFalse(TraktServer.live("Bearer " + oldToken));
        assertTrue(TraktServer.live("Bearer " + cache.getString("tokenTrakt", "")));
        // String.valueOf covers the case where no toast was shown. The new token must not appear
        // in any toast text.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains(cache.getString("tokenTrakt", "")));
    }

    @Test
    public void traktLogoutClearsBookmarksHistoryAndTokenAndRevokesIt() throws Exception {
        Chhatraya_SettingActivity_CC settings = login();
        String token = cache.getString("tokenTrakt", "");
        new DatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO bookmark_film(alias,trakt_key,is_show,trakt_id,season,title,poster,create_at) VALUES(?,?,?,?,?,?,?,?)",
                new Object[]{"night-harbor", "0120", "0", "12", "0", "Night Harbor", "", "2026-01-01T10:00:00.000Z"});
        RecyclerView list = settings.findViewById(R.id.gridview_settings);
        // Once logged in, row 0 reads "Trakt Logout", and clicking it asks for confirmation.
        row(list, 0).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want Logout Trakt??", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The null default separates a missing key from an empty one. Logout must keep tokenTrakt
        // stored as "".
        assertEquals("", cache.getString("tokenTrakt", null));
        assertEquals("Trakt Login", rowText(list, 0, R.id.txt_setting));
        try (Cursor c = new DatabaseHelper(app).query("SELECT * FROM bookmark_film")) {
            assertEquals(0, c.getCount());
        }
        // The revoke request runs in the background, so the test waits until the server has
        // received it and dropped the token.
        waitFor(() -> StandInServer.requests.contains("/trakt/oauth/revoke") && !TraktServer.live("Bearer " + token));
    }

    @Test
    public void tokenPollWhileOfflineStopsWithTheOfflineMessage() throws Exception {
        Chhatraya_SettingActivity_CC settings = settings();
        // Starts the device-code poll without confirming the code, so the server keeps answering
        // "pending".
        row(settings.findViewById(R.id.gridview_settings), 0).performClick();
        waitFor(() -> settings.handler != null);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.DISCONNECTED));
        // Advancing 5 s fires the next poll while the device reports no connection, and that poll
        // shows the offline dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You're Offline.\nPlease connect to internet", ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        // Snapshots the server's request count, then lets 30 s of looper time and a short real
        // sleep pass. Any poll still scheduled would have raised the count in that time.
        int polls = StandInServer.requests.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(300);
        idle();
        assertEquals(polls, StandInServer.requests.size());
        assertEquals("", settings.traktToken);
    }
}
