package com.google.android.gms.common.api;

/**
 * Stands in for Play services' API client (Api.Client): a client that connects to its service.
 */
public interface c {
    void connect();
}
