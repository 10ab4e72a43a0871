/*
 * Holds one static int, 0 until something sets it; the private constructor allows no instances.
 */
package com.google.android.gms.internal.appset;

/**
 * Parcel helper of this package. Callers read a before they write or read a parcel, which loads
 * this class first; its value is not used.
 */
public final class a {
    public static int a;

    private a() {
    }
}
