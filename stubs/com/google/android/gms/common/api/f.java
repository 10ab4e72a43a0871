package com.google.android.gms.common.api;

/**
 * Stands in for Play services' GoogleApi settings; b is the default one.
 */
public final class f {
    public static final f b = new f();
}
