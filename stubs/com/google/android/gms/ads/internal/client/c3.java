package com.google.android.gms.ads.internal.client;

import android.content.Context;

/**
 * Stands in for the ad SDK's request parcel: a(context, request) pairs the request with the
 * asking app's package.
 */
public final class c3 {
    public final String packageName;
    public final e2 request;

    private c3(final String packageName, final e2 request) {
        this.packageName = packageName;
        this.request = request;
    }

    public static c3 a(final Context context, final e2 request) {
        return new c3(context.getPackageName(), request);
    }
}
