/*
 * Request returned by e.c; it holds the e2 built from the builder's d2, which d.a reads through
 * the field.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.e2;

public final class f
{
    protected final e2 a;
    
    protected f(final e builder) {
        this.a = new e2(builder.a);
    }
    
    public final e2 a() {
        return this.a;
    }
}
