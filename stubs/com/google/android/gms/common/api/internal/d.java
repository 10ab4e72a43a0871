package com.google.android.gms.common.api.internal;

/**
 * Stands in for Play services' connection callbacks: told when a client has connected.
 */
public interface d {
    void a();
}
