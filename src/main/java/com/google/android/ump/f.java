/*
 * Holds a string, a flag and a b result. The copy constructor copies all three field values, and
 * c() only clears the flag.
 */
package com.google.android.ump;

public final class f {

    private String b;

    private boolean a;

    private b c;

    public f() {
    }

    public f(f other) {
        this.a = other.a;
        this.b = other.b;
        this.c = other.c;
    }

    public final b a() {
        return this.c;
    }

    public final boolean b() {
        return this.a;
    }

    public final void c() {
        this.a = false;
    }

    public final String d() {
        return this.b;
    }
}
