// Stand-in for the Cast framework's CastContext: one per process, built from the OptionsProvider
// that the manifest names under OPTIONS_PROVIDER_CLASS_NAME, holding the SessionManager.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext instance;

    private final SessionManager sessionManager = new SessionManager();
    private final CastOptions castOptions;

    private CastContext(CastOptions options) {
        castOptions = options;
    }

    /**
     * The Cast framework requires this call on the main thread; this stub checks no thread and
     * only synchronises the first creation.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                String name = info.metaData == null ? null : info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
                if (name == null) {
                    throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_CLASS_NAME_KEY);
                }
                OptionsProvider provider = (OptionsProvider) Class.forName(name).newInstance();
                // Only getCastOptions is read; the real CastContext also calls
                // getAdditionalSessionProviders, which this stub never does.
                instance = new CastContext(provider.getCastOptions(context.getApplicationContext()));
            } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }
}
