/*
 * Pairs with a writer that puts an int flag before an optional parcelable: the flag is always
 * consumed, and the creator reads the body for any non-zero flag.
 */
package com.google.android.gms.internal.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers for the binder stubs of this package.
 */
public final class c {
    private c() {
    }

    /**
     * Reads a parcelable written after an int flag, 0 meaning null.
     */
    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
