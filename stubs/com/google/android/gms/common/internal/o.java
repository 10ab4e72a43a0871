package com.google.android.gms.common.internal;

/**
 * Stands in for Play services' argument checks: e throws NullPointerException with the message
 * when the reference is null, and returns it otherwise.
 */
public final class o {
    public static <T> T e(final T reference, final Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
