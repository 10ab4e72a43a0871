package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stands in for the ad SDK's flag registry. a(context) loads server-set values in the SDK; with
 * no server here the flags keep their defaults. f9 is the flag gms/ads d reads through r.
 */
public final class ef {
    public static final hg f9 = new hg(Boolean.FALSE);

    public static void a(final Context context) {
    }
}
