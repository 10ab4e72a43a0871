package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for Play services' sign-in callback data; no sign-in runs here, so it carries no data.
 */
public final class zag implements Parcelable {
    public static final Parcelable.Creator<zag> CREATOR = new Parcelable.Creator<zag>() {
        @Override
        public zag createFromParcel(Parcel parcel) {
            return new zag();
        }

        @Override
        public zag[] newArray(int size) {
            return new zag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
