package com.cybeVik.mp3RockJazzz.Chhatraya_Common_CC;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import b.b.k.l_2;
import b.w.a_2;

import com.facebook.ads.AudienceNetworkAds;
import com.cybeVik.mp3RockJazzz.Chhatraya_Listener_CC.Chhatraya_DownloadListenerService_CC;
import com.cybeVik.mp3RockJazzz.R;

import d.o.f2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import k.a.a.g_2;
import k.a.a.h_2;
import k.a.a.j_2;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Tied to the process lifetime: onCreate registers the download receiver, swaps fonts, prepares
 * the ffmpeg binary and starts the ad and font libraries.
 */
public class Chhatraya_AppTracking_CC extends b.w.b_2 {



    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a_2.f(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Registered in code rather than in a manifest, so completion broadcasts are handled only
        // while this process is alive.
        registerReceiver(new Chhatraya_DownloadListenerService_CC(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        try {
            final Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/robotolight.ttf");
            // Replaces the static Typeface.SERIF by reflection so serif text uses the asset font;
            // a missing asset or field is ignored silently.
            final Field staticField = Typeface.class.getDeclaredField("SERIF");
            staticField.setAccessible(true);
            staticField.set(null, typeface);

        } catch (Exception e) {

        }

        // :::::::::::::::::::::::::::::::::::::: Ffmpeg Start Here :::::::::::::::::::::::::::::::::::://
        SharedPreferences sharedPreferences = getSharedPreferences("defaultPreferences", Context.MODE_PRIVATE);

        // Only an existing false value is written back here; while the key is absent, firstStart
        // stays true and the setup below runs on every start.
        boolean firstStart = sharedPreferences.getBoolean("isFirstRun", true);

        if(!firstStart) {
            sharedPreferences.edit().putBoolean("isFirstRun", false).apply();
        }

        // Any failure below skips the rest of the ffmpeg setup
        ffmpegSetup:
        if (firstStart) {
            // Created only once per process; later uses reuse the instance stored in h_2.c.
            if (h_2.c == null) {
                h_2.c = new h_2(new g_2(this));
            }
            h_2 mFfmpeg = h_2.c;

            k.a.a.b_2 identifiedArch;

            j_2.a("Build.CPU_ABI : " + Build.CPU_ABI);
            // 64-bit ABIs reuse their family's binary: x86_64 takes the x86 asset and arm64-v8a
            // the ARMv7 one. Any other ABI skips the copy and chmod entirely.
            switch (Build.CPU_ABI) {
                case "x86":
                case "x86_64":
                    identifiedArch = k.a.a.b_2.x86;
                    break;
                case "arm64-v8a":
                case "armeabi-v7a":
                    identifiedArch = k.a.a.b_2.ARMv7;
                    break;
                default:
                    identifiedArch = k.a.a.b_2.NONE;
                    break;
            }

            if (identifiedArch == k.a.a.b_2.NONE) {
                if (j_2.b) {
                    Log.e(j_2.a, "arch not supported");
                }
            } else {
                File ffmpegFile = new File(((g_2) mFfmpeg.a).a.getFilesDir(), "ffmpeg");
                SharedPreferences sharedPreferences2 = ((g_2) mFfmpeg.a).a.getSharedPreferences("ffmpeg_prefs", 0);
                int availableFFmpegVersion = sharedPreferences2.getInt("ffmpeg_version", 0);
                // Copies again when the file is missing or the stored version is below 17. Version
                // 17 is stored only after a full write, so a failed copy is retried on the next
                // run.
                if (!ffmpegFile.exists() || availableFFmpegVersion < 17) {
                    // The asset path is "<dir>/ffmpeg": "x86/ffmpeg" for x86 and x86_64,
                    // "arm/ffmpeg" otherwise.
                    String assetsBinaryFile = "arm/";
                    if (identifiedArch == k.a.a.b_2.x86) {
                        assetsBinaryFile = "x86/";
                    }
                    j_2.a("file does not exist, creating it...");
                    try {
                        InputStream inputStream = ((g_2) mFfmpeg.a).a.getAssets().open(assetsBinaryFile + "ffmpeg");
                        boolean written;
                        try {
                            InputStream is = new BufferedInputStream(inputStream);
                            OutputStream os = new FileOutputStream(ffmpegFile);
                            byte[] buffer = new byte[1024];
                            while (true) {
                                // Reads up to 1024 bytes at a time until read returns -1; a short
                                // read writes only the bytes it got.
                                int celly = is.read(buffer, 0, 1024);
                                if (celly < 0) {
                                    break;
                                }
                                os.write(buffer, 0, celly);
                            }
                            os.flush();
                            os.close();
                            is.close();
                            written = true;
                        } catch (IOException ex) {
                            j_2.b("error while writing ff binary file", ex);
                            written = false;
                        }
                        if (!written) {
                            break ffmpegSetup;
                        }
                        j_2.a("successfully wrote ffmpeg file!");
                        sharedPreferences2.edit().putInt("ffmpeg_version", 17).apply();
                    } catch (IOException e) {
                        j_2.b("error while opening assets", e);
                        break ffmpegSetup;
                    }
                }
                if (!ffmpegFile.canExecute()) {
                    try {
                        try {
                            // The chmod runs first; setExecutable is tried only if the file still
                            // isn't executable afterwards.
                            Runtime.getRuntime().exec("chmod -R 777 " + ffmpegFile.getAbsolutePath()).waitFor();
                        } catch (InterruptedException e3) {
                            j_2.b("interrupted exception", e3);
                            break ffmpegSetup;
                        } catch (IOException e4) {
                            j_2.b("io exception", e4);
                            break ffmpegSetup;
                        }
                        if (!ffmpegFile.canExecute() && !ffmpegFile.setExecutable(true)) {
                            if (j_2.b) {
                                Log.e(j_2.a, "unable to make executable");
                            }
                            break ffmpegSetup;
                        }
                    } catch (SecurityException e5) {
                        j_2.b("security exception", e5);
                        break ffmpegSetup;
                    }
                }
                j_2.a("ffmpeg is ready!");
            }
        }


        // :::::::::::::::::::::::::::::::::::::: Ffmpeg End Here :::::::::::::::::::::::::::::::::::://

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        AudienceNetworkAds.initialize(this);
        // Text views without their own fontPath attribute fall back to this default font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Poppins-Medium_0.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());



        f2.g_2 initBuilder = f2.I(this);
        initBuilder.b = new EmptyCallback();
        initBuilder.e = true;

        initBuilder.a();

        Context app = getApplicationContext();
        // Runs after the earlier SERIF swap, so when both succeed, SERIF ends up as fofo.ttf.
        try {
            Typeface font = Typeface.createFromAsset(app.getAssets(), "fonts/fofo.ttf");
            Field myField = Typeface.class.getDeclaredField("SERIF");
            myField.setAccessible(true);
            myField.set(null, font);
        } catch (Exception e) {
            Log.d("font matters : ", "Can not set custom font " + "fonts/fofo.ttf" + " instead of " + "SERIF");
        }

        l_2.l(true);

    }

    public class EmptyCallback implements f2.q {


    }
}
