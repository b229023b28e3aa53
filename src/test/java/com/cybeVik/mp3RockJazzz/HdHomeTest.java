/*
 * Drives the home activity under Robolectric against StandInServer and checks the requests it
 * sends, the five rows it fills, what it writes to prefs "mycache", and which screen each tap,
 * drawer item, TV menu entry and back press starts. Each test opens the activity through home(),
 * which polls until every row adapter holds items; tap() clicks a cell and next() reads the intent
 * that click started. The server starts once per class, but the request log is cleared before each
 * test, so assertions on StandInServer.requests see only that test's calls.
 */
package com.cybeVik.mp3RockJazzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_CategoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DownloadActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_GenresActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HistoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SearchActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HdHomeTest {
    /**
     * The Robolectric application; its shadow grants permissions and its connectivity service is
     * switched offline in one test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same prefs file the home activity writes to, read here to check the saved responses and
     * rewritten to age the saved fetch time.
     */
    private final SharedPreferences cache = app.getSharedPreferences("mycache", Context.MODE_PRIVATE);

    /**
     * Runs once before any test of this class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    @Before
    public void grantStorage() {
        // Granted before each activity is built, so the permission already counts as held when the
        // activity is created.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Without this clear, requests logged by an earlier test would satisfy this test's
        // contains() checks.
        StandInServer.requests.clear();
        // Android creates the manifest's providers at start; Robolectric creates them when asked.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static void idle() {
        // Runs main-looper tasks that fall due within the next 100 ms of simulated time, so short
        // delayed posts also run, not just tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls up to 500 times: each round sleeps 20 ms of real time, so background network threads
     * can finish, and then idles the looper so their posted results get applied. If the condition
     * is still false after the last round, the final assertTrue fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns 0 while the row has no adapter yet, so home() can poll before the first response
     * without a null dereference.
     */
    static int count(Chhatraya_HomeActivity_CC home, int row) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(row)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Opens the home screen and waits until its five rows are filled. */
    static Chhatraya_HomeActivity_CC home(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible before the rows are
        // checked.
        Chhatraya_HomeActivity_CC home = Robolectric.buildActivity(Chhatraya_HomeActivity_CC.class, intent).setup().get();
        waitFor(() -> count(home, R.id.rcv_first) > 0 && count(home, R.id.rcv_second) > 0 && count(home, R.id.rcv_third) > 0
                && count(home, R.id.rcv_fourth) > 0 && count(home, R.id.rcv_fifth) > 0);
        return home;
    }

    static void tap(Chhatraya_HomeActivity_CC home, int row, int position) throws InterruptedException {
        RecyclerView list = home.findViewById(row);
        // A view holder exists only after the list has been laid out, so the click waits for the
        // looper to lay out the row.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * getNextStartedActivity removes the oldest recorded intent, so consecutive calls read the
     * screens in the order they were started. A click that started nothing leaves a null here, and
     * the test then fails on getComponent().
     */
    static Intent next(Chhatraya_HomeActivity_CC home, Class<?> screen) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeRowsComeFromTheServerThenFromTheHourCache() throws Exception {
        Chhatraya_HomeActivity_CC home = home(null);
        // A first open with an empty cache must fetch from the API, with top picks sent as a POST
        // and the popular row as a GET.
        assertTrue(StandInServer.requests.contains("POST /api/getTopPic"));
        assertTrue(StandInServer.requests.contains("GET /api/getPopular"));
        // Row sizes are 3, 4, 10, 7 and 7, matching what StandInServer returns for each row.
        assertEquals(3, count(home, R.id.rcv_first));
        assertEquals(4, count(home, R.id.rcv_second));
        assertEquals(10, count(home, R.id.rcv_third));
        assertEquals(7, count(home, R.id.rcv_fourth));
        assertEquals(7, count(home, R.id.rcv_fifth));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rltTrending).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.emptyy).getVisibility());
        // The raw responses are stored under prefs keys, and these keys are what the second open
        // reads.
        assertTrue(cache.getString("toppick", "").contains("Silent Harbor"));
        assertTrue(cache.getString("getLastUpdate", "").contains("red-meadow"));

        StandInServer.requests.clear();
        // Opened again within the hour, the rows fill with no /api/ request, so they can only come
        // from prefs.
        Chhatraya_HomeActivity_CC again = home(null);
        assertEquals(10, count(again, R.id.rcv_third));
        assertTrue(StandInServer.requests.stream().noneMatch(r -> r.contains("/api/")));

        // The backup_icon menu item forces a reload past the cache. The reload runs off the main
        // thread, so the test waits for the request.
        again.onOptionsItemSelected(new RoboMenuItem(R.id.backup_icon));
        waitFor(() -> StandInServer.requests.contains("GET /api/getLastUpdate"));
        assertTrue(StandInServer.requests.contains("POST /api/getTopPic"));
    }

    @Test
    public void tappingAPosterOpensItsDetail() throws Exception {
        Chhatraya_HomeActivity_CC home = home(null);
        // Position 1 of the first row is the poster whose alias and title the detail intent must
        // carry.
        tap(home, R.id.rcv_first, 1);
        Intent detail = next(home, Chhatraya_DetailNewsActivity_CC.class);
        assertEquals("orbit-of-ash", detail.getStringExtra("alias"));
        assertEquals("Orbit of Ash", detail.getStringExtra("title"));
        // Position 0 of the fifth row points to the same title, so both rows lead to one detail
        // alias.
        tap(home, R.id.rcv_fifth, 0);
        assertEquals("orbit-of-ash", next(home, Chhatraya_DetailNewsActivity_CC.class).getStringExtra("alias"));

        // An intent whose type is "newmovie" makes home forward its alias and title straight to
        // the detail screen during setup. That is why next() needs no wait.
        Intent push = new Intent(app, Chhatraya_HomeActivity_CC.class).putExtra("type", "newmovie")
                .putExtra("alias", "glass-garden").putExtra("title", "Glass Garden");
        Chhatraya_HomeActivity_CC pushed = Robolectric.buildActivity(Chhatraya_HomeActivity_CC.class, push).setup().get();
        assertEquals("Glass Garden", next(pushed, Chhatraya_DetailNewsActivity_CC.class).getStringExtra("title"));
    }

    @Test
    public void eventsMoreButtonsAndHeadersOpenTheirCategory() throws Exception {
        Chhatraya_HomeActivity_CC home = home(null);
        // Event card 2 opens a category whose keyword, title and index "9" come from that card.
        tap(home, R.id.rcv_second, 2);
        Intent event = next(home, Chhatraya_CategoryActivity_CC.class);
        assertEquals("Sci-Fi", event.getStringExtra("keyword"));
        assertEquals("Sci-Fi Worlds", event.getStringExtra("title"));
        assertEquals("9", event.getStringExtra("index"));
        // Pairs of a clicked view id and the keyword expected in the category intent: each row's
        // "more" button and its header open the same keyword, 2, 3 or 4.
        int[][] opens = {{R.id.btnPopularMore, 2}, {R.id.rltPopular, 2}, {R.id.btnTrendingMore, 3},
                {R.id.rltTrending, 3}, {R.id.btnLastUpdateMore, 4}, {R.id.rltLastUpdate, 4}};
        for (int[] open : opens) {
            home.findViewById(open[0]).performClick();
            assertEquals(String.valueOf(open[1]), next(home, Chhatraya_CategoryActivity_CC.class).getStringExtra("keyword"));
        }
    }

    @Test
    public void drawerLeadsToEachScreenAndBackTwiceLeaves() throws Exception {
        Chhatraya_HomeActivity_CC home = home(null);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        // Choosing the home item while already on home starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        drawer.getMenu().performIdentifierAction(R.id.nav_genres, 0);
        next(home, Chhatraya_GenresActivity_CC.class);
        drawer.getMenu().performIdentifierAction(R.id.nav_search, 0);
        next(home, Chhatraya_SearchActivity_CC.class);
        drawer.getMenu().performIdentifierAction(R.id.nav_download, 0);
        // History and Bookmark share one activity, told apart only by the title extra. Downloads
        // receive index "3".
        assertEquals("3", next(home, Chhatraya_DownloadActivity_CC.class).getStringExtra("index"));
        drawer.getMenu().performIdentifierAction(R.id.nav_history, 0);
        assertEquals("History", next(home, Chhatraya_HistoryActivity_CC.class).getStringExtra("title"));
        drawer.getMenu().performIdentifierAction(R.id.nav_bookmark, 0);
        assertEquals("Bookmark", next(home, Chhatraya_HistoryActivity_CC.class).getStringExtra("title"));
        drawer.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        next(home, Chhatraya_SettingActivity_CC.class);

        // The first back press only shows a toast, and the activity must still be running; the
        // second one finishes it.
        home.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    @Config(qualifiers = "television")
    public void tvSideMenuOpensTheScreenOfItsRow() throws Exception {
        Chhatraya_HomeActivity_CC home = home(null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lnr_menu_tv).getVisibility());
        RecyclerView menu = home.findViewById(R.id.recycleMenuProl);
        // The side menu has 7 entries. The test waits until the last one is laid out before
        // clicking, because holders exist only for laid-out items.
        assertEquals(7, menu.getAdapter().getItemCount());
        waitFor(() -> menu.findViewHolderForAdapterPosition(6) != null);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Entry 0 is home itself and starts nothing; entry 6 opens settings.
        assertNull(shadowOf(home).getNextStartedActivity());
        menu.findViewHolderForAdapterPosition(6).itemView.performClick();
        next(home, Chhatraya_SettingActivity_CC.class);
    }

    @Test
    public void refreshWithoutNetworkShowsTheNoConnectionView() throws Exception {
        Chhatraya_HomeActivity_CC home = home(null);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity check report offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        StandInServer.requests.clear();
        // The refresh shows the no-connection view at once and sends no API request, so the check
        // needs no wait.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.backup_icon));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rltNoConnect).getVisibility());
        assertTrue(StandInServer.requests.stream().noneMatch(r -> r.contains("/api/")));
    }

    @Test
    public void aStaleCacheIsReadAgainFromTheServer() throws Exception {
        home(null);
        // A fetch time two hours before the epoch is older than any one-hour limit, so the next
        // open must ask the server again.
        cache.edit().putLong("timeMiliSecond", -7200000L).commit();
        StandInServer.requests.clear();
        // home() still waits for all five rows, so the refetched data must fill them.
        home(null);
        assertTrue(StandInServer.requests.contains("GET /api/getTrending"));

        // Fetched yesterday, at a later time of day than now.
        cache.edit().putLong("timeMiliSecond", System.currentTimeMillis() - 23 * 3600000L).commit();
        // 23 hours back falls on the previous day at a later hour than now. A check on time of day
        // alone would call it fresh, but the test expects a new fetch.
        StandInServer.requests.clear();
        home(null);
        assertTrue(StandInServer.requests.contains("GET /api/getTrending"));
    }
}
