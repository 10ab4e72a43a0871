package com.google.android.gms.common.api;

/**
 * Stands in for Play services' API options (Api.ApiOptions); d is the API that takes none.
 */
public final class b {
    public static final b d = new b();
}
