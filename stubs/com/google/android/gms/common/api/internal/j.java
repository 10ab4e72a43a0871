package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stands in for Play services' connection-failed listener.
 */
public interface j {
    void b(ConnectionResult result);
}
