package app.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Static builder of one request's parameters: put them, then build() hands them over and starts
 * the next request empty.
 */
public class RequestParams {
    private static Map<String, String> params = new HashMap<>();

    public static synchronized void put(String key, String value) {
        params.put(key, value);
    }

    public static synchronized Map<String, String> build() {
        Map<String, String> built = params;
        params = new HashMap<>();
        return built;
    }
}
