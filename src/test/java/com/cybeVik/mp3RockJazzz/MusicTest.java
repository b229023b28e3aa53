/*
 * Drives the music screens under Robolectric against the server that StandInServer starts for the
 * class. It covers the home list, the promotion and rate dialogs, the drawer, search, the result
 * list, the player and downloads. Screens are chained by hand: search() returns the Intent the
 * home screen started, that Intent builds the result screen, and a click on its first row gives
 * the Intent that builds the player. Lists and downloads arrive asynchronously, so waitFor sleeps
 * in real time while draining the main looper. The default SharedPreferences and the storage
 * permission are the shared state each test sets up before building a screen.
 */
package com.cybeVik.mp3RockJazzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV.Vyomakeshaya_MainActivity_VV;
import com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV.Vyomakeshaya_PlayerActivity_VV;
import com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV.Vyomakeshaya_ResultActivity_VV;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Granted before every test by grantStorage; the permission-request download test denies it
     * first and grants it again.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The Robolectric application of the running test, used for permission shadows, the download
     * service and building intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences the screens read at start, so each test writes its flags with commit()
     * before the first home() call.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Runs once before any test so that every request the screens make gets an answer.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    /**
     * Polls up to 500 times with a 20 ms sleep, so it waits about 10 s of real time at most. The
     * condition is checked again after the loop because the loop can also end by count, and the
     * assert then fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs the callbacks that background work has posted to the main looper, such as
            // setting an adapter, before the next check.
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Treats a list as loaded once its adapter is set, which also holds for an empty result.
     */
    static ListView loadedList(Activity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listview_result);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Before
    public void grantStorage() {
        // The download tests need this permission to reach the queueing path instead of the
        // permission request.
        shadowOf(app).grantPermissions(STORAGE);
    }

    static void idle() {
        // Runs every task that is due on the main looper; without it, posted click handlers and
        // dismissals would not run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button of the newest dialog, given by a DialogInterface constant such as
     * BUTTON_POSITIVE (-1), then idles so the click's posted work is done.
     */
    static void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static AlertDialog dialog() {
        // The cast expects the appcompat AlertDialog; a platform dialog here would throw
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fails with a NullPointerException if the dialog has no view with that id.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Vyomakeshaya_MainActivity_VV home() {
        // setup() takes the screen through create, start and resume, so each call counts as one
        // more app start for the rate-dialog counter.
        return Robolectric.buildActivity(Vyomakeshaya_MainActivity_VV.class).setup().get();
    }

    /** Types the query on the music home and presses the search button. */
    private Intent search(String query) {
        Vyomakeshaya_MainActivity_VV home = home();
        EditText field = home.findViewById(R.id.text_query);
        // The search button is taken as the second child of the query field's parent, so this
        // depends on that layout order.
        field.setText(query);
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();
        assertEquals("", field.getText().toString());
        // Returns null when the press started nothing, which the rate-gate test checks for.
        return shadowOf(home).getNextStartedActivity();
    }

    private Vyomakeshaya_PlayerActivity_VV playFirstResult(String query) throws InterruptedException {
        return playerOfFirstResult(query).get();
    }

    /**
     * Returns the controller, not the activity, so callers can recreate or destroy the player.
     */
    private ActivityController<Vyomakeshaya_PlayerActivity_VV> playerOfFirstResult(String query) throws InterruptedException {
        Vyomakeshaya_ResultActivity_VV results = Robolectric.buildActivity(Vyomakeshaya_ResultActivity_VV.class, search(query)).setup().get();
        // Taps row 0 with a null view; the started player Intent carries the track address in its
        // "url" extra.
        loadedList(results).performItemClick(null, 0, 0);
        Intent intent = shadowOf(results).getNextStartedActivity();
        // Registers that address with ShadowMediaPlayer as 30000 ms long with no preparation
        // delay; without this the shadow cannot prepare the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("url")), new ShadowMediaPlayer.MediaInfo(30000, 0));
        return Robolectric.buildActivity(Vyomakeshaya_PlayerActivity_VV.class, intent).setup();
    }

    @Test
    public void homeListsTheTracksFoundForFree() throws Exception {
        // The home screen runs a search for "Free" on its own, with no typing.
        ListView list = loadedList(home());
        assertTrue(StandInServer.requests.contains("/music/search?q=Free"));
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Free Wheeling Blues - The Night Owls", list.getAdapter().getItem(0));
    }

    @Test
    public void promotionDialogShowsTheServerTextsAndOpensItsAddress() {
        // Both the promotion and the rate dialog are switched on, and the test expects the
        // promotion to be the one shown.
        prefs.edit().putBoolean("thirdy_hasPromotion", true).putBoolean("fmd_rate_dialog", true)
                .putString("thirdy_promoTitle", "New player").putString("thirdy_promoMessage", "Try our player")
                .putString("thirdy_promoURL", "http://127.0.0.1:8089/static/cover.png")
                .putString("thirdy_promoYes", "Open").putString("thirdy_promoNo", "Skip").commit();
        Vyomakeshaya_MainActivity_VV home = home();
        AlertDialog dialog = dialog();
        assertEquals("New player", text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("Try our player", text(dialog, android.R.id.message));
        assertEquals("Skip", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://127.0.0.1:8089/static/cover.png", shadowOf(home).getNextStartedActivity().getDataString());
        // The promotion takes the place of the rate dialog, whose start counter stays put.
        assertEquals(1, prefs.getInt("counter", 1));
    }

    @Test
    public void rateDialogShowsOnEverySecondStartUntilRated() {
        // Trace: start 1 moves the counter from the default 1 to 2 and shows no dialog; start 2
        // shows the rate dialog.
        prefs.edit().putBoolean("fmd_rate_dialog", true).commit();
        home();
        assertNull(ShadowDialog.getLatestDialog());
        Vyomakeshaya_MainActivity_VV home = home();
        assertEquals("Rate this app", text(dialog(), androidx.appcompat.R.id.alertTitle));
        click(DialogInterface.BUTTON_POSITIVE);
        // The positive button records the rating as 1 and opens the store page of this package.
        assertEquals(1, prefs.getInt("rated_already", 0));
        assertEquals("market://details?id=com.cybeVik.mp3RockJazzz", shadowOf(home).getNextStartedActivity().getDataString());
        // Clears the newest dialog so that the null check below only covers the two later starts.
        ShadowDialog.reset();
        home();
        home();
        assertNull(ShadowDialog.getLatestDialog());
        // Four starts from the default 1 leave 5, so the counter keeps counting after rating even
        // though no dialog appears.
        assertEquals(5, prefs.getInt("counter", 1));
    }

    @Test
    public void drawerOpensDownloadsAndBackAsksBeforeExit() {
        Vyomakeshaya_MainActivity_VV home = home();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Calls the drawer item's handler as a tap would, with no flags.
        drawer.getMenu().performIdentifierAction(R.id.downloads, 0);
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(home).getNextStartedActivity().getAction());
        drawer.getMenu().performIdentifierAction(R.id.rate, 0);
        assertEquals("market://details?id=com.cybeVik.mp3RockJazzz", shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        assertEquals("Do you want to Exit?", text(dialog(), android.R.id.message));
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void searchOpensTheResultsOfTheQuery() throws Exception {
        // The query travels to the result screen, which titles itself "Search: miles".
        Intent intent = search("miles");
        assertEquals(Vyomakeshaya_ResultActivity_VV.class.getName(), intent.getComponent().getClassName());
        Vyomakeshaya_ResultActivity_VV results = Robolectric.buildActivity(Vyomakeshaya_ResultActivity_VV.class, intent).setup().get();
        assertEquals("Search: miles", results.getTitle().toString());
        ListView list = loadedList(results);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Midnight Swing - Miles Carter", list.getAdapter().getItem(0));
    }

    @Test
    public void searchWithNoMatchShowsAnEmptyList() throws Exception {
        // An unmatched query still sets an adapter, so loadedList returns and the count is 0.
        Vyomakeshaya_ResultActivity_VV results = Robolectric.buildActivity(Vyomakeshaya_ResultActivity_VV.class, search("no such song")).setup().get();
        assertEquals(0, loadedList(results).getAdapter().getCount());
    }

    @Test
    public void searchRateGateAsksForARatingInsteadOfSearching() {
        prefs.edit().putBoolean("thirdy_search_rate", true).commit();
        // With the gate on, the search starts no screen and shows the rating request instead.
        assertNull(search("free"));
        assertEquals("Before you search for music, Please Rate this app with 5 stars!", text(dialog(), android.R.id.message));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        // Declining keeps the gate, so the next search is blocked again and shows a new dialog.
        assertNull(search("free"));
        // Accepting on that new dialog lifts the gate, and the following search starts the result
        // screen with the "query" extra.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("free", search("free").getStringExtra("query"));
    }

    @Test
    public void playerPlaysTheTappedTrackWithWorkingControls() throws Exception {
        Vyomakeshaya_PlayerActivity_VV player = playFirstResult("take it slow");
        assertEquals("Take It Slow - Quartet Nord", ((TextView) player.findViewById(R.id.now_playing_text)).getText().toString());
        assertEquals("http://127.0.0.1:8089/music/track/5", player.getIntent().getStringExtra("url"));
        ShadowMediaPlayer media = Shadow.extract(player.mediaPlayer);
        // Lets the prepared player start; the shadow reaches STARTED only after the main looper
        // runs.
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        // Moves the main looper clock on 8 s; the shadow player's position follows that clock, and
        // the screen's periodic updater refreshes the time texts and the seek bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals("00:00:30", ((TextView) player.findViewById(R.id.totalTime)).getText().toString());
        assertEquals("00:00:08", ((TextView) player.findViewById(R.id.currentTime)).getText().toString());
        // The position is read back instead of assumed, and the seek bar progress must equal it.
        int position = player.mediaPlayer.getCurrentPosition();
        assertEquals(position, ((SeekBar) player.findViewById(R.id.seekBar)).getProgress());
        // Each seek moves 5000 ms: from p, one step back gives p − 5000, and two steps forward
        // then give p + 5000.
        player.seekBackward(null);
        idle();
        assertEquals(position - 5000, player.mediaPlayer.getCurrentPosition());
        player.seekForward(null);
        idle();
        player.seekForward(null);
        idle();
        assertEquals(position + 5000, player.mediaPlayer.getCurrentPosition());
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // Calling the listener with fromUser true makes the player seek to the bar value, here
        // 20000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 20000, true);
        idle();
        assertEquals(20000, player.mediaPlayer.getCurrentPosition());
        // The handlers take the clicked view but do not need it, so null is passed.
        player.pause(null);
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        player.play(null);
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
    }

    @Test
    public void leavingThePlayerByUpOrRotationStopsTheTrack() throws Exception {
        ActivityController<Vyomakeshaya_PlayerActivity_VV> controller = playerOfFirstResult("take it slow");
        idle();
        Vyomakeshaya_PlayerActivity_VV player = controller.get();
        ShadowMediaPlayer media = Shadow.extract(player.mediaPlayer);
        // Recreation, as on rotation, must release the old player, which the shadow reports as
        // END.
        controller.recreate();
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
        // The recreated screen has its own player, so the shadow is taken again before checking
        // the Up path.
        player = controller.get();
        media = Shadow.extract(player.mediaPlayer);
        idle();
        player.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
        // Handler.hasCallbacks needs API 29 or later; this checks that no progress update stays
        // queued after destruction.
        assertFalse(player.handler.hasCallbacks(player.progressUpdater));
    }

    @Test
    public void downloadOfAnAddressThatDoesNotRedirectQueuesTheAddressItself() throws Exception {
        String file = "http://127.0.0.1:8089/music/files/7.mp3";
        Intent intent = new Intent(app, Vyomakeshaya_PlayerActivity_VV.class).putExtra("title", "Rock the Harbour - Iron Tide").putExtra("image", "").putExtra("url", file);
        // The player is built straight from an Intent, with this file registered as 8000 ms long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(8000, 0));
        Vyomakeshaya_PlayerActivity_VV player = Robolectric.buildActivity(Vyomakeshaya_PlayerActivity_VV.class, intent).setup().get();
        player.findViewById(R.id.buttonDownload).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The address is checked off the main thread before queueing, so the test waits for the
        // request.
        waitFor(() -> downloads.getRequestCount() == 1);
        assertEquals(file, shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void downloadAsksPermissionThenQueuesTheRedirectTarget() throws Exception {
        // For "rock" the tapped track's address redirects to a file, and the download queues that
        // file's address.
        Vyomakeshaya_PlayerActivity_VV player = playFirstResult("rock");
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        // With storage denied, the first click asks for the permission and queues nothing.
        shadowOf(app).denyPermissions(STORAGE);
        player.findViewById(R.id.buttonDownload).performClick();
        assertEquals(STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(STORAGE);
        player.findViewById(R.id.buttonDownload).performClick();
        waitFor(() -> shadowDownloads.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowDownloads.getRequest(0));
        assertEquals("http://127.0.0.1:8089/music/files/7.mp3", request.getUri().toString());
        // The download goes to the public Download folder, named after the track title with
        // ".mp3".
        assertTrue(request.getDestination().getPath().endsWith("/Download/Rock the Harbour - Iron Tide.mp3"));
    }

    @Test
    public void downloadRateGateAsksForARatingInsteadOfDownloading() throws Exception {
        prefs.edit().putBoolean("thirdy_download_rate", true).commit();
        Vyomakeshaya_PlayerActivity_VV player = playFirstResult("rock");
        player.findViewById(R.id.buttonDownload).performClick();
        assertEquals("Before you download this music, Please Rate this app with 5 stars!", text(dialog(), android.R.id.message));
        // Runs any posted work, so a download that slipped past the gate would already be counted.
        idle();
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
