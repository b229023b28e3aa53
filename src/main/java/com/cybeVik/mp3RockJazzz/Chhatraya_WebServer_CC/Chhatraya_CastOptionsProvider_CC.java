/*
 * Builds the Cast framework's options from two parts: the receiver application id taken from
 * AppConfig, and media options that name Chhatraya_ExpandedControlsActivity_CC as the expanded
 * controller screen.
 */
package com.cybeVik.mp3RockJazzz.Chhatraya_WebServer_CC;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.List;

import app.config.AppConfig;

/**
 * The Cast options the manifest names: the receiver application and the expanded controls screen.
 */
public class Chhatraya_CastOptionsProvider_CC implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // The screen is given by its fully qualified class name, which the framework resolves
        // itself when it opens the expanded controls.
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setExpandedControllerActivityClassName(Chhatraya_ExpandedControlsActivity_CC.class.getName())
                .build();
        // The media options must be built first because they are passed into the CastOptions
        // builder.
        return new CastOptions.Builder()
                .setReceiverApplicationId(AppConfig.castReceiverAppId)
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
