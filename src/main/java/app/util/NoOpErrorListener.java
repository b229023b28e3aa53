package app.util;

import d.b.c.p;
import d.b.c.t;

public final class NoOpErrorListener implements p.a_2 {
    @Override
    public void a(t volleyError) {
    }
}
