/*
 * Drives the movie screens (Lokajnaya_MainActivity_LL and the others) under Robolectric against
 * the server that StandInServer starts. It covers the home grids and buttons, the featured, new,
 * request and search lists, favourites, the movie detail, and the ExoPlayer screen with subtitles.
 * grid() waits for a list's adapter, then measures and lays out the RecyclerView so that title()
 * can read item views by position. Screens are chained through started Intents: a featured list
 * tap opens the detail screen, and its play button opens the player. Picasso's singleton and the
 * static Lokajnaya_MoviesActivity_LL.cookies outlive a test, so the cookie test clears the cookies
 * in a finally block.
 */
package com.cybeVik.mp3RockJazzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.FavouriteDbHelper;

import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_FavoriteActivity_LL;
import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_FeaturedActivity_LL;
import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_FindActivity_LL;
import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_MainActivity_LL;
import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_MoviesActivity_LL;
import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_NewMoviActivity_LL;
import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_PlayerActivity_LL;
import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_RequestallActivity_LL;
import com.google.android.exoplayer2.Player;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WdTest {
    /**
     * The Robolectric application, used for Picasso, intents and the favourites database helper.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test so that every list request gets an answer.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    @Before
    public void picasso() {
        // Picasso takes its context from its provider, which the built manifest doesn't merge in.
        try {
            // setSingletonInstance throws IllegalStateException once a singleton exists, and that
            // static outlives each test's application.
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // kept from an earlier test
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The main looper's clock moves on with the real time, so the delayed work of ExoPlayer's
        // playback thread runs; its first load under Robolectric takes a while (up to 30 s).
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Advances the looper clock by the same 20 ms that was slept, keeping it in step with
            // real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The grid of a screen or fragment view once its list has come. */
    static RecyclerView grid(View root) throws InterruptedException {
        // Both grids on the home screen share this id, so each is looked up inside its own
        // container view.
        RecyclerView grid = root.findViewById(R.id.vertical_courses_list);
        waitFor(() -> grid.getAdapter() != null);
        // A RecyclerView has no child views until it is measured and laid out, and
        // findViewByPosition returns null for any position that is not laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    static String title(RecyclerView grid, int position) {
        // Throws a NullPointerException if the position is not on screen within the 1920 px
        // height.
        return ((TextView) grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.text)).getText().toString();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // With a null intent, Robolectric gives the screen a default Intent for its class.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the first movie of the featured list and opens the detail screen it asks for. */
    private Lokajnaya_MoviesActivity_LL firstFeaturedMovie() throws InterruptedException {
        Lokajnaya_FeaturedActivity_LL featured = start(Lokajnaya_FeaturedActivity_LL.class, null);
        // Taps the view at position 0; the featured screen then starts the detail screen for that
        // movie.
        grid(featured.getWindow().getDecorView()).getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = shadowOf(featured).getNextStartedActivity();
        assertEquals(Lokajnaya_MoviesActivity_LL.class.getName(), intent.getComponent().getClassName());
        return start(Lokajnaya_MoviesActivity_LL.class, intent);
    }

    private Lokajnaya_PlayerActivity_LL playFirstFeaturedMovie() throws InterruptedException {
        Lokajnaya_MoviesActivity_LL movie = firstFeaturedMovie();
        movie.findViewById(R.id.img_play).performClick();
        // The play button's started Intent carries the file in "furl" and the subtitle entries in
        // "fsub".
        return start(Lokajnaya_PlayerActivity_LL.class, shadowOf(movie).getNextStartedActivity());
    }

    /**
     * Fails with a NullPointerException if the click started no screen.
     */
    private static String startedBy(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsBothGridsAndLeadsToEveryList() throws Exception {
        Lokajnaya_MainActivity_LL home = start(Lokajnaya_MainActivity_LL.class, null);
        // Each container holds its own grid, and both load from separate requests that are checked
        // below.
        RecyclerView featured = grid(home.findViewById(R.id.featured_container));
        RecyclerView movies = grid(home.findViewById(R.id.movies_container));
        assertEquals(3, featured.getAdapter().getItemCount());
        assertEquals("Copper Valley", title(featured, 1));
        assertEquals(4, movies.getAdapter().getItemCount());
        assertTrue(StandInServer.requests.contains("/wd/featured"));
        assertTrue(StandInServer.requests.contains("/wd/movies"));
        assertEquals(Lokajnaya_FeaturedActivity_LL.class.getName(), startedBy(home, R.id.btn_featured));
        assertEquals(Lokajnaya_NewMoviActivity_LL.class.getName(), startedBy(home, R.id.btn_new));
        assertEquals(Lokajnaya_RequestallActivity_LL.class.getName(), startedBy(home, R.id.btn_requests));
        assertEquals(Lokajnaya_FavoriteActivity_LL.class.getName(), startedBy(home, R.id.btn_favourites));
        ((EditText) home.findViewById(R.id.text_search)).setText("harbor");
        // The typed words reach the search screen in the "search" extra.
        home.findViewById(R.id.btn_search).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(Lokajnaya_FindActivity_LL.class.getName(), search.getComponent().getClassName());
        assertEquals("harbor", search.getStringExtra("search"));
    }

    @Test
    public void featuredScreenListsTheFeaturedMovies() throws Exception {
        Lokajnaya_FeaturedActivity_LL featured = start(Lokajnaya_FeaturedActivity_LL.class, null);
        RecyclerView grid = grid(featured.getWindow().getDecorView());
        assertEquals("Best Popular Movies", featured.getTitle().toString());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("The Last Orbit", title(grid, 2));
    }

    @Test
    public void searchListsTheTitlesHoldingTheWords() throws Exception {
        Lokajnaya_FindActivity_LL find = start(Lokajnaya_FindActivity_LL.class,
                new Intent(app, Lokajnaya_FindActivity_LL.class).putExtra("search", "harbor lights"));
        RecyclerView grid = grid(find.getWindow().getDecorView());
        assertEquals("harbor lights", find.getTitle().toString());
        // The space in the query is sent as %20.
        assertTrue(StandInServer.requests.contains("/wd/search?q=harbor%20lights"));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Harbor Lights", title(grid, 0));
    }

    @Test
    public void newReleasesListTheNewMovies() throws Exception {
        RecyclerView grid = grid(start(Lokajnaya_NewMoviActivity_LL.class, null).getWindow().getDecorView());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Copper Valley", title(grid, 0));
        assertTrue(StandInServer.requests.contains("/wd/new"));
    }

    @Test
    public void allRequestsListTheRequestedMovies() throws Exception {
        RecyclerView grid = grid(start(Lokajnaya_RequestallActivity_LL.class, null).getWindow().getDecorView());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Red Meadow", title(grid, 2));
        assertTrue(StandInServer.requests.contains("/wd/requests"));
    }

    @Test
    public void favouritesListTheTableAgainOnEveryResume() throws Exception {
        // The favourites table starts empty, so the not-found view is shown.
        ActivityController<Lokajnaya_FavoriteActivity_LL> favourites = Robolectric.buildActivity(Lokajnaya_FavoriteActivity_LL.class).setup();
        View notFound = favourites.get().findViewById(R.id.lyt_not_found);
        assertEquals(View.VISIBLE, notFound.getVisibility());
        // Marks the first featured movie as a favourite from its detail screen.
        firstFeaturedMovie().findViewById(R.id.image_favourite).performClick();
        // Only a pause and resume of the same screen, without recreating it, makes it read the
        // table again; the notFound view taken earlier belongs to this same instance.
        favourites.pause().resume();
        RecyclerView grid = grid(favourites.get().getWindow().getDecorView());
        assertEquals(View.GONE, notFound.getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("The Silent Harbor", title(grid, 0));
    }

    @Test
    public void movieDetailShowsTheMovieItsRelatedRowAndTogglesTheFavourite() throws Exception {
        Lokajnaya_MoviesActivity_LL movie = firstFeaturedMovie();
        assertEquals("The Silent Harbor", ((TextView) movie.findViewById(R.id.txt_channelname)).getText().toString());
        assertEquals("2019 · HD · Drama · Ana Ruiz", ((TextView) movie.findViewById(R.id.txt_info)).getText().toString());
        // The related row is added once its request returns, so the test waits for its view to
        // exist.
        waitFor(() -> movie.findViewById(R.id.recycleView) != null);
        RecyclerView related = movie.findViewById(R.id.recycleView);
        assertEquals(2, related.getAdapter().getItemCount());
        assertTrue(StandInServer.requests.contains("/wd/related?id=1"));

        // A second helper reads the same favourites table to check what the button stored.
        FavouriteDbHelper db = new FavouriteDbHelper(app);
        movie.findViewById(R.id.image_favourite).performClick();
        // One click stores movie "1" and a second click removes it.
        assertTrue(db.isFavourite("1"));
        movie.findViewById(R.id.image_favourite).performClick();
        assertFalse(db.isFavourite("1"));

        movie.findViewById(R.id.img_play).performClick();
        Intent play = shadowOf(movie).getNextStartedActivity();
        assertEquals(Lokajnaya_PlayerActivity_LL.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/wd/media/1.mp4", play.getStringExtra("furl"));
        // Each subtitle entry is a name, a hyphen and an address, and entries are joined by "~".
        assertEquals("English-http://127.0.0.1:8089/wd/subs/1_en.srt~Spanish-http://127.0.0.1:8089/wd/subs/1_es.srt",
                play.getStringExtra("fsub"));
    }

    @Test
    public void playerPlaysTheMovieSwitchesToTheChosenSubtitleAndLeavesOnASecondBack() throws Exception {
        Lokajnaya_PlayerActivity_LL player = playFirstFeaturedMovie();
        // ExoPlayer's first load can take long under Robolectric, hence the long waitFor.
        waitFor(() -> player.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertTrue(StandInServer.requests.contains("/wd/media/1.mp4"));

        player.findViewById(R.id.btnSub).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.lay_sub).getVisibility());
        ListView subtitles = player.findViewById(R.id.list_sub);
        assertEquals(2, subtitles.getAdapter().getCount());
        assertEquals("Spanish", subtitles.getAdapter().getItem(1));
        Player first = player.exoPlayer;
        // Choosing entry 1 (Spanish) hides the panel and replaces exoPlayer with a new instance
        // that loads that subtitle and plays when ready.
        subtitles.performItemClick(null, 1, 1);
        assertEquals(View.GONE, player.findViewById(R.id.lay_sub).getVisibility());
        assertTrue(first != player.exoPlayer);
        waitFor(() -> StandInServer.requests.contains("/wd/subs/1_es.srt"));
        waitFor(() -> player.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertTrue(player.exoPlayer.getPlayWhenReady());

        // The first back press does not leave the screen; only the second one finishes it.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    /** The player on the first movie's file, with the given subtitle entries. */
    private ActivityController<Lokajnaya_PlayerActivity_LL> player(String subtitles) {
        // Builds the player from an Intent holding the first movie's file and the given "fsub"
        // string.
        return Robolectric.buildActivity(Lokajnaya_PlayerActivity_LL.class, new Intent(app, Lokajnaya_PlayerActivity_LL.class)
                .putExtra("furl", "http://127.0.0.1:8089/wd/media/1.mp4").putExtra("fsub", subtitles)).setup();
    }

    @Test
    public void playerKeepsTheSiteCookieFromASubtitleOnAnotherHost() throws Exception {
        // Synchronized because the server thread adds entries while the test thread reads them.
        List<String> cookies = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port; "localhost" is a different host name from the
        // one the movie site uses.
        HttpServer other = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        other.createContext("/", exchange -> {
            cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            // A 404 with a length of -1 sends no body, and only the request's Cookie header
            // matters here.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        other.start();
        // Puts a site cookie in the shared static store before the player loads a subtitle from
        // the other host.
        Lokajnaya_MoviesActivity_LL.cookies.add(new HttpCookie("session", "1"));
        try {
            Lokajnaya_PlayerActivity_LL player = player("Other-http://localhost:" + other.getAddress().getPort() + "/1.srt").get();
            ((ListView) player.findViewById(R.id.list_sub)).performItemClick(null, 0, 0);
            waitFor(() -> !cookies.isEmpty());
            // The first request to the other host must carry no Cookie header.
            assertNull(cookies.get(0));
        } finally {
            // Clears the static cookies and stops the extra server so that later tests start
            // without them.
            Lokajnaya_MoviesActivity_LL.cookies.clear();
            other.stop(0);
        }
    }

    @Test
    public void playerIsReleasedWhenItsScreenIsDestroyed() throws Exception {
        ActivityController<Lokajnaya_PlayerActivity_LL> player = player("English-http://127.0.0.1:8089/wd/subs/1_en.srt");
        // The playback thread is taken before destruction; its ending shows that the player was
        // released.
        Thread playback = player.get().exoPlayer.getPlaybackLooper().getThread();
        player.pause().stop().destroy();
        waitFor(() -> !playback.isAlive());
    }

    @Test
    public void listsShowTheEmptyViewWhenNothingMatches() throws Exception {
        Lokajnaya_FindActivity_LL find = start(Lokajnaya_FindActivity_LL.class,
                new Intent(app, Lokajnaya_FindActivity_LL.class).putExtra("search", "nomatch"));
        // An unmatched search still sets an adapter with zero items, so grid() returns, and the
        // not-found view is shown.
        assertEquals(0, grid(find.getWindow().getDecorView()).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, find.findViewById(R.id.lyt_not_found).getVisibility());
    }
}
