package d.m.a.n;

import android.os.Build;

public class SdkFlags {
    // Before Android 10 public directories are addressed by path.
    public static boolean legacyStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
}
