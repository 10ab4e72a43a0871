package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stands in for the ad SDK's error logger.
 */
public final class ht {
    public static void e(final String message, final Throwable error) {
        Log.e("Ads", message, error);
    }
}
