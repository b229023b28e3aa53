/*
 * Sets up process-wide state once when the app process starts, on the main thread and before any
 * activity is created. attachBaseContext turns on multidex class loading first. onCreate then
 * registers a download-complete receiver, replaces the SERIF typeface through reflection twice,
 * runs a first-run ffmpeg check, and sets an empty StrictMode VM policy. It finishes by starting
 * the ad, Calligraphy font and OneSignal push SDKs and enabling AppCompat vector support.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_Common_CC;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.cybeVik.mp3RockJazzz.Chhatraya_Listener_CC.Chhatraya_DownloadListenerService_CC;
import com.cybeVik.mp3RockJazzz.R;

import com.onesignal.OneSignal;

import java.lang.reflect.Field;

import nl.bravobit.ffmpeg.FFmpeg;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Chhatraya_AppTracking_CC extends MultiDexApplication {



    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so classes in secondary dex files can load by the time
        // onCreate and the SDK setup below run.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Registered on the application context, so this receiver stays active for the process
        // lifetime and handles every ACTION_DOWNLOAD_COMPLETE broadcast it receives.
        registerReceiver(new Chhatraya_DownloadListenerService_CC(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Reflection overwrites the static Typeface.SERIF, so views asking for the serif family
        // draw this asset font; any failure, such as a missing asset or an inaccessible field, is
        // swallowed silently.
        try {
            final Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/robotolight.ttf");
            final Field serifField = Typeface.class.getDeclaredField("SERIF");
            serifField.setAccessible(true);
            serifField.set(null, typeface);

        } catch (Exception e) {

        }

        // :::::::::::::::::::::::::::::::::::::: Ffmpeg Start Here :::::::::::::::::::::::::::::::::::://
        SharedPreferences sharedPreferences = getSharedPreferences("defaultPreferences", Context.MODE_PRIVATE);

        // A missing key reads as true, so a fresh install counts as a first start.
        boolean firstStart = sharedPreferences.getBoolean("isFirstRun", true);

        if(!firstStart) {
            sharedPreferences.edit().putBoolean("isFirstRun", false).apply();
        }

        if (firstStart) {
            // The returned support flag is discarded here.
            FFmpeg.getInstance(this).isSupported();
        }

        // :::::::::::::::::::::::::::::::::::::: Ffmpeg End Here :::::::::::::::::::::::::::::::::::://

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A builder with no detect or penalty options builds a policy that checks nothing, and it
        // replaces any VM policy set earlier in the process.
        StrictMode.setVmPolicy(builder.build());

        AudienceNetworkAds.initialize(this);
        // Sets the default font path and the view attribute from which Calligraphy reads per-view
        // font paths.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Poppins-Medium_0.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());



        // The opened-notification handler is the nested EmptyCallback, and location prompting is
        // requested automatically; none of this takes effect until init() runs.
        OneSignal.Builder initBuilder = OneSignal.startInit(this);
        initBuilder.setNotificationOpenedHandler(new EmptyCallback());
        initBuilder.autoPromptLocation(true);

        initBuilder.init();

        Context app = getApplicationContext();
        try {
            // A second SERIF override: when both overrides succeed, this font is the one left in
            // place, and when only this one fails the earlier font stays and the failure is only
            // logged.
            Typeface font = Typeface.createFromAsset(app.getAssets(), "fonts/fofo.ttf");
            Field serifField = Typeface.class.getDeclaredField("SERIF");
            serifField.setAccessible(true);
            serifField.set(null, font);
        } catch (Exception e) {
            Log.d("font matters : ", "Can not set custom font " + "fonts/fofo.ttf" + " instead of " + "SERIF");
        }

        // Lets AppCompat load vector drawables from resources when they sit inside other
        // drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    /**
     * Handed to OneSignal as the opened-notification handler; it declares no methods of its own.
     */
    public class EmptyCallback implements OneSignal.NotificationOpenedHandler {


    }
}
