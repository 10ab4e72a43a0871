package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.hg;

/**
 * Stands in for the ad SDK's flag reader: b(flag) gives the flag's current value.
 */
public final class r {
    private static final r instance = new r();

    public static r c() {
        return instance;
    }

    public Object b(final hg flag) {
        return flag.k();
    }
}
