package com.google.android.gms.common.api;

/**
 * Stands in for Play services' API descriptor (Api): the API's name and the builder of its
 * client. The client key it is built with only matters to Play services' client cache, which the
 * stand-in has not.
 */
public final class a {
    private final String a;
    final com.google.android.gms.common.wrappers.a b;

    public a(String name, com.google.android.gms.common.wrappers.a builder, androidx.browser.customtabs.a key) {
        this.a = name;
        this.b = builder;
    }

    @Override
    public String toString() {
        return this.a;
    }
}
