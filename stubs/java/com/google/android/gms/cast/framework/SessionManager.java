// Stand-in for the Cast framework's SessionManager. No cast device exists here: startSession and
// endCurrentSession let a test or run start and end a session, and the listeners hear of it.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private CastSession current;

    public CastSession getCurrentCastSession() {
        return current;
    }

    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.add((SessionManagerListener<Session>) listener);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener) {
        listeners.remove(listener);
    }

    /** Connects a new session, as picking a device in the route dialog does. */
    public CastSession startSession() {
        current = new CastSession();
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) {
            l.onSessionStarting(current);
        }
        current.connected = true;
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) {
            l.onSessionStarted(current, "standin-session");
        }
        return current;
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) {
            l.onSessionEnding(session);
        }
        session.connected = false;
        current = null;
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) {
            l.onSessionEnded(session, 0);
        }
    }
}
