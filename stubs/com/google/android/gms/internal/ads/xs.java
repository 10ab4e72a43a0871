package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stands in for the ad SDK's background executor b.
 */
public final class xs {
    public static final Executor b = Executors.newSingleThreadExecutor();
}
