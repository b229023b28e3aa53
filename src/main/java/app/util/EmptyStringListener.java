package app.util;

import d.b.c.p;

public final class EmptyStringListener implements p.b_2 {
    @Override
    public void a(Object o) {
    }
}
