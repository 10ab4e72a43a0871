/*
 * Holds a kind, a d and an e2 request. run calls the d's b with the request for kind 0 and does
 * nothing for any other kind.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.e2;

/**
 * The task d.a hands to the background executor. Kind 0, the only one d uses, runs the same load
 * as d.b.
 */
final class p implements Runnable
{
    private final int a;
    private final d b;
    private final e2 c;
    
    p(final int kind, final d loader, final e2 request) {
        this.a = kind;
        this.b = loader;
        this.c = request;
    }
    
    @Override
    public final void run() {
        if (this.a == 0) {
            this.b.b(this.c);
        }
    }
}
