/*
 * Drives the list screens (category, star or director, search, genres and history) under
 * Robolectric and checks the requests they send to StandInServer, paging as a grid scrolls,
 * pull-to-refresh, offline and failing-server cases, and the detail intent a tapped cell starts.
 * Setup and teardown reset the static fields of Chhatraya_HomeActivity_CC and AppConfig that these
 * screens read, because statics outlive each activity and a changed value would carry into the
 * next test. apiDown() moves AppConfig.apiBaseUrl and drops ApiClient's cached retrofit, so the
 * next call builds a client for the new address. History tests write rows straight into
 * DatabaseHelper's tables, and the Trakt test logs in through HTTP posts before opening its
 * screen.
 */
package com.cybeVik.mp3RockJazzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_CategoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_DetailNewsActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_GenresActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HistoryActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SearchActivity_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_StarCategoryActivity_CC;

import com.squareup.picasso.Picasso;

import app.config.AppConfig;
import app.database.DatabaseHelper;
import core.network.ApiClient;
import app.database.FilmItem;
import app.database.HistoryRepository;
import app.database.HistorySyncListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import standin.TraktServer;

@RunWith(RobolectricTestRunner.class)
public class HdListTest {
    /**
     * The Robolectric application, used for database helpers, prefs and the connectivity service
     * that tests switch offline.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test of this class.
        StandInServer.ensureStarted();
    }

    @Before
    public void phoneAsHomeLeavesIt() {
        // The statics home sets before any list screen can be reached.
        Chhatraya_HomeActivity_CC.isTvMode = false;
        // Some tests point serverUrl at an address where nothing answers, so each test starts from
        // the AppConfig value again.
        Chhatraya_HomeActivity_CC.serverUrl = AppConfig.serverUrl;
        Chhatraya_HomeActivity_CC.apiPath = AppConfig.apiPath;
        // A zero counter keeps interstitials from appearing ahead of results. Only the threshold
        // test raises it.
        AppConfig.interstitialCounter = 0;
        // setSingletonInstance throws IllegalStateException once a singleton is set, so an
        // instance left by an earlier test in this process is kept.
        try {
            // On a device PicassoProvider hands Picasso its context; Robolectric starts no provider.
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
        }
    }

    @After
    public void backToThePhoneLayout() {
        // Restores the phone layout and ad counter even when a test fails after changing them.
        Chhatraya_HomeActivity_CC.isTvMode = false;
        AppConfig.interstitialCounter = 0;
    }

    static void idle() {
        // Runs only main-looper tasks that are already due. Delayed posts need idleFor, as in
        // pullToRefresh.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 20 ms real sleep, giving network threads time to finish, followed
        // by a looper idle that applies their results. A condition still false afterwards fails
        // the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The class is set on the caller's intent, so callers pass only extras, and an intent read
        // from one screen can be started as-is.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static Intent extras(String keyword, String title, String type) {
        // Every call carries index "9"; type may be null, as the category tests pass it.
        return new Intent().putExtra("keyword", keyword).putExtra("title", title).putExtra("type", type).putExtra("index", "9");
    }

    static RecyclerView loadedGrid(Activity activity, int count) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.gridview_movie);
        // Waits for an exact item count, so a grid that overshoots, such as 12 where 6 was asked,
        // keeps the wait going until it fails.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count);
        // A fixed 1080x1920 measure and layout gives the grid child views and a size, which
        // scrolling and findViewHolderForAdapterPosition depend on.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /** Scrolls the grid to its end, where the next page loads. */
    static void scrollToEnd(RecyclerView grid) {
        // Jumping to the last item and then flinging far past it drives the scroll to the end, so
        // the grid's scroll handling sees the bottom reached. idle() then runs whatever that
        // posted.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        grid.smoothScrollBy(0, 100000);
        idle();
    }

    /** Taps the grid cell at position and returns the detail screen it opens. */
    static Intent tap(Activity activity, RecyclerView grid, int position) {
        // Scrolling and relaying out first makes sure the holder for position exists, even for a
        // cell of a later page.
        grid.scrollToPosition(position);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Chhatraya_DetailNewsActivity_CC.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** What the swipe-down gesture calls; one second later the list reloads. */
    static void pullToRefresh(Activity activity) {
        // The refresh listener is private in SwipeRefreshLayout, so reflection reads mListener and
        // calls onRefresh() directly in place of a touch gesture.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshmain);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The HD API at an address where nothing answers (down), or back at the stand-in. */
    static void apiDown(boolean down) {
        AppConfig.apiBaseUrl = down ? "http://127.0.0.1:9/api/" : AppConfig.serverUrl + "api/";
        // ApiClient keeps its built client in a static retrofit field. Clearing it makes the next
        // request read the new apiBaseUrl rather than reuse the old address.
        ReflectionHelpers.setStaticField(ApiClient.class, "retrofit", null);
    }

    static boolean requested(String start, String... parts) {
        // Holds the list's lock while iterating over it.
        synchronized (StandInServer.requests) {
            for (String request : StandInServer.requests) {
                // A request matches when it starts with start and contains every part. For example
                // "/api/getCategory" with "CatID=2" and "PageNo=2" needs both parts in one
                // request, and a call with no parts checks only the prefix.
                boolean all = request.startsWith(start);
                for (String part : parts) {
                    all &= request.contains(part);
                }
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void categoryGridPagesOnAndOpensATitle() throws Exception {
        Chhatraya_CategoryActivity_CC category = start(Chhatraya_CategoryActivity_CC.class, extras("2", "Popular", null));
        // The keyword "2" with title "Popular" shows in the phone toolbar upper-cased.
        assertEquals("POPULAR", ((TextView) category.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView grid = loadedGrid(category, 6);
        // Page 1 of category 2 holds 6 titles.
        assertTrue(requested("/api/getCategory", "CatID=2", "PageNo=1"));
        scrollToEnd(grid);
        // Page 2 appends 6 more, so the grid reaches 12.
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        assertTrue(requested("/api/getCategory", "CatID=2", "PageNo=2"));
        // Position 6 is the first title of page 2, so the tap checks that appended items open
        // their own detail.
        Intent detail = tap(category, grid, 6);
        assertEquals("little-thunder", detail.getStringExtra("alias"));
        assertEquals("Little Thunder", detail.getStringExtra("title"));
        // A swipe down starts again from the first page.
        pullToRefresh(category);
        // After the pull the grid holds 6 again, meaning page 2 was dropped and page 1 reloaded.
        loadedGrid(category, 6);
    }

    @Test
    public void aPageThatFailsStopsTheSpinnerAndTheNextScrollAsksItAgain() throws Exception {
        Chhatraya_CategoryActivity_CC category = start(Chhatraya_CategoryActivity_CC.class, extras("2", "Popular", null));
        RecyclerView grid = loadedGrid(category, 6);
        // A search screen runs beside the category so one API outage tests the paging of both.
        Chhatraya_SearchActivity_CC search = start(Chhatraya_SearchActivity_CC.class, new Intent());
        search.search("r");
        RecyclerView results = loadedGrid(search, 6);
        // The finally block restores the API address even when an assertion fails, since the
        // address is static and would break later tests.
        apiDown(true);
        try {
            scrollToEnd(grid);
            scrollToEnd(results);
            // Both screens must clear their isLoading flag after the failed page. Otherwise the
            // retry below would never start.
            waitFor(() -> !category.isLoading && !search.isLoading);
            assertFalse(category.refreshLayout.isRefreshing() || search.swipeRefresh.isRefreshing());
        } finally {
            apiDown(false);
        }
        // Cleared so the checks below see only requests from the retry.
        StandInServer.requests.clear();
        scrollToEnd(grid);
        scrollToEnd(results);
        waitFor(() -> grid.getAdapter().getItemCount() == 12 && results.getAdapter().getItemCount() > 6);
        // Page 2 is asked for again, so a page that failed was not counted as loaded.
        assertTrue(requested("/api/getCategory", "CatID=2", "PageNo=2") && requested("/api/search", "Search=r", "PageNo=2"));
    }

    @Test
    public void aPullThatFailsSaysNoDataAndOfflinePullsStopTheSpinner() throws Exception {
        Chhatraya_CategoryActivity_CC category = start(Chhatraya_CategoryActivity_CC.class, extras("2", "Popular", null));
        loadedGrid(category, 6);
        apiDown(true);
        try {
            // The spinner is turned on by hand so the test can see the failing pull turn it off.
            category.refreshLayout.setRefreshing(true);
            pullToRefresh(category);
            waitFor(() -> !category.refreshLayout.isRefreshing());
            assertEquals(category.getString(R.string.no_data), category.emptyView.getText().toString());
        } finally {
            apiDown(false);
        }
        Chhatraya_StarCategoryActivity_CC star = start(Chhatraya_StarCategoryActivity_CC.class, extras("leo+marsh", "Leo Marsh", "star"));
        // Offline is set only after the star screen has started, so its first load used the
        // network and only the pulls below run offline.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        category.refreshLayout.setRefreshing(true);
        star.swipeRefresh.setRefreshing(true);
        pullToRefresh(category);
        pullToRefresh(star);
        // Checked without waiting: offline pulls stop the spinner before any looper work is left.
        assertFalse(category.refreshLayout.isRefreshing() || star.swipeRefresh.isRefreshing());
    }

    @Test
    public void offlinePullOnTheSearchClearsTheLoadingTextAndSpinner() {
        Chhatraya_SearchActivity_CC search = start(Chhatraya_SearchActivity_CC.class, new Intent());
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        search.swipeRefresh.setRefreshing(true);
        pullToRefresh(search);
        // Offline, the search shows its no-results view, hides the loading status and stops the
        // spinner.
        assertEquals(View.VISIBLE, search.noResultsView.getVisibility());
        assertEquals(View.GONE, search.statusView.getVisibility());
        assertFalse(search.swipeRefresh.isRefreshing());
    }

    @Test
    public void tvCategoryGridHasTheSideMenuAndOpensATitle() throws Exception {
        // Set before start so the category builds its TV layout; @After puts it back.
        Chhatraya_HomeActivity_CC.isTvMode = true;
        Chhatraya_CategoryActivity_CC category = start(Chhatraya_CategoryActivity_CC.class, extras("4", "Last Update", null));
        RecyclerView grid = loadedGrid(category, 6);
        // The TV layout shows the title as given, in title_category, instead of the upper-cased
        // toolbar.
        assertEquals("Last Update", ((TextView) category.findViewById(R.id.title_category)).getText().toString());
        // The TV side menu has 7 entries, as on home.
        assertEquals(7, ((RecyclerView) category.findViewById(R.id.recycleMenuProl)).getAdapter().getItemCount());
        assertEquals("orbit-of-ash", tap(category, grid, 0).getStringExtra("alias"));
    }

    @Test
    public void starGridListsTheActorsTitlesAndOpensOne() throws Exception {
        Chhatraya_StarCategoryActivity_CC star = start(Chhatraya_StarCategoryActivity_CC.class, extras("leo+marsh", "Leo Marsh", "star"));
        RecyclerView grid = loadedGrid(star, 3);
        // Star titles come from /hd/search with page, star and time parameters, matched here by
        // prefix only.
        assertTrue(requested("/hd/search?page=1&star=leo+marsh&time="));
        scrollToEnd(grid);
        waitFor(() -> requested("/hd/search?page=2&star=leo+marsh&time="));
        // The old adapter is kept so the wait below can tell when the refresh has installed a new
        // one.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        StandInServer.requests.clear();
        pullToRefresh(star);
        // Both conditions are needed: the page 1 request alone could still be answered into the
        // old adapter.
        waitFor(() -> requested("/hd/search?page=1&star=leo+marsh&time=") && grid.getAdapter() != before);
        loadedGrid(star, 3);
        // Position 2 on the reloaded page 1 is "Deep Current".
        assertEquals("Deep Current", tap(star, grid, 2).getStringExtra("title"));
    }

    @Test
    public void directorGridAsksForTheDirector() throws Exception {
        // Type "director" sends the keyword as a director parameter in place of star.
        Chhatraya_StarCategoryActivity_CC director = start(Chhatraya_StarCategoryActivity_CC.class, extras("mira+sol", "Mira Sol", "director"));
        assertEquals("glass-garden", tap(director, loadedGrid(director, 3), 1).getStringExtra("alias"));
        assertTrue(requested("/hd/search?page=1&director=mira+sol&time="));
    }

    @Test
    public void aFailedStarSearchSaysSoAndStopsTheSpinner() throws Exception {
        // Nothing answers on this port, so the star search fails; @Before restores serverUrl for
        // the next test.
        Chhatraya_HomeActivity_CC.serverUrl = "http://127.0.0.1:1/";
        Chhatraya_StarCategoryActivity_CC star = start(Chhatraya_StarCategoryActivity_CC.class, extras("leo+marsh", "Leo Marsh", "star"));
        TextView empty = star.findViewById(R.id.emptyy);
        waitFor(() -> empty.getText().toString().equals(star.getString(R.string.no_data)));
        // The pull runs against the same dead address and must still end with the spinner off.
        star.swipeRefresh.setRefreshing(true);
        pullToRefresh(star);
        waitFor(() -> !star.swipeRefresh.isRefreshing());
    }

    @Test
    public void eachStarScreenDestroysOnlyItsOwnBanner() {
        // Two star screens are alive at once; only the first is destroyed.
        ActivityController<Chhatraya_StarCategoryActivity_CC> first = Robolectric.buildActivity(Chhatraya_StarCategoryActivity_CC.class,
                extras("leo+marsh", "Leo Marsh", "star").setClass(app, Chhatraya_StarCategoryActivity_CC.class)).setup();
        Chhatraya_StarCategoryActivity_CC second = start(Chhatraya_StarCategoryActivity_CC.class, extras("mira+sol", "Mira Sol", "director"));
        first.pause().stop().destroy();
        // The second screen's banner must still hold its listener after the first screen's
        // destroy.
        assertNotNull(ReflectionHelpers.getField(second.bannerAd, "listener"));
    }

    @Test
    public void searchTypedInTheActionListsTheMatchesAndOpensOne() throws Exception {
        Chhatraya_SearchActivity_CC search = start(Chhatraya_SearchActivity_CC.class, new Intent());
        // The idle lets the options menu be built, so the search action view exists.
        idle();
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        SearchView field = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query as the keyboard's search key would.
        field.setQuery("r", true);
        RecyclerView grid = loadedGrid(search, 6);
        assertTrue(requested("/api/search", "Search=r", "PageNo=1"));
        scrollToEnd(grid);
        waitFor(() -> grid.getAdapter().getItemCount() > 6);
        assertTrue(requested("/api/search", "Search=r", "PageNo=2"));
        assertEquals("silent-harbor", tap(search, grid, 0).getStringExtra("alias"));
    }

    @Test
    public void genreCardOpensTheCategoryOfThatGenre() throws Exception {
        Chhatraya_GenresActivity_CC genres = start(Chhatraya_GenresActivity_CC.class, new Intent());
        // The genres screen lists 13 cards, and card 5 opens "drama".
        RecyclerView grid = loadedGrid(genres, 13);
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent next = shadowOf(genres).getNextStartedActivity();
        assertEquals("drama", next.getStringExtra("keyword"));
        assertEquals("category", next.getStringExtra("type"));
        // The intent the genre card started is started as-is, so the category receives exactly the
        // extras the card sent.
        Chhatraya_CategoryActivity_CC category = start(Chhatraya_CategoryActivity_CC.class, next);
        // Genre "drama" holds 5 titles, and its toolbar shows the keyword upper-cased.
        loadedGrid(category, 5);
        assertEquals("DRAMA", ((TextView) category.findViewById(R.id.toolbar_title)).getText().toString());
    }

    static void insertRow(String table, String alias, String isShow, String title) {
        // Columns are bound as arguments. trakt_key is isShow followed by "7" and "0", so isShow
        // "0" gives "070" and "1" gives "170". trakt_id is 7 and season 0.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("INSERT INTO " + table
                + "(alias,trakt_key,is_show,trakt_id,season,title,poster,create_at) VALUES(?,?,?,?,?,?,?,?)",
                new Object[]{alias, isShow + "7" + "0", isShow, 7, 0, title, "", "2026-01-01T10:00:00.000Z"});
    }

    static GridView historyGrid(Activity activity, int count) throws InterruptedException {
        GridView grid = activity.findViewById(R.id.gridview_history);
        // The adapter is compared by exact count, so a tab that lists too many rows fails the
        // wait.
        waitFor(() -> grid.getAdapter().getCount() == count);
        return grid;
    }

    @Test
    public void historyListsWatchedTitlesByTabAndOpensOne() throws Exception {
        // The two history rows differ only in is_show, so each history tab is expected to list one
        // of them.
        insertRow("history_film", "orbit-of-ash", "0", "Orbit of Ash");
        insertRow("history_film", "glass-garden", "1", "Glass Garden");
        insertRow("bookmark_film", "copper-sky", "0", "Copper Sky");
        Chhatraya_HistoryActivity_CC history = start(Chhatraya_HistoryActivity_CC.class, new Intent().putExtra("title", "History"));
        GridView grid = historyGrid(history, 1);
        // performItemClick with no view is enough to fire the grid's item listener for row 0.
        grid.performItemClick(null, 0, 0);
        assertEquals("orbit-of-ash", shadowOf(history).getNextStartedActivity().getStringExtra("alias"));
        history.tabLayout.getTabAt(1).select();
        // Tab 1 lists the show row; column 1 of its cursor holds the alias.
        assertEquals("glass-garden", ((android.database.Cursor) historyGrid(history, 1).getAdapter().getItem(0)).getString(1));

        // The same activity opened with title "Bookmark" reads bookmark_film.
        Chhatraya_HistoryActivity_CC bookmarks = start(Chhatraya_HistoryActivity_CC.class, new Intent().putExtra("title", "Bookmark"));
        historyGrid(bookmarks, 1).performItemClick(null, 0, 0);
        assertEquals("Copper Sky", shadowOf(bookmarks).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void onlyTheTopRowOfTheHistoryGridLeadsUpToTheTabs() throws Exception {
        // Seven rows give one full top row and at least one row below it.
        String[] aliases = {"orbit-of-ash", "copper-sky", "silent-harbor", "night-courier", "red-meadow", "deep-current", "tin-soldiers"};
        for (String alias : aliases) {
            insertRow("history_film", alias, "0", alias);
        }
        GridView grid = historyGrid(start(Chhatraya_HistoryActivity_CC.class, new Intent().putExtra("title", "History")), 7);
        // A 20000-pixel height lets all 7 cells get child views, so getChildAt(position) matches
        // the adapter position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        for (int position : new int[]{0, 6}) {
            View cell = grid.getChildAt(position);
            // Focus gained on a cell sets its next-focus-up id. The test expects positions below 5
            // to point up to the tabs, so cell 0 gives tabLayout and cell 6 gives NO_ID.
            cell.getOnFocusChangeListener().onFocusChange(cell, true);
            assertEquals(position < 5 ? R.id.tabLayout : View.NO_ID, cell.getNextFocusUpId());
        }
    }

    static String historyTraktId(String alias) {
        // Returns null when no row has that alias; try-with-resources closes the cursor either
        // way.
        try (android.database.Cursor cursor = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT trakt_id FROM history_film WHERE alias = ?", new String[]{alias})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void historyWithoutAliasOrTraktIdReplacesNoOtherRow() {
        // The row's trakt_id is 7, the value it must keep after the calls below.
        insertRow("history_film", "orbit-of-ash", "0", "Orbit of Ash");
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        db.execSQL("INSERT INTO movie_details(id,title) VALUES('glass-garden','Glass Garden')");
        HistoryRepository repository = new HistoryRepository(Robolectric.buildActivity(Activity.class).get());
        // Alias "x" matches no row, and the delete gets a null alias. Afterwards orbit-of-ash
        // still holds trakt_id 7 and movie_details still has its single row.
        repository.replaceHistory(new FilmItem("x", "0", "0", "0", "X", ""));
        repository.deleteDetails(new FilmItem(null, "0", "0", "0", "Y", ""));
        assertEquals("7", historyTraktId("orbit-of-ash"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "movie_details"));
    }

    @Test
    public void oldDetailsRowsGoToHistoryEachWithItsOwnTraktEntry() {
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        // The is_movie values NULL and 'false' cover both forms an older details row may hold.
        db.execSQL("INSERT INTO movie_details(id,is_movie,title,history,traktid,season) VALUES('orbit-of-ash',NULL,'Orbit of Ash',1,0,0)");
        db.execSQL("INSERT INTO movie_details(id,is_movie,title,history,traktid,season) VALUES('glass-garden','false','Glass Garden',1,0,0)");
        HistoryRepository repository = new HistoryRepository(Robolectric.buildActivity(Activity.class).get());
        // The response lists one entry per row in _id order. The test expects glass-garden, the
        // second row, to take the second entry, 22, so each row gets its own Trakt id.
        new HistorySyncListener(repository, db.rawQuery("SELECT * FROM movie_details ORDER BY _id", null))
                .onResponse("{\"data\":[{\"traktId\":11,\"show\":false,\"season\":0},{\"traktId\":22,\"show\":true,\"season\":1}]}");
        assertEquals("22", historyTraktId("glass-garden"));
    }

    /** A Trakt login as the settings screen leaves it: a live token in prefs "mycache". */
    static void traktLogin() throws Exception {
        // Device-code login: request a code, activate its user_code, then exchange the device_code
        // for an access token, which is saved under tokenTrakt.
        JSONObject code = new JSONObject(post("trakt/oauth/device/code", ""));
        post("trakt/activate?code=" + code.getString("user_code"), "");
        String token = new JSONObject(post("trakt/oauth/device/token", "code=" + code.getString("device_code"))).getString("access_token");
        RuntimeEnvironment.getApplication().getSharedPreferences("mycache", Context.MODE_PRIVATE).edit().putString("tokenTrakt", token).commit();
    }

    static String post(String path, String body) throws Exception {
        // Sends the body as UTF-8 and returns the response as a string. HttpURLConnection throws
        // on an error status when the input stream is opened, so a failed step fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.serverUrl + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void historySyncsTheTitlesTraktHoldsOnlyWhenItsActivityChanged() throws Exception {
        traktLogin();
        // Trakt holds one watched movie, id 4242, which the sync must bring into local history.
        TraktServer.history.add("movie:4242");
        Chhatraya_HistoryActivity_CC history = start(Chhatraya_HistoryActivity_CC.class, new Intent().putExtra("title", "History"));
        // progressDialog is null until the screen creates it, so the wait tests for null first.
        waitFor(() -> history.progressDialog != null && !history.progressDialog.isShowing());
        // Column 6 of the synced row holds the title "Trakt 4242".
        assertEquals("Trakt 4242", ((android.database.Cursor) historyGrid(history, 1).getAdapter().getItem(0)).getString(6));
        assertTrue(requested("/trakt/sync/history/movies") && requested("/trakt/sync/history/shows"));

        // Unchanged activity: the dialog closes without asking for the lists again.
        StandInServer.requests.clear();
        // A second open with no Trakt activity since the sync.
        Chhatraya_HistoryActivity_CC again = start(Chhatraya_HistoryActivity_CC.class, new Intent().putExtra("title", "History"));
        waitFor(() -> !again.progressDialog.isShowing());
        assertTrue(requested("/trakt/sync/last_activities"));
        // Only last_activities is asked, and neither history list is fetched again.
        assertFalse(requested("/trakt/sync/history/"));
    }

    @Test
    public void offlineCategoryShowsTheNoConnectionViewAndAsksNothing() throws Exception {
        // Offline before the screen starts, so its first load already sees no network.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        StandInServer.requests.clear();
        Chhatraya_CategoryActivity_CC category = start(Chhatraya_CategoryActivity_CC.class, extras("3", "Trending", null));
        assertEquals(View.VISIBLE, category.findViewById(R.id.rltNoConnect).getVisibility());
        // A short real wait and an idle give any background request time to reach the server
        // before the test asserts that none arrived.
        Thread.sleep(200);
        idle();
        assertFalse(requested("/api/getCategory"));
    }

    @Test
    public void categoryWithNoTitlesSaysSo() throws Exception {
        // Category "western" has no titles, so the empty view must show no_data.
        Chhatraya_CategoryActivity_CC category = start(Chhatraya_CategoryActivity_CC.class, extras("western", "Western", "category"));
        TextView empty = category.findViewById(R.id.emptyy);
        waitFor(() -> empty.getText().toString().equals(category.getString(R.string.no_data)));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(requested("/api/getCategory", "CatID=western"));
    }

    @Test
    public void pastTheThresholdAnInterstitialGoesFirstAndTheResultsFollowItsFailure() throws Exception {
        // A counter past the threshold makes the next search show an interstitial before its
        // results.
        AppConfig.interstitialCounter = AppConfig.interstitialThreshold + 1;
        Chhatraya_SearchActivity_CC search = start(Chhatraya_SearchActivity_CC.class, new Intent());
        idle();
        // The search for "copper" returns one title.
        search.search("copper");
        // The stand-in ad networks answer "no fill": the search goes on with its results.
        loadedGrid(search, 1);
        // Once the ad fails, the progress overlay is hidden again.
        assertEquals(View.INVISIBLE, search.progressOverlay.getVisibility());
        // The counter rose by one, from threshold plus 1 to threshold plus 2, for the single
        // search.
        assertEquals(AppConfig.interstitialThreshold + 2, AppConfig.interstitialCounter);
    }
}
