/*
 * Robolectric tests cover the hub screen that links the music, movie and rating parts. They check
 * which buttons and ad slots it shows and which part each button starts. They also check how the
 * music start stores a fetched server config in default shared preferences before opening the
 * music home, and how the install prompt behaves. Tests steer the activity through static
 * AppConfig fields, which restoreSettings() resets after each test. Storage permissions and the
 * Picasso content provider are set up before each test. Dialog, click, text and wait helpers come
 * from MusicTest.
 */
package com.cybeVik.mp3RockJazzz;

import static com.cybeVik.mp3RockJazzz.MusicTest.click;
import static com.cybeVik.mp3RockJazzz.MusicTest.dialog;
import static com.cybeVik.mp3RockJazzz.MusicTest.text;
import static com.cybeVik.mp3RockJazzz.MusicTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Biarkansal_AA;
import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_HomeActivity_CC;
import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_MainActivity_LL;
import com.cybeVik.mp3RockJazzz.Lokajnaya_MovieWDStartLogic_LL.Lokajnaya_SecondScreen_LL;
import com.cybeVik.mp3RockJazzz.Vyomakeshaya_MusicMpThree_VV.Vyomakeshaya_MainActivity_VV;
import com.squareup.picasso.PicassoProvider;

import app.config.AppConfig;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    /**
     * The two storage permissions the hub requests. Tests grant or deny them as a pair.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The config fetch and the install prompt both read and write this default preferences file.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    @Before
    public void grantStorage() {
        shadowOf(app).grantPermissions(STORAGE);
        // The parts load images with Picasso, whose context comes from its manifest provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cybeVik.mp3RockJazzz.com.squareup.picasso");
    }

    @After
    public void restoreSettings() {
        // Static settings persist between tests in one JVM. Every field a test may change is put
        // back, including the config URL that configRules points at a missing path.
        AppConfig.showHdMovie = AppConfig.showRateButton = AppConfig.showYuvMovie = "true";
        AppConfig.showInstallPrompt = "false";
        AppConfig.serverConfigUrl = AppConfig.serverUrl + "hub/config";
    }

    private Lokajnaya_SecondScreen_LL hub() {
        // Each call builds a new hub through setup(), so permission requests and dialogs raised
        // while it starts are already visible.
        return Robolectric.buildActivity(Lokajnaya_SecondScreen_LL.class).setup().get();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the music button and waits until the config task has opened the next screen. */
    private Intent startMusic(Lokajnaya_SecondScreen_LL hub) throws InterruptedException {
        // The test waits for the started activity, then requires the hub to have finished itself.
        hub.findViewById(R.id.ll_start).performClick();
        waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertTrue(hub.isFinishing());
        // getNextStartedActivity consumes the intent. The peek used while waiting does not.
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void hubAsksForStorageAndShowsItsButtonsAndAdSlots() {
        // With storage denied, the hub requests both permissions with request code 10 and still
        // shows all four buttons.
        shadowOf(app).denyPermissions(STORAGE);
        Lokajnaya_SecondScreen_LL hub = hub();
        assertEquals(10, shadowOf(hub).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(hub).getLastRequestedPermission().requestedPermissions);
        for (int id : new int[]{R.id.ll_start, R.id.ll_hdmovienew, R.id.yuvmovie, R.id.ll_rate}) {
            assertTrue(shown(hub, id));
        }
        ViewGroup banner = hub.findViewById(R.id.admobViewContainer);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        MusicTest.idle();
        // No ad network: the native ad answers no fill and its slot stays empty.
        assertEquals(0, ((ViewGroup) hub.findViewById(R.id.starApp)).getChildCount());
    }

    @Test
    public void onlyTheExactTextTrueShowsAPartsButton() {
        // Only the exact text true shows a part's button. Both false and TRUE hide theirs, while
        // the rate and start buttons stay visible.
        AppConfig.showHdMovie = "false";
        AppConfig.showYuvMovie = "TRUE";
        Lokajnaya_SecondScreen_LL hub = hub();
        assertFalse(shown(hub, R.id.ll_hdmovienew));
        assertFalse(shown(hub, R.id.yuvmovie));
        assertTrue(shown(hub, R.id.ll_rate));
        assertTrue(shown(hub, R.id.ll_start));
    }

    @Test
    public void eachButtonOpensItsPart() {
        Lokajnaya_SecondScreen_LL hub = hub();
        int[] buttons = {R.id.ll_hdmovienew, R.id.yuvmovie, R.id.ll_rate};
        Class<?>[] parts = {Chhatraya_HomeActivity_CC.class, Anasuyakaya_Biarkansal_AA.class, Lokajnaya_MainActivity_LL.class};
        for (int i = 0; i < buttons.length; i++) {
            // Buttons and parts match by index. Each part must start without finishing, and the
            // hub stays open throughout.
            hub.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(hub).getNextStartedActivity();
            assertEquals(parts[i].getName(), intent.getComponent().getClassName());
            Activity part = Robolectric.buildActivity(parts[i].asSubclass(Activity.class), intent).setup().get();
            assertFalse(part.isFinishing());
        }
        assertFalse(hub.isFinishing());
    }

    @Test
    public void startStoresTheServerConfigThenMusicShowsItsPromotion() throws Exception {
        Intent intent = startMusic(hub());
        assertTrue(StandInServer.requests.contains("/hub/config"));
        assertEquals(Vyomakeshaya_MainActivity_VV.class.getName(), intent.getComponent().getClassName());
        // Any of three cloud ids is accepted as the stored value. The boolean flags below are the
        // ones the config sets.
        assertTrue(Arrays.asList("cloud-a", "cloud-b", "cloud-c").contains(prefs.getString("thirdy_cloudid", "")));
        assertTrue(prefs.getBoolean("thirdy_cloudenabled", false));
        assertTrue(prefs.getBoolean("fmd_alreadyenabled", false));
        assertTrue(prefs.getBoolean("fmd_rate_dialog", false));
        assertFalse(prefs.getBoolean("thirdy_search_rate", true));
        assertFalse(prefs.getBoolean("thirdy_enableAdmob", true));
        // Opening the music home with the stored values shows the promotion dialog with its title,
        // message and two buttons.
        Robolectric.buildActivity(Vyomakeshaya_MainActivity_VV.class, intent).setup();
        AlertDialog promotion = dialog();
        assertEquals("Movies too", text(promotion, androidx.appcompat.R.id.alertTitle));
        assertEquals("Open the start screen for movies and channels.", text(promotion, android.R.id.message));
        assertEquals("Show me", promotion.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Not now", promotion.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void configRules() throws Exception {
        // A stored force-disable from the previous fetch keeps the cloud from being enabled; this
        // fetch's flag is stored after that check.
        prefs.edit().putBoolean("fmd_ForceDisable", true).commit();
        startMusic(hub());
        assertFalse(prefs.getBoolean("fmd_alreadyenabled", false));
        assertFalse(prefs.getBoolean("fmd_ForceDisable", true));
        // A failed fetch keeps the stored values and still opens the music home.
        prefs.edit().clear().putString("thirdy_promoTitle", "kept").commit();
        // The fetch of hub/missing is still requested. It fails, and the music home opens anyway.
        AppConfig.serverConfigUrl = AppConfig.serverUrl + "hub/missing";
        Intent intent = startMusic(hub());
        assertEquals(Vyomakeshaya_MainActivity_VV.class.getName(), intent.getComponent().getClassName());
        assertTrue(StandInServer.requests.contains("/hub/missing"));
        assertEquals("kept", prefs.getString("thirdy_promoTitle", ""));
        // thirdy_cloudid stays absent because clear() removed it and the failed fetch stored
        // nothing.
        assertFalse(prefs.contains("thirdy_cloudid"));
    }

    @Test
    public void installPromptOpensTheNewLinkAndThenStaysAway() {
        AppConfig.showInstallPrompt = "true";
        // Preferences hold an older link with appnew set. The positive button must open
        // AppConfig.appLink with ACTION_VIEW, finish the hub and store the new link.
        prefs.edit().putInt("firstTime", 1).putString("applink", "market://details?id=old.app").putBoolean("appnew", true).commit();
        Lokajnaya_SecondScreen_LL hub = hub();
        AlertDialog prompt = dialog();
        assertEquals(AppConfig.installDialogTitle, text(prompt, androidx.appcompat.R.id.alertTitle));
        assertEquals(AppConfig.installDialogMessage, text(prompt, android.R.id.message));
        assertFalse(shadowOf(prompt).isCancelable());
        click(DialogInterface.BUTTON_POSITIVE);
        Intent view = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppConfig.appLink, view.getDataString());
        assertTrue(hub.isFinishing());
        assertTrue(prefs.getBoolean("appnew", false));
        assertEquals(AppConfig.appLink, prefs.getString("applink", ""));
        // reset() clears the latest dialog, so the next hub showing no prompt can be checked with
        // assertNull.
        ShadowDialog.reset();
        hub();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tryLaterClosesThePromptWhichReturnsOnTheNextStart() {
        AppConfig.showInstallPrompt = "true";
        Lokajnaya_SecondScreen_LL hub = hub();
        // The negative button closes the prompt without starting anything or finishing the hub.
        // The prompt must show again on the next hub.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(hub.isFinishing());
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals(AppConfig.appLink, prefs.getString("applink", ""));
        ShadowDialog.reset();
        hub();
        assertTrue(dialog().isShowing());
    }
}
