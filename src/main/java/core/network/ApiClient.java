package core.network;

import app.config.AppConfig;
import retrofit2.Retrofit;

/**
 * The HD API's Retrofit client and the decryption of its replies.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            // Callbacks on the main thread, as Retrofit does on a device (the JVM of the tests too).
            final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
            retrofit = new Retrofit.Builder().baseUrl(AppConfig.apiBaseUrl).callbackExecutor(main::post).build();
        }
        return retrofit;
    }

    /** Each character XOR the key's characters, the key repeated; the callers undo the Base64 first. */
    public static String decrypt(String text, String key) {
        StringBuilder plain = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            plain.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));
        }
        return plain.toString();
    }
}
