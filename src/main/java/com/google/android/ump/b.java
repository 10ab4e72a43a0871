/*
 * Holds one boolean fixed at construction; the builder argument is not stored.
 */
package com.google.android.ump;

public final class b {

    private final boolean a;

    b(boolean enabled, a builder) {
        this.a = enabled;
    }

    public final boolean a() {
        return this.a;
    }
}
