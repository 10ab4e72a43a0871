package com.google.android.gms.ads.internal.client;

import android.os.Bundle;

import java.util.Date;

/**
 * Stands in for the ad SDK's built ad request: the values of a d2 at the time it is built.
 */
public final class e2 {
    public final String p;
    public final String r;
    public final Bundle q;
    public final boolean s;
    public final Date t;
    public final int a;
    public final boolean b;
    public final boolean c;

    public e2(final d2 builder) {
        this.p = builder.p;
        this.r = builder.r;
        this.q = builder.q;
        this.s = builder.s;
        this.t = builder.t;
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
    }
}
