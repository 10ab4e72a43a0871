package com.google.android.gms.appset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for Play services' app set ID request (AppSetIdRequestParams), as a parcelable of its
 * two strings.
 */
public final class zza implements Parcelable {
    private final String a;
    private final String b;

    public zza(String first, String second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Plain strings in order, not Play services' SafeParcelable layout.
        parcel.writeString(this.a);
        parcel.writeString(this.b);
    }
}
