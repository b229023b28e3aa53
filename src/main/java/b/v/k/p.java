package b.v.k;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

/**
 * The app's own static helpers that the screens share: the network check, the HTTP GET and the
 * message toast.
 */
public class p {
    /** Whether the device has a connected network. */
    public static boolean K0(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The body of a GET on url, or null when the request fails. */
    public static String j0(String url) {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return null;
        }
    }

    /** Shows message; duration 1 is long, 0 short; the type (3: error) is not drawn apart. */
    public static void Z0(Context context, String message, int duration, int type) {
        Toast.makeText(context, message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
