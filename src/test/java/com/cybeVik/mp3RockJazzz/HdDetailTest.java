/*
 * Robolectric tests of the detail screen Chhatraya_DetailNewsActivity_CC against a local HTTP
 * server whose request log the assertions read. Background tasks run on real threads through an
 * overridden AsyncTask executor. open() parks them until the activity is set up, then releases
 * them and polls, idling the main looper, until the episode adapter exists. From there the tests
 * tap episodes to fill the quality panel through web pages and their JavaScript bridge, start the
 * player, toggle bookmarks in the database, and check the TV layout, the offline view, the chips,
 * the more-like list and back handling.
 */
package com.cybeVik.mp3RockJazzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_CategoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_StarCategoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_VideoPlayerActivity_CC;

import java.lang.reflect.Method;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.apmem.tools.layouts.FlowLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.squareup.picasso.PicassoProvider;

import app.config.AppConfig;
import app.database.BookmarkRepository;
import app.database.DatabaseHelper;
import app.database.FilmItem;
import app.media.main.ui.fragment.DetailInfoFragment;
import app.media.main.ui.fragment.EpisodeFragment;
import app.subtitle.ResultAdapter;
import app.subtitle2.MoreLikeFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HdDetailTest {
    /**
     * The exact toast text shown for an episode with no sources; it is compared with equals, so it
     * must match character for character.
     */
    private static final String NOT_AVAILABLE = "This movie is not avaiable now.We will update it asap.";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before any screen sends a request.
        StandInServer.ensureStarted();
    }

    /**
     * Tasks parked by the executor while holding is true; every access happens inside synchronized
     * on this list.
     */
    private final List<Runnable> held = new ArrayList<>();
    /**
     * Set by the test thread and read by the executor inside synchronized (held); it is set to
     * true before any task of that screen is submitted.
     */
    private boolean holding;

    @Before
    public void reset() {
        // Static state survives between tests in the same process, so each test starts in phone
        // mode with zero play and interstitial counts.
        Chhatraya_HomeActivity_CC.isTvMode = false;
        AppConfig.playCount = 0;
        AppConfig.interstitialCounter = 0;
        // Robolectric creates manifest providers only when a resolver asks; Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Background tasks run on their own threads; while holding, they wait (a network slower than
        // the screen's first frame, as on a device).
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // Checking the flag and parking happen under the same lock as the release in open(),
            // so a task is either parked before the release and started by it, or started
            // directly.
            synchronized (held) {
                if (holding) {
                    held.add(task);
                    return;
                }
            }
            // Each task gets its own thread, so tasks run in parallel, and their results wait on
            // the paused main looper until the test idles it.
            new Thread(task).start();
        });
    }

    @After
    public void restore() {
        // Puts the default AsyncTask executor back so the override does not leak into later test
        // classes.
        ShadowPausedAsyncTask.reset();
        Chhatraya_HomeActivity_CC.isTvMode = false;
        AppConfig.playCount = 0;
        AppConfig.interstitialCounter = 0;
    }

    /**
     * Runs everything queued on the paused main looper, such as AsyncTask results and posted
     * callbacks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 20 ms each, about 10 seconds in total, idling after each sleep
        // so main-thread results can land; the final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the detail screen as Home does (a Bundle with alias and title) and waits for the episodes. */
    private Chhatraya_DetailNewsActivity_CC open(String alias, String title) throws InterruptedException {
        Intent intent = new Intent(app, Chhatraya_DetailNewsActivity_CC.class);
        Bundle extras = new Bundle();
        extras.putString("alias", alias);
        extras.putString("title", title);
        intent.putExtras(extras);
        // Holding keeps the first requests back until setup() has brought the screen up, as a
        // slower network would.
        holding = true;
        // setup() drives create, start, resume and visibility on this thread, and the screen's
        // background loads are parked meanwhile.
        Chhatraya_DetailNewsActivity_CC detail = Robolectric.buildActivity(Chhatraya_DetailNewsActivity_CC.class, intent).setup().get();
        // Releasing under the lock means a task submitted during the release cannot slip past the
        // parked list.
        synchronized (held) {
            holding = false;
            held.forEach(task -> new Thread(task).start());
            held.clear();
        }
        // The condition is episodeAdapter being set, which is how this helper decides the episodes
        // have arrived.
        waitFor(() -> detail.episodeAdapter != null);
        return detail;
    }

    private static RecyclerView episodes() {
        // The list is read from EpisodeFragment's static field rather than through the activity.
        RecyclerView list = EpisodeFragment.recyclerView;
        // Robolectric does not lay views out on its own, so the list is measured and placed in a
        // 1000 by 3000 box to bind its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** Taps an episode and waits until the source search has settled. */
    private RecyclerView tapEpisode(Chhatraya_DetailNewsActivity_CC detail, int position, BooleanSupplier settled) throws InterruptedException {
        // Clicks the bound row's view, so the adapter's own click wiring is exercised rather than
        // a listener called directly.
        episodes().findViewHolderForAdapterPosition(position).itemView.performClick();
        // The caller's condition defines "settled", since each kind of source finishes
        // differently.
        waitFor(settled);
        RecyclerView qualities = detail.findViewById(R.id.rccQuality);
        qualities.measure(0, 0);
        // The quality panel is laid out the same way so its rows can be read by position.
        qualities.layout(0, 0, 1000, 2000);
        return qualities;
    }

    private static String text(RecyclerView list, int position) {
        // Rows are cast straight to TextView, so this helper fits lists whose item view is the
        // text itself.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    private static WebView sourcePage(Chhatraya_DetailNewsActivity_CC detail) {
        // The last web view added is the page for the latest source.
        return detail.webViews.get(detail.webViews.size() - 1);
    }

    /** What the page script does in a browser: reports the page's video, then that the page is done. */
    private static void runPageScript(WebView page, String videoUrl) throws Exception {
        // Fetches the object the screen registered as jsinterface and calls getSomeString by
        // reflection, since the test has no compile-time type for it.
        Object bridge = shadowOf(page).getJavascriptInterface("jsinterface");
        Method report = bridge.getClass().getMethod("getSomeString", String.class);
        // The first message, of type 1, reports a 720p video URL; the second, of type 0 with url
        // "finished", marks the page as done.
        report.invoke(bridge, "{\"type\":1,\"url\":\"" + videoUrl + "\",\"cast\":\"true\",\"header\":\"\",\"quality\":\"720p\",\"speed\":5}");
        report.invoke(bridge, "{\"type\":0,\"url\":\"finished\",\"cast\":\"\",\"header\":\"\",\"quality\":\"\",\"speed\":0}");
        // Lets the screen's main-thread handling of both messages run before the caller asserts.
        idle();
    }

    private boolean rowExists(String table, String alias) {
        // Counts rows of the given table whose alias matches; the table name is concatenated
        // because SQL cannot bind identifiers.
        try (Cursor cursor = new DatabaseHelper(app).getReadableDatabase()
                .rawQuery("SELECT * FROM " + table + " WHERE alias = ?", new String[]{alias})) {
            return cursor.getCount() > 0;
        }
    }

    @Test
    public void detailsShowTheTitleAndItsEpisodes() throws Exception {
        open("paper-lanterns", "Paper Lanterns");
        // The request log must hold the detail call for this alias, proving the screen asked the
        // server.
        assertTrue(StandInServer.requests.contains("GET /api/getSerialDetail?MovID=paper-lanterns"));
        assertEquals("Paper Lanterns", DetailInfoFragment.titleText.getText().toString());
        assertEquals("iMDB Rating: 8.5", DetailInfoFragment.ratingText.getText().toString());
        assertTrue(DetailInfoFragment.durationText.getText().toString().startsWith("Duration: "));
        assertTrue(DetailInfoFragment.releaseDayText.getText().toString().startsWith("Release Day: "));
        RecyclerView list = episodes();
        // The reply for paper-lanterns has three episodes, and the first row's text joins the
        // episode number and title.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Episode 1: The First Light", text(list, 0));
        // Opening a title also records it in history_film.
        assertTrue(rowExists("history_film", "paper-lanterns"));
    }

    @Test
    public void historyAndBookmarksStampedNowAreStampedInUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // With the default zone five hours off UTC, a stamp written in local time would miss the
        // 30-minute window in assertStampedNow by hours.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        try {
            Chhatraya_DetailNewsActivity_CC detail = open("paper-lanterns", "Paper Lanterns");
            // A bookmark inserted straight through the repository, not through the screen, must be
            // stamped in UTC too.
            new BookmarkRepository(detail).insertAll(new ArrayList<>(List.of(new FilmItem("copper-sky", "0", "7", "0", "Copper Sky", ""))));
            assertStampedNow("history_film", "paper-lanterns");
            assertStampedNow("bookmark_film", "copper-sky");
            // The screen's own bookmark button path is then checked the same way.
            detail.findViewById(R.id.btnBookmark).performClick();
            assertStampedNow("bookmark_film", "paper-lanterns");
        } finally {
            // The default zone is process-wide, so it is restored even when an assert fails.
            TimeZone.setDefault(zone);
        }
    }

    private void assertStampedNow(String table, String alias) {
        try (Cursor cursor = new DatabaseHelper(app).getReadableDatabase()
                .rawQuery("SELECT create_at FROM " + table + " WHERE alias = ?", new String[]{alias})) {
            assertTrue(cursor.moveToFirst());
            // Instant.parse accepts only an ISO-8601 instant ending in Z, so a stamp in any other
            // format throws and fails the test.
            long at = Instant.parse(cursor.getString(0)).toEpochMilli();
            // The stamp must lie within 30 minutes (1,800,000 ms) of now, and the stamp itself is
            // the failure message.
            assertTrue(cursor.getString(0), Math.abs(System.currentTimeMillis() - at) < 30 * 60 * 1000);
        }
    }

    @Test
    public void tvLayoutFillsItsOwnViews() throws Exception {
        // Set before opening so the screen inflates its TV layout; reset() and restore() put it
        // back to false.
        Chhatraya_HomeActivity_CC.isTvMode = true;
        Chhatraya_DetailNewsActivity_CC detail = open("glass-garden", "Glass Garden");
        assertEquals("Glass Garden", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("iMDB Rating: 8.0", ((TextView) detail.findViewById(R.id.tvRating)).getText().toString());
        // On TV the stars are views inside a FlowLayout, and the first one carries the first
        // star's name.
        assertEquals("Leo Marsh", ((TextView) ((FlowLayout) detail.findViewById(R.id.lnrStar)).getChildAt(0)).getText().toString());
        assertEquals(2, episodes().getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkTheNoConnectionViewShows() {
        // A null active network makes the screen's connectivity check report offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, Chhatraya_DetailNewsActivity_CC.class).putExtra("alias", "copper-sky").putExtra("title", "Copper Sky");
        // open() is not used, because nothing should be waited for when no request should go out.
        Chhatraya_DetailNewsActivity_CC detail = Robolectric.buildActivity(Chhatraya_DetailNewsActivity_CC.class, intent).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rltNoConnect).getVisibility());
        // The detail endpoint must not have been called at all.
        assertFalse(StandInServer.requests.contains("GET /api/getSerialDetail?MovID=copper-sky"));
    }

    @Test
    public void chipsOpenTheDirectorGenreAndStarScreens() throws Exception {
        Chhatraya_DetailNewsActivity_CC detail = open("silent-harbor", "Silent Harbor");
        // Chips are children of the info fragment's static layouts, and a click's started intent
        // is recorded by the activity's shadow.
        DetailInfoFragment.directorLayout.getChildAt(0).performClick();
        Intent director = shadowOf(detail).getNextStartedActivity();
        assertEquals(Chhatraya_StarCategoryActivity_CC.class.getName(), director.getComponent().getClassName());
        assertEquals("ana+ribeiro", director.getStringExtra("keyword"));
        assertEquals("director", director.getStringExtra("type"));
        // Index 1 picks the second genre chip.
        DetailInfoFragment.genresLayout.getChildAt(1).performClick();
        Intent genre = shadowOf(detail).getNextStartedActivity();
        assertEquals(Chhatraya_CategoryActivity_CC.class.getName(), genre.getComponent().getClassName());
        assertEquals("mystery", genre.getStringExtra("keyword"));
        assertEquals("category", genre.getStringExtra("type"));
        DetailInfoFragment.starsLayout.getChildAt(1).performClick();
        Intent star = shadowOf(detail).getNextStartedActivity();
        // The keyword here is the title lower-cased with its space replaced by '+'.
        assertEquals("ivy+chen", star.getStringExtra("keyword"));
        assertEquals("star", star.getStringExtra("type"));
        assertEquals("Ivy Chen", star.getStringExtra("title"));
    }

    @Test
    public void episodeSourcesFillTheQualityPanel() throws Exception {
        Chhatraya_DetailNewsActivity_CC detail = open("paper-lanterns", "Paper Lanterns");
        // Settled once a source page's web view exists and the stream cursor already holds at
        // least two rows.
        RecyclerView qualities = tapEpisode(detail, 1, () -> !detail.webViews.isEmpty() && detail.streamCursor.getCount() >= 2);
        assertTrue(StandInServer.requests.contains("GET /api/getEpisode?EpicodeID=paper-lanterns-e2"));
        assertTrue(StandInServer.requests.contains("GET /hddetail/streams/paper-lanterns-e2"));
        assertTrue(StandInServer.requests.contains("GET /hddetail/youtube?v=pl2clip"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.slideView2).getVisibility());
        assertEquals("720p", text(qualities, 0));
        assertEquals("360p", text(qualities, 1));
        WebView page = sourcePage(detail);
        // The page is loaded from the embed path for episode e2 on the local server.
        assertEquals("http://127.0.0.1:8089/hddetail/embed/paper-lanterns-e2", shadowOf(page).getLastLoadedUrl());
        runPageScript(page, "http://127.0.0.1:8089/hddetail/media/paper-lanterns-e2.mp4");
        // The page script's 720p report adds a third stream to the two already listed.
        assertEquals(3, detail.streamCursor.getCount());
        // The progress bar reads 100 after the page has reported it is finished.
        assertEquals(100, ((ProgressBar) detail.findViewById(R.id.determinateBar)).getProgress());
    }

    @Test
    public void aYouTubeLinkFromThePageScriptIsFetchedOffTheMainThread() throws Exception {
        Chhatraya_DetailNewsActivity_CC detail = open("paper-lanterns", "Paper Lanterns");
        tapEpisode(detail, 0, () -> !detail.webViews.isEmpty());
        Object bridge = shadowOf(sourcePage(detail)).getJavascriptInterface("jsinterface");
        // A type 2 message carries a watch link that the screen has to resolve before it can list
        // streams.
        bridge.getClass().getMethod("getSomeString", String.class).invoke(bridge,
                "{\"type\":2,\"url\":\"https://www.youtube.com/watch?v=ggfrost\",\"cast\":\"\",\"header\":\"\",\"quality\":\"\",\"speed\":0}");
        // Nothing is listed right after the call, so the bridge returned without fetching; the two
        // streams arrive later from the background fetch.
        assertEquals(0, detail.streamCursor.getCount());
        waitFor(() -> detail.streamCursor.getCount() == 2);
    }

    @Test
    public void episodeWithoutSourcesSaysItIsNotAvailable() throws Exception {
        Chhatraya_DetailNewsActivity_CC detail = open("paper-lanterns", "Paper Lanterns");
        // Settled once the not-available text is the latest toast.
        tapEpisode(detail, 2, () -> NOT_AVAILABLE.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandInServer.requests.contains("GET /hddetail/streams/paper-lanterns-e3"));
        // The sources request was made but produced no stream rows.
        assertEquals(0, detail.streamCursor.getCount());
    }

    @Test
    public void driveSourceAddsTheFileItRedirectsTo() throws Exception {
        Chhatraya_DetailNewsActivity_CC detail = open("night-courier", "Night Courier");
        tapEpisode(detail, 0, () -> !detail.webViews.isEmpty());
        // The browser is sent to the download address built from AppConfig.driveUrl and the file
        // id.
        String drive = shadowOf(detail.browser).getLastLoadedUrl();
        assertEquals(AppConfig.driveUrl + "uc?export=download&id=nc0drive", drive);
        // onPageFinished is called by hand with the address the download leads to; the screen
        // lists that address as the only stream, and column 1 of the cursor holds it.
        shadowOf(detail.browser).getWebViewClient().onPageFinished(detail.browser, AppConfig.serverUrl + "hddetail/googleuser/nc0drive.mp4");
        assertEquals(1, detail.streamCursor.getCount());
        detail.streamCursor.moveToFirst();
        assertEquals(AppConfig.serverUrl + "hddetail/googleuser/nc0drive.mp4", detail.streamCursor.getString(1));
    }

    @Test
    public void qualityOpensThePlayerWithItsStream() throws Exception {
        Chhatraya_DetailNewsActivity_CC detail = open("orbit-of-ash", "Orbit of Ash");
        RecyclerView qualities = tapEpisode(detail, 0, () -> detail.streamCursor != null && detail.streamCursor.getCount() == 2);
        // Position 1 is the 360p row.
        qualities.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(Chhatraya_VideoPlayerActivity_CC.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/hddetail/media/yt-orbitash-360.mp4", player.getStringExtra("streaming"));
        // movieAlias differs from the alias the screen was opened with, which is sent as movie_id
        // instead.
        assertEquals("orbit-of-ash-full", player.getStringExtra("movieAlias"));
        assertEquals("Orbit of Ash", player.getStringExtra("movie_name"));
        assertEquals("Orbit of Ash", player.getStringExtra(Chhatraya_VideoPlayerActivity_CC.titleKey));
        assertEquals("orbit-of-ash", player.getStringExtra("movie_id"));
        // Each play increments AppConfig.playCount, here from 0 to 1.
        assertEquals(1, AppConfig.playCount);
    }

    @Test
    public void fromTheThirdPlayTheAdsComeFirstAndWithoutAdThePlayerOpens() throws Exception {
        // With three plays already counted, the next play goes through the ad path first.
        AppConfig.playCount = 3;
        Chhatraya_DetailNewsActivity_CC detail = open("orbit-of-ash", "Orbit of Ash");
        RecyclerView qualities = tapEpisode(detail, 0, () -> detail.streamCursor != null && detail.streamCursor.getCount() == 2);
        qualities.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The loading dialog covers the screen while the ads are requested.
        assertTrue(Chhatraya_DetailNewsActivity_CC.loadingDialog.isShowing());
        // No ad fills here, so after the main looper is drained twice the fallback has dismissed
        // the dialog and started the player.
        idle();
        idle();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8089/hddetail/media/yt-orbitash-720.mp4", player.getStringExtra("streaming"));
        assertFalse(Chhatraya_DetailNewsActivity_CC.loadingDialog.isShowing());
    }

    @Test
    public void bookmarkAddsAndRemovesTheTitleAndSyncsTrakt() throws Exception {
        // A stored tokenTrakt makes bookmark changes also call the sync collection endpoints.
        app.getSharedPreferences("mycache", Context.MODE_PRIVATE).edit().putString("tokenTrakt", "token-123456").commit();
        Chhatraya_DetailNewsActivity_CC detail = open("paper-lanterns", "Paper Lanterns");
        View button = detail.findViewById(R.id.btnBookmark);
        button.performClick();
        assertEquals("Added to bookmarks", ShadowToast.getTextOfLatestToast());
        assertTrue(rowExists("bookmark_film", "paper-lanterns"));
        // The sync call runs in the background, so the test polls for the request instead of
        // asserting at once.
        waitFor(() -> StandInServer.requests.contains("/trakt/sync/collection"));
        button.performClick();
        assertEquals("Removed from bookmarks", ShadowToast.getTextOfLatestToast());
        assertFalse(rowExists("bookmark_film", "paper-lanterns"));
        waitFor(() -> StandInServer.requests.contains("/trakt/sync/collection/remove"));
    }

    @Test
    public void removingABookmarkWithoutTraktIdOrAliasTouchesNoOtherBookmark() throws Exception {
        Chhatraya_DetailNewsActivity_CC detail = open("paper-lanterns", "Paper Lanterns");
        View button = detail.findViewById(R.id.btnBookmark);
        // This first click adds the bookmark, so the next one is a removal.
        button.performClick();
        // A detail reply with an empty trakt id: the bookmark is removed by its alias.
        detail.filmItem.traktId = "";
        // The removal must still find the row, here through the alias.
        button.performClick();
        assertEquals("Removed from bookmarks", ShadowToast.getTextOfLatestToast());
        assertFalse(rowExists("bookmark_film", "paper-lanterns"));
        // A title with neither alias nor trakt id matches no row: the bookmark of another stays.
        button.performClick();
        // The click above re-added the row, and this state leaves the removal below with nothing
        // to match by.
        detail.filmItem.alias = "";
        detail.filmItem.traktId = "0";
        button.performClick();
        assertTrue(rowExists("bookmark_film", "paper-lanterns"));
    }

    @Test
    public void moreLikeOfTwoScreensOpenedBeforeEitherLoadedHasOneSpacing() throws Exception {
        // Both screens are set up while all their tasks are parked, so neither has loaded when the
        // second one is created.
        holding = true;
        for (String alias : new String[]{"paper-lanterns", "glass-garden"}) {
            Intent intent = new Intent(app, Chhatraya_DetailNewsActivity_CC.class).putExtra("alias", alias).putExtra("title", alias);
            Robolectric.buildActivity(Chhatraya_DetailNewsActivity_CC.class, intent).setup();
        }
        List<Thread> threads = new ArrayList<>();
        synchronized (held) {
            holding = false;
            held.forEach(task -> threads.add(new Thread(task)));
            held.clear();
        }
        // Tasks start and are joined one at a time in submission order, so their results queue up
        // in a fixed order.
        for (Thread thread : threads) {
            thread.start();
            thread.join();
        }
        idle();
        assertTrue(MoreLikeFragment.recyclerView.getAdapter() != null);
        // MoreLikeFragment's list is static and shared by both screens, and a single decoration
        // means the spacing was not added twice.
        assertEquals(1, MoreLikeFragment.recyclerView.getItemDecorationCount());
    }

    @Test
    public void moreLikeAsksForTheTitlesOfTheSerial() throws Exception {
        open("paper-lanterns", "Paper Lanterns");
        // Waits for the page progress to be hidden, the page-1 search with the serial alias (the
        // time parameter varies, hence startsWith), and a non-empty adapter.
        waitFor(() -> MoreLikeFragment.pageProgress.getVisibility() == View.INVISIBLE
                && StandInServer.requests.stream().anyMatch(r -> r.startsWith("/hd/search?page=1&q=&serialAlias=paper-lanterns&time="))
                && MoreLikeFragment.recyclerView.getAdapter() != null && MoreLikeFragment.recyclerView.getAdapter().getItemCount() > 0);
        ResultAdapter results = (ResultAdapter) MoreLikeFragment.recyclerView.getAdapter();
        // The serial itself must not appear among its own more-like results.
        assertFalse(results.items.stream().anyMatch(film -> film.alias.equals("paper-lanterns")));
        // Selecting the first result must start a detail screen carrying that item's alias, which
        // the application's shadow records.
        results.itemClickListener.onItemSelected(0);
        assertEquals(results.items.get(0).alias, shadowOf(app).getNextStartedActivity().getStringExtra("alias"));
    }

    @Test
    public void backClosesTheQualityPanelBeforeTheScreen() throws Exception {
        Chhatraya_DetailNewsActivity_CC detail = open("orbit-of-ash", "Orbit of Ash");
        tapEpisode(detail, 0, () -> detail.streamCursor != null && detail.streamCursor.getCount() == 2);
        // The first back only hides the quality panel and leaves the screen open.
        detail.onBackPressed();
        assertEquals(View.GONE, detail.findViewById(R.id.slideView2).getVisibility());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void tabsAndCloseButtonsMoveAsTheCodeSays() throws Exception {
        Chhatraya_DetailNewsActivity_CC detail = open("orbit-of-ash", "Orbit of Ash");
        tapEpisode(detail, 0, () -> detail.streamCursor != null && detail.streamCursor.getCount() == 2);
        // btnclose2 hides the quality panel in the same way the first back press does.
        detail.findViewById(R.id.btnclose2).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.slideView2).getVisibility());
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        assertEquals("MORE LIKE", tabs.getTabAt(2).getText().toString());
        // Selecting the third tab moves the static contentPager to page 2.
        assertEquals(2, Chhatraya_DetailNewsActivity_CC.contentPager.getCurrentItem());
        // btnClose finishes the screen even though the panel is already hidden.
        detail.findViewById(R.id.btnClose).performClick();
        assertTrue(detail.isFinishing());
    }
}
