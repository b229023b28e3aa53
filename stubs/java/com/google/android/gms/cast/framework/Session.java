// Stand-in for the Cast framework's Session: a connection to a receiver.
package com.google.android.gms.cast.framework;

public abstract class Session {
    boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
