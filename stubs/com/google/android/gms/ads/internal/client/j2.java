package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.b;

/**
 * Stands in for the ad SDK's process-wide entry (d()) and its initialization: with nothing to
 * reach, i completes at once and tells the listener on the main thread.
 */
public final class j2 {
    private static final j2 instance = new j2();

    public static j2 d() {
        return instance;
    }

    /**
     * The context is ignored here, whereas the ad SDK's initialization uses it to start its
     * services before calling back.
     */
    public void i(final Context context, final b listener) {
        new Handler(Looper.getMainLooper()).post(listener::a);
    }
}
