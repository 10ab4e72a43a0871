package com.google.android.gms.common.api;

/**
 * Stands in for Play services' ApiException: a call failed with the given Status.
 */
public class d extends Exception {
    private final Status a;

    public d(Status status) {
        super(status.toString());
        this.a = status;
    }

    public int b() {
        return this.a.b;
    }
}
