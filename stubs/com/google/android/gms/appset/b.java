package com.google.android.gms.appset;

/**
 * Stands in for Play services' app set ID info (AppSetIdInfo): the ID and its scope (1 app,
 * 2 developer).
 */
public final class b {
    private final String a;
    private final int b;

    public b(String id, int scope) {
        this.a = id;
        this.b = scope;
    }

    public final String a() {
        return this.a;
    }
}
