package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

/**
 * Stands in for Play services' task API call builder. Features, their resolution and the method
 * key only matter to Play services itself, so the stand-in keeps just the call.
 */
public final class l {
    private k a;

    l() {
    }

    public final m a() {
        // Builds with no call set too; Play services' builder rejects that.
        return new m(this.a);
    }

    public final void b(k call) {
        this.a = call;
    }

    public final void c() {
    }

    public final void d(Feature... features) {
    }

    public final void e() {
    }
}
