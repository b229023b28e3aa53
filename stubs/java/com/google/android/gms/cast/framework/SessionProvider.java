// Stand-in for the Cast framework's SessionProvider: a source of sessions other than Cast.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
