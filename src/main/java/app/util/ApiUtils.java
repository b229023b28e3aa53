package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The HD API's helpers: the network check, the request time and token, the device text of the
 * user agent.
 */
public class ApiUtils {
    private static final Map<String, Long> stored = new HashMap<>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The request time, in seconds. */
    public static long getCurrentTime(Context context) {
        return System.currentTimeMillis() / 1000;
    }

    /** The request token: MD5 hex of key and time. */
    public static String createToken(String key, long time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((key + time).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void putLong(String key, long value) {
        stored.put(key, value);
    }

    /** Maker and model, for the user agent. */
    public static String deviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The key stored for the share address, or null when none is stored. */
    public static String getStoredKey(Context context) {
        return context.getSharedPreferences("defaultPreferences", Context.MODE_PRIVATE).getString("key", null);
    }

    /**
     * The code keeps this address hidden and decodes it here at run time. No decoder is written,
     * so there is no address: callers end in their own fallback.
     */
    public static String buildBaseUrl(String key, String secret, String encodedUrl) {
        throw new UnsupportedOperationException("hidden address: not decoded");
    }
}
