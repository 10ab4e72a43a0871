package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.os.Looper;

/**
 * Stands in for two Play services pieces under one name: the builder of an API's client
 * (Api.AbstractClientBuilder, e) and the instant-app check (InstantApps, F).
 */
public abstract class a {
    public abstract com.google.android.gms.common.api.c e(
            Context context,
            Looper looper,
            com.google.android.gms.common.internal.i settings,
            com.google.android.gms.common.api.b options,
            com.google.android.gms.common.api.internal.d callbacks,
            com.google.android.gms.common.api.internal.j listener);

    /** Whether this app runs as an instant app, as the PackageManager tells. */
    public static boolean F(Context context) {
        // Needs Android 8.0 for isInstantApp; Play services' check also works on older releases.
        return context.getPackageManager().isInstantApp();
    }
}
