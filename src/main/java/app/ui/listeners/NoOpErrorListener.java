package app.ui.listeners;

/**
 * Request errors are dropped with no retry, log or UI change.
 */
public final class NoOpErrorListener implements d.b.c.p.a_2 {
    @Override
    public void a(d.b.c.t error) {
    }
}
