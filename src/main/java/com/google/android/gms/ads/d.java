/*
 * Sends an ad request through the c0 loader for a stored context. Method a converts the request's
 * e2 into a c3 payload and calls b2 directly. When both the hg.c flag and the ef.f9 setting are
 * true, it instead hands a p task to the xs.b executor and returns at once. A RemoteException from
 * the loader is logged, not rethrown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.c0;
import com.google.android.gms.ads.internal.client.c3;
import com.google.android.gms.ads.internal.client.e2;
import com.google.android.gms.internal.ads.ef;
import com.google.android.gms.internal.ads.hg;
import com.google.android.gms.internal.ads.ht;
import com.google.android.gms.internal.ads.xs;

public final class d
{
    private final c0 b;
    private final Context a;
    
    d(final Context context, final c0 loader) {
        this.a = context;
        this.b = loader;
    }
    
    public final void a(final f adRequest) {
        final e2 request = adRequest.a;
        final Context context = this.a;
        ef.a(context);
        // Loads on a background executor when both flags allow it
        if (((Boolean)hg.c.k()).booleanValue() && (Boolean)com.google.android.gms.ads.internal.client.r.c().b(ef.f9)) {
            xs.b.execute(new p(0, this, request));
            return;
        }
        try {
            this.b.b2(c3.a(context, request));
        }
        catch (RemoteException ex) {
            ht.e("Failed to load ad.", ex);
        }
    }
    
    /**
     * Same load as the direct path of a, without the ef.a call or the flag check.
     */
    final void b(final e2 request) {
        try {
            this.b.b2(c3.a(this.a, request));
        }
        catch (RemoteException ex) {
            ht.e("Failed to load ad.", ex);
        }
    }
}
