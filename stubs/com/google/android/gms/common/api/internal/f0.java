package com.google.android.gms.common.api.internal;

import com.google.android.gms.signin.internal.zak;

/**
 * Stands in for Play services' sign-in connection helper: receives the sign-in response.
 */
public interface f0 {
    void e2(zak response);
}
