/*
 * Robolectric tests drive the app's screens against a local HTTP server at BASE, which
 * StandInServer starts once for the class and whose received request paths the tests check through
 * requested. Each test starts an activity with start, then waits for main-looper work and
 * background loads to settle through idle and waitFor. It reads lists through loaded, text and
 * tap, which lay out a RecyclerView and click its rows to catch the next started activity. The
 * helpers detail and play chain home, channel detail and player so several tests can reuse that
 * path. AppConfig holds static shared state, so resetCounters puts its counters and key back
 * before every test.
 */
package com.cybeVik.mp3RockJazzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Acakilam_AA;
import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Biarkansal_AA;
import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Bupajiah_AA;
import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Dekharat_AA;
import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Icamyak_AA;
import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Kaluakam_AA;
import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Pulajalam_AA;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.courses.list.CourseListFragment;
import app.courses.list.HomeFragment;
import app.courses.list.HorizontalListFragment;
import app.courses.list.RemoteGridFragment;
import app.media.core.courses.database.CourseDatabaseHelper;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class YuTest {
    /**
     * Root of every URL the server hands out; the detail and player tests compare watch, video and
     * subtitle links against it, so it must match the address the server listens on.
     */
    private static final String BASE = "http://127.0.0.1:8089/";
    /**
     * Read when each test instance is created; the offline test reaches the connectivity service
     * through it, and the favourite tests open CourseDatabaseHelper with it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs from a static hook, so the server is up before any activity in the class sends its
        // first request.
        StandInServer.ensureStarted();
    }

    @Before
    public void resetCounters() {
        // Android creates the providers of the manifest before the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cybeVik.mp3RockJazzz.com.squareup.picasso");
        // These AppConfig fields are static and tests change them: one raises the interstitial
        // counter, one blanks the key. Each test therefore begins with zero counters and the key
        // YU_APP_KEY, which the request checks expect as the tadondo value.
        AppConfig.interstitialCounter = 0;
        AppConfig.playCount = 0;
        AppConfig.appKey = "YU_APP_KEY";
    }

    static void idle() {
        // Runs every task queued on the main looper so far, including results that background
        // loads have posted back to it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a 20 ms sleep, about 10 seconds in all, and idles the main
        // looper on each turn so results posted from background threads reach the UI. The final
        // assert fails the test if the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible in turn, so the returned
        // activity is already resumed and showing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list once its adapter is set, laid out so its rows exist. */
    static RecyclerView loaded(View root, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        // The adapter is only set once the server's answer has arrived, so counting rows before
        // then would see no list at all.
        waitFor(() -> list.getAdapter() != null);
        // Measures and lays the list out at a fixed 1080 by 1920 size so it creates view holders
        // for its first rows, which findViewHolderForAdapterPosition in the tests then finds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static RecyclerView loaded(Activity activity, int id) throws InterruptedException {
        // Searches the whole window, so ids inside the activity's fragments are found too.
        return loaded(activity.getWindow().getDecorView(), id);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps row position of the list and returns the screen it starts. */
    static Intent tap(Activity activity, RecyclerView list, int position) {
        // Throws NullPointerException if the position has no laid-out row, so the list must come
        // from loaded. getNextStartedActivity gives the intent the click started, or null if it
        // started none.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static Fragment shown(FragmentActivity activity) {
        // Idles first so pending fragment transactions commit before the container is read.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.Container);
    }

    private Anasuyakaya_Biarkansal_AA browser() {
        return start(Anasuyakaya_Biarkansal_AA.class, new Intent());
    }

    private boolean requested(String request) {
        // Only an exact match counts, on path plus query as the server logged them, so parameter
        // order and spelling must match.
        return StandInServer.requests.contains(request);
    }

    /** The detail screen of the channel in the home row "Featured" at position, once loaded. */
    private Anasuyakaya_Bupajiah_AA detail(int position) throws InterruptedException {
        // Row rv_two holds the featured channels. In these tests position 0 opens channel id 1,
        // "City News Live"; position 1 opens id 4, "Football Tonight"; position 2 leads to the
        // video links of channel 8.
        Anasuyakaya_Biarkansal_AA home = browser();
        Intent intent = tap(home, loaded(home, R.id.rv_two), position);
        Anasuyakaya_Bupajiah_AA detail = start(Anasuyakaya_Bupajiah_AA.class, intent);
        // selectedStream is set once the channel request returns; the play and favourite clicks of
        // the tests rely on it, so nothing is clicked before then.
        waitFor(() -> detail.selectedStream != null);
        return detail;
    }

    private Intent play(Anasuyakaya_Bupajiah_AA detail) {
        detail.findViewById(R.id.img_play).performClick();
        idle();
        // Gives the player intent the play click started, or null when an ad gate holds it back,
        // as in the three-plays test.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void drawerPutsHomeLatestAndFavouritesAndAsksForAnInterstitial() {
        // The counter starts one above the threshold and must end at threshold + 2, which proves
        // that starting the browser added exactly one turn.
        AppConfig.interstitialCounter = AppConfig.interstitialThreshold + 1;
        Anasuyakaya_Biarkansal_AA browser = start(Anasuyakaya_Biarkansal_AA.class, new Intent());
        assertTrue(shown(browser) instanceof HomeFragment);
        // No interstitial fills, so the overlay shown while it loads goes away.
        assertEquals(View.INVISIBLE, browser.findViewById(R.id.progress_overlay).getVisibility());
        assertEquals(AppConfig.interstitialThreshold + 2, AppConfig.interstitialCounter);
        NavigationView drawer = browser.findViewById(R.id.navigation_view);
        Toolbar toolbar = browser.findViewById(R.id.toolbar);
        // performIdentifierAction fires the drawer's item handler as a tap would; shown then
        // commits the fragment swap, and the toolbar title follows each choice.
        drawer.getMenu().performIdentifierAction(R.id.menu_go_latest, 0);
        assertTrue(shown(browser) instanceof RemoteGridFragment);
        assertEquals("Latest", toolbar.getTitle().toString());
        drawer.getMenu().performIdentifierAction(R.id.menu_go_favourite, 0);
        assertTrue(shown(browser) instanceof CourseListFragment);
        assertEquals("Favourites", toolbar.getTitle().toString());
        drawer.getMenu().performIdentifierAction(R.id.menu_go_home, 0);
        assertTrue(shown(browser) instanceof HomeFragment);
        assertEquals("Home", toolbar.getTitle().toString());
    }

    @Test
    public void homeFillsCategoriesSliderRowsAndTitles() throws Exception {
        Anasuyakaya_Biarkansal_AA home = browser();
        RecyclerView categories = loaded(home, R.id.cat_home);
        // Checked once the categories are in; the home=00 request with the app key is the one this
        // screen is expected to send.
        assertTrue(requested("/hangat.php?home=00&tadondo=YU_APP_KEY"));
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("News", text(categories.findViewHolderForAdapterPosition(0).itemView, R.id.text));
        assertEquals("Latest", text(home.findViewById(R.id.musakahaman), R.id.txt_one));
        assertEquals("Romance", text(home.findViewById(R.id.musakahaman), R.id.txt_eight));
        RecyclerView latest = loaded(home, R.id.rv_one);
        // Nine rows here matches the nine channels of the Latest grid, with "Red Car Rally" first
        // in both.
        assertEquals(9, latest.getAdapter().getItemCount());
        assertEquals("Red Car Rally", text(latest.findViewHolderForAdapterPosition(0).itemView, R.id.text));
        assertEquals(3, loaded(home, R.id.rv_two).getAdapter().getItemCount());
        assertEquals(1, loaded(home, R.id.rv_eight).getAdapter().getItemCount());
        // One slide per featured channel, under its title.
        idle();
        ViewGroup slider = home.findViewById(R.id.slider);
        assertEquals(3, slider.getChildCount());
        assertEquals("City News Live", ((TextView) ((ViewGroup) slider.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void homeLoadEndingAfterTheUserLeftNeitherCrashesNorIsLost() throws Exception {
        ArrayList<Runnable> loads = new ArrayList<>();
        // Collects the background runnables of the AsyncTasks instead of running them, so the
        // loads can finish at a chosen moment after the user has moved on.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Anasuyakaya_Biarkansal_AA switched = browser();
        ((NavigationView) switched.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_go_latest, 0);
        assertTrue(shown(switched) instanceof RemoteGridFragment);
        // A second browser is paused and stopped while its home load is still held back.
        ActivityController<Anasuyakaya_Biarkansal_AA> left = Robolectric.buildActivity(Anasuyakaya_Biarkansal_AA.class, new Intent()).setup().pause().stop();
        // Running the held loads now delivers home data to one activity that shows another
        // fragment and to one that is stopped. The asserts require that the first keeps showing
        // Latest and that the second, once restarted and resumed, shows the three slides it
        // received while stopped.
        loads.forEach(Runnable::run);
        idle();
        assertTrue(shown(switched) instanceof RemoteGridFragment);
        assertEquals(3, ((ViewGroup) left.restart().resume().get().findViewById(R.id.slider)).getChildCount());
    }

    @Test
    public void homeOfflineShowsTheNoConnectionMessage() {
        // With no active network the home screen hides its musakahaman content and shows the toast
        // instead of the lists.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Anasuyakaya_Biarkansal_AA home = browser();
        assertEquals(View.GONE, home.findViewById(R.id.musakahaman).getVisibility());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void latestGridListsEveryChannelNewestFirst() throws Exception {
        Anasuyakaya_Biarkansal_AA browser = browser();
        ((NavigationView) browser.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_go_latest, 0);
        View grid = shown(browser).getView();
        RecyclerView list = loaded(grid, R.id.vertical_courses_list);
        // The grid asks for latest=0, and lyt_not_found stays hidden because results came back.
        assertTrue(requested("/hangat.php?latest=0&tadondo=YU_APP_KEY"));
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Red Car Rally", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.text));
        assertEquals(View.GONE, grid.findViewById(R.id.lyt_not_found).getVisibility());
    }

    @Test
    public void latestGridShowsNotFoundWhenTheServerRefuses() throws Exception {
        // An empty key as the tadondo value makes the server refuse. The grid then shows
        // lyt_not_found and never sets an adapter, so the test waits on the not-found view instead
        // of using loaded.
        AppConfig.appKey = "";
        Anasuyakaya_Biarkansal_AA browser = browser();
        ((NavigationView) browser.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_go_latest, 0);
        View grid = shown(browser).getView();
        waitFor(() -> grid.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
        assertNull(((RecyclerView) grid.findViewById(R.id.vertical_courses_list)).getAdapter());
    }

    @Test
    public void favouritesGridListsTheChannelsMarkedOnTheirDetail() throws Exception {
        // Marks detail(1), "Football Tonight" with id 4, as a favourite. The Favourites grid then
        // lists it from the local database.
        Anasuyakaya_Bupajiah_AA detail = detail(1);
        detail.findViewById(R.id.image_favourite).performClick();
        Anasuyakaya_Biarkansal_AA browser = browser();
        ((NavigationView) browser.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_go_favourite, 0);
        View grid = shown(browser).getView();
        RecyclerView list = loaded(grid, R.id.vertical_courses_list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Football Tonight", text(row, R.id.text));
        // The rating row shows the channel's rating behind a star sign.
        assertEquals("\u2605 4.7", text(row, R.id.text_rating));
        // Tapping the favourite row opens the detail again with the saved id and image as extras.
        Intent again = tap(browser, list, 0);
        assertEquals("4", again.getStringExtra("Id"));
        assertEquals("sport1.png", again.getStringExtra("Image"));
    }

    @Test
    public void categoryOpensItsChannelGrid() throws Exception {
        Anasuyakaya_Biarkansal_AA home = browser();
        // Category position 1 is Sports with id 2. Its Id and name extras become the cat_id of the
        // request and the screen title.
        Intent intent = tap(home, loaded(home, R.id.cat_home), 1);
        assertEquals(Anasuyakaya_Acakilam_AA.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("Id"));
        assertEquals("Sports", intent.getStringExtra("name"));
        Anasuyakaya_Acakilam_AA category = start(Anasuyakaya_Acakilam_AA.class, intent);
        assertEquals("Sports", category.getTitle().toString());
        RecyclerView list = loaded(category, R.id.vertical_courses_list);
        assertTrue(requested("/hangat.php?cat_id=2&tadondo=YU_APP_KEY"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Tennis Open", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.text));
    }

    @Test
    public void toolbarSearchOpensTheResultsOfTheStarredQuery() throws Exception {
        Anasuyakaya_Biarkansal_AA browser = browser();
        idle();
        Toolbar toolbar = browser.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // Submitting with true fires the query listener, which passes the raw text as the cai
        // extra. The results screen sends it with spaces replaced by *, so "red car" becomes
        // cai=red*car.
        search.setQuery("red car", true);
        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(Anasuyakaya_Icamyak_AA.class.getName(), intent.getComponent().getClassName());
        assertEquals("red car", intent.getStringExtra("cai"));
        Anasuyakaya_Icamyak_AA results = start(Anasuyakaya_Icamyak_AA.class, intent);
        RecyclerView list = loaded(results, R.id.vertical_courses_list);
        assertTrue(requested("/hangat.php?cai=red*car&tadondo=YU_APP_KEY"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Red Car Rally", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.text));
        assertEquals(View.GONE, results.findViewById(R.id.lyt_not_found).getVisibility());
    }

    @Test
    public void searchWithNoMatchShowsNotFound() throws Exception {
        // Starts the results screen directly with a query that matches nothing. loaded still
        // returns because an adapter is set, only with zero rows, and lyt_not_found is shown.
        Anasuyakaya_Icamyak_AA results = start(Anasuyakaya_Icamyak_AA.class, new Intent().putExtra("cai", "blue car"));
        loaded(results, R.id.vertical_courses_list);
        assertEquals(0, ((RecyclerView) results.findViewById(R.id.vertical_courses_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, results.findViewById(R.id.lyt_not_found).getVisibility());
    }

    @Test
    public void moreButtonOpensTheRowsSection() throws Exception {
        Anasuyakaya_Biarkansal_AA home = browser();
        loaded(home, R.id.rv_three);
        // The button of the third row sends which as "2", and the section screen turns that into
        // the horror=00 request.
        home.findViewById(R.id.btn_three).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Anasuyakaya_Kaluakam_AA.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("which"));
        Anasuyakaya_Kaluakam_AA more = start(Anasuyakaya_Kaluakam_AA.class, intent);
        RecyclerView list = loaded(more, R.id.vertical_courses_list);
        assertTrue(requested("/hangat.php?horror=00&tadondo=YU_APP_KEY"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Midnight Horror", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.text));
    }

    @Test
    public void detailShowsTheChannelAndTogglesItsFavourite() throws Exception {
        Anasuyakaya_Bupajiah_AA detail = detail(0);
        assertEquals("1", detail.getIntent().getStringExtra("Id"));
        assertTrue(requested("/hangat.php?channel_id=1&tadondo=YU_APP_KEY"));
        // getRootView climbs from atas to the window, so views outside that block are found.
        assertEquals("City News Live", text(detail.findViewById(R.id.atas).getRootView(), R.id.txt_channelname));
        assertEquals("Round-the-clock city news.", text(detail.findViewById(R.id.atas).getRootView(), R.id.txt_details).trim());
        idle();
        HorizontalListFragment related = (HorizontalListFragment) shown(detail);
        // The related-channels fragment in Container lists two channels.
        assertEquals(2, related.adapter.getItemCount());
        detail.findViewById(R.id.image_favourite).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // Reads the favourite row back directly: the click stored title, liat 1200 and image under
        // id 1 in table batolumo.
        Cursor rows = new CourseDatabaseHelper(app).getReadableDatabase().rawQuery("SELECT title, liat, image FROM batolumo WHERE id = 1", null);
        assertTrue(rows.moveToFirst());
        assertEquals(Arrays.asList("City News Live", "1200", "news1.png"), Arrays.asList(rows.getString(0), rows.getString(1), rows.getString(2)));
        rows.close();
        detail.findViewById(R.id.image_favourite).performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        // A second click removes the row again.
        assertFalse(new CourseDatabaseHelper(app).isFavourite("1"));
        detail.findViewById(R.id.image_downl2).performClick();
        // image_downl2 starts an activity whose data is the channel's watch URL.
        assertEquals(BASE + "yu/watch/1", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailOfAChannelTheServerNoLongerListsShowsNoData() throws Exception {
        // Id 99 is not listed by the server, so the detail shows the "No data found" toast, leaves
        // selectedStream null and hides atas.
        Anasuyakaya_Bupajiah_AA detail = start(Anasuyakaya_Bupajiah_AA.class, new Intent().putExtra("Id", "99").putExtra("ChannelName", "Gone").putExtra("Image", "gone.png"));
        waitFor(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(detail.selectedStream);
        assertEquals(View.GONE, detail.findViewById(R.id.atas).getVisibility());
    }

    @Test
    public void playGateAfterThreePlaysAsksTheInterstitialThenTheRewardedVideo() throws Exception {
        Anasuyakaya_Bupajiah_AA detail = detail(0);
        // Set after the detail has loaded, so the next play click reaches the gate. A
        // ProgressDialog shows, and no activity starts while the ads are pending.
        AppConfig.playCount = 3;
        detail.findViewById(R.id.img_play).performClick();
        ProgressDialog wait = detail.progressDialog;
        assertTrue(wait.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        // No interstitial fills, nor does the rewarded video: the player opens all the same.
        idle();
        // After idling, the dialog is gone and the player has started, while the count is left at
        // 3; the plain play path of the web-player test raises it from 0 to 1.
        assertFalse(wait.isShowing());
        assertEquals(Anasuyakaya_Pulajalam_AA.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, AppConfig.playCount);
    }

    @Test
    public void nonLiveChannelPlaysInTheWebPlayer() throws Exception {
        Anasuyakaya_Biarkansal_AA home = browser();
        // Row rv_four position 0 is a channel that is not live, so play opens
        // Anasuyakaya_Dekharat_AA instead of Anasuyakaya_Pulajalam_AA and raises playCount to 1.
        Intent intent = tap(home, loaded(home, R.id.rv_four), 0);
        Anasuyakaya_Bupajiah_AA detail = start(Anasuyakaya_Bupajiah_AA.class, intent);
        waitFor(() -> detail.selectedStream != null);
        Intent web = play(detail);
        assertEquals(Anasuyakaya_Dekharat_AA.class.getName(), web.getComponent().getClassName());
        assertEquals(1, AppConfig.playCount);
        Anasuyakaya_Dekharat_AA player = start(Anasuyakaya_Dekharat_AA.class, web);
        WebView page = player.findViewById(R.id.webView);
        assertEquals(BASE + "yu/watch/2", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void liveGoogleChannelPlaysTheBestQualityAndSwitchesSubtitles() throws Exception {
        Intent intent = play(detail(0));
        // film, film_url, subs and subs_url are parallel lists matched by index, with qualities
        // best first and "Off" first among the subtitles. The player starts from index 0 of
        // film_url and of subs_url.
        assertEquals(Arrays.asList("1080", "720", "360"), intent.getStringArrayListExtra("film"));
        assertEquals(Arrays.asList(BASE + "yu/video/1/37", BASE + "yu/video/1/22", BASE + "yu/video/1/18"), intent.getStringArrayListExtra("film_url"));
        assertEquals(Arrays.asList("Off", "English", "Spanish"), intent.getStringArrayListExtra("subs"));
        Anasuyakaya_Pulajalam_AA player = start(Anasuyakaya_Pulajalam_AA.class, intent);
        waitFor(() -> player.videoPlayer.isPlaying());
        assertEquals(BASE + "yu/video/1/37", player.videoPlayer.getSource().toString());
        assertEquals(intent.getStringArrayListExtra("subs_url").get(0), player.videoPlayer.getCaptions().toString());
        assertEquals("City News Live", player.videoPlayer.getToolbar().getTitle().toString());
        // The caption menu opens a chooser with the three subtitle names. Picking index 2 records
        // the choice, and only pressing the positive button switches the captions to the es.srt
        // file.
        player.videoPlayer.getToolbar().getMenu().performIdentifierAction(R.id.menu_caption, 0);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, chooser.getListView().getAdapter().getCount());
        chooser.getListView().performItemClick(null, 2, 2);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(BASE + "yu/subs/1/es.srt", player.videoPlayer.getCaptions().toString());
    }

    @Test
    public void brokenVideoLinkShowsLinkErrorAndClosesThePlayer() throws Exception {
        // Channel 8's best link is broken. The player reports it in a "Link Error" dialog, and
        // pressing its positive button finishes the player and leaves the video stopped.
        Intent intent = play(detail(2));
        assertEquals(BASE + "yu/video/8/37", intent.getStringArrayListExtra("film_url").get(0));
        Anasuyakaya_Pulajalam_AA player = start(Anasuyakaya_Pulajalam_AA.class, intent);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Link Error", ((TextView) error.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(player.isFinishing());
        assertFalse(player.videoPlayer.isPlaying());
    }
}
