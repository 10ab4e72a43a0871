package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stands in for the ad SDK's logger: e for errors (gms/ads d), f for information (internal/ads ll).
 */
public final class ht {
    public static void e(final String message, final Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void f(final String message) {
        Log.i("Ads", message);
    }
}
