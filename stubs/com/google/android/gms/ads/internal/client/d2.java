package com.google.android.gms.ads.internal.client;

import android.os.Bundle;

import java.util.Date;

/**
 * Stands in for the ad SDK's ad request builder state that gms/ads e fills. Each setter keeps its
 * value under its own letter; e2 copies them into the built request.
 */
public final class d2 {
    String p;
    String r;
    Bundle q;
    boolean s;
    Date t;
    int a;
    boolean b;
    boolean c;

    public void p(final String value) {
        this.p = value;
    }

    public void r(final String value) {
        this.r = value;
    }

    public void q(final Bundle extras) {
        this.q = extras;
    }

    public void s() {
        this.s = true;
    }

    public void t(final Date date) {
        this.t = date;
    }

    public void a(final int value) {
        this.a = value;
    }

    public void b(final boolean value) {
        this.b = value;
    }

    public void c(final boolean value) {
        this.c = value;
    }
}
