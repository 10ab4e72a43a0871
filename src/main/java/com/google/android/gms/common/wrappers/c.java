/*
 * Hands out one lazily created b per process, built under a lock on the static c instance. The
 * first caller's application context, or its own context when that is null, is kept for every
 * later call.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;

public final class c {
    private static c b = new c();
    private b a = null;

    public static b a(Context context) {
        c provider = b;
        b helper;
        synchronized (provider) {
            if (provider.a == null) {
                provider.a = new b(context.getApplicationContext() != null
                        ? context.getApplicationContext()
                        : context);
            }
            helper = provider.a;
        }
        return helper;
    }
}
