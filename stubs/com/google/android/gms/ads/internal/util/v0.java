package com.google.android.gms.ads.internal.util;

import android.util.Log;

/**
 * Stands in for the ad SDK's logger: k writes a verbose line.
 */
public final class v0 {
    public static void k(final String message) {
        Log.v("Ads", message);
    }
}
