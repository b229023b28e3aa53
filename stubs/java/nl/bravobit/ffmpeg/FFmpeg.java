// Stand-in for the FFmpeg-Android library (not served here). The library installs an ffmpeg
// binary from the app's assets; here the assets hold a script that runs the machine's ffmpeg.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FFmpeg {
    private static final int VERSION = 17;
    private final Context context;

    private FFmpeg(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FFmpeg getInstance(Context context) {
        return new FFmpeg(context);
    }

    /** Copies "x86/ffmpeg" or "arm/ffmpeg" from the assets to files/ffmpeg and makes it executable. */
    public boolean isSupported() {
        String abi = Build.CPU_ABI;
        String dir = abi.startsWith("x86") ? "x86/" : abi.startsWith("arm") ? "arm/" : null;
        if (dir == null) {
            Log.e("FFmpeg", "arch not supported: " + abi);
            return false;
        }
        File binary = new File(context.getFilesDir(), "ffmpeg");
        SharedPreferences prefs = context.getSharedPreferences("ffmpeg_prefs", Context.MODE_PRIVATE);
        if (!binary.exists() || prefs.getInt("ffmpeg_version", 0) < VERSION) {
            try (InputStream in = context.getAssets().open(dir + "ffmpeg");
                 OutputStream out = new FileOutputStream(binary)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.e("FFmpeg", "error while writing ff binary file", e);
                return false;
            }
            prefs.edit().putInt("ffmpeg_version", VERSION).apply();
        }
        return binary.canExecute() || binary.setExecutable(true);
    }

    /**
     * Runs the installed binary with cmd on a background thread; the handler hears the start, the
     * output (success on exit code 0, else failure) and the finish on the main thread.
     */
    public void execute(final String[] cmd, final FFcommandExecuteResponseHandler handler) {
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        handler.onStart();
        new Thread(() -> {
            String output;
            boolean ok;
            try {
                java.util.List<String> args = new java.util.ArrayList<>();
                args.add(new File(context.getFilesDir(), "ffmpeg").getPath());
                java.util.Collections.addAll(args, cmd);
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                process.getOutputStream().close();
                java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = process.getInputStream().read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                ok = process.waitFor() == 0;
                output = text.toString("UTF-8");
            } catch (IOException | InterruptedException e) {
                ok = false;
                output = String.valueOf(e);
            }
            final boolean success = ok;
            final String message = output;
            main.post(() -> {
                if (success) {
                    handler.onSuccess(message);
                } else {
                    handler.onFailure(message);
                }
                handler.onFinish();
            });
        }).start();
    }
}
