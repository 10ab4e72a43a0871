/*
 * Builder for f. Every setter forwards to a single d2, and c returns a new f whose e2 is built
 * from that d2. The constructor passes a fixed string to r, the same method that d calls.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.client.d2;

import java.util.Date;

public final class e
{
    protected final d2 a;
    
    public e() {
        (this.a = new d2()).r("B3EEABB8EE11C2BE770B684D95219ECB");
    }
    
    public final void a(final String s) {
        this.a.p(s);
    }
    
    public final void b(final Bundle bundle) {
        final d2 builder = this.a;
        builder.q(bundle);
        // The class comparison is always true, so only the _emulatorLiveAds flag in the bundle
        // decides whether s is called.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            builder.s();
        }
    }
    
    public final f c() {
        return new f(this);
    }
    
    public final void d(final String s) {
        this.a.r(s);
    }
    
    public final void e(final Date date) {
        this.a.t(date);
    }
    
    public final void f(final int n) {
        this.a.a(n);
    }
    
    public final void g(final boolean b) {
        this.a.b(b);
    }
    
    public final void h(final boolean b) {
        this.a.c(b);
    }
}
