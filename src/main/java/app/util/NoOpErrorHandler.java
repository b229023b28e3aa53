package app.util;

import d.b.c.p;
import d.b.c.t;

public final class NoOpErrorHandler implements p.a_2 {
    @Override
    public void a(t error) {
        // No operation - silently handle errors
    }
}
