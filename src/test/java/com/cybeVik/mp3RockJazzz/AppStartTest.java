/*
 * Verifies what the application's start leaves behind under Robolectric. The application must be
 * Chhatraya_AppTracking_CC, and an executable ffmpeg binary must sit in the files directory with
 * ffmpeg_version 17 stored in ffmpeg_prefs. A Chhatraya_DownloadListenerService_CC receiver must
 * be registered for download completion, and CalligraphyConfig must carry the Poppins font path.
 */
package com.cybeVik.mp3RockJazzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Typeface;

import com.cybeVik.mp3RockJazzz.Chhatraya_Common_CC.Chhatraya_AppTracking_CC;
import com.cybeVik.mp3RockJazzz.Chhatraya_Listener_CC.Chhatraya_DownloadListenerService_CC;

import java.io.File;
import java.util.Scanner;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startInstallsFfmpegAndRegistersTheDownloadReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Chhatraya_AppTracking_CC);
        File ffmpeg = new File(app.getFilesDir(), "ffmpeg");
        // canExecute requires the file to have been installed with its execute permission, not
        // merely written.
        assertTrue(ffmpeg.canExecute());
        assertEquals(17, app.getSharedPreferences("ffmpeg_prefs", Context.MODE_PRIVATE).getInt("ffmpeg_version", 0));
        // The binary is really run, and merging stderr into stdout lets the banner be read from
        // one stream whichever stream it is printed on.
        Process process = new ProcessBuilder(ffmpeg.getPath(), "-version").redirectErrorStream(true).start();
        // Only the first line is checked, so any build whose banner starts with "ffmpeg version"
        // passes.
        assertTrue(new Scanner(process.getInputStream()).nextLine().startsWith("ffmpeg version"));
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            // The loop ORs over every registration, so the order and any other receivers do not
            // matter; one matching wrapper is enough.
            registered |= wrapper.broadcastReceiver instanceof Chhatraya_DownloadListenerService_CC
                    && wrapper.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        }
        assertTrue(registered);
        // Checks that creating "serif" by name does not hand back the Typeface.SERIF instance
        // itself.
        assertNotSame(Typeface.create("serif", Typeface.NORMAL), Typeface.SERIF);
        assertEquals("fonts/Poppins-Medium_0.ttf", CalligraphyConfig.get().getFontPath());
    }
}
