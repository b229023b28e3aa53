package app.database;

import d.b.c.p;
import d.b.c.t;

/**
 * Ignores every error; the repository argument is not stored.
 */
public class SyncErrorListener implements p.a_2 {
    public SyncErrorListener(HistoryRepository historyRepository) {}

    @Override
    public void a(t error) {
    }
}
