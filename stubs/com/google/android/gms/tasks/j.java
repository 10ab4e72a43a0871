package com.google.android.gms.tasks;

/**
 * Stands in for Play services' Tasks helpers.
 */
public final class j {
    private j() {
    }

    /** A task already failed with exception. */
    public static g b(Exception exception) {
        h source = new h();
        source.b(exception);
        return source.a();
    }
}
