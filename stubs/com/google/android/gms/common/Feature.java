package com.google.android.gms.common;

/**
 * Stands in for Play services' Feature: a named capability that a client or a call asks of the
 * service.
 */
public class Feature {
    private final String a;

    /**
     * Play services' Feature also has a version.
     */
    public Feature(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        return this.a;
    }
}
