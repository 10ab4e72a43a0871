package com.google.android.gms.appset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for Play services' parcelled app set ID answer: the ID (g) and its scope (d).
 */
public final class zzc implements Parcelable {
    public static final Parcelable.Creator<zzc> CREATOR = new Parcelable.Creator<zzc>() {
        @Override
        public zzc createFromParcel(Parcel parcel) {
            String id = parcel.readString();
            return new zzc(id, parcel.readInt());
        }

        @Override
        public zzc[] newArray(int size) {
            return new zzc[size];
        }
    };

    private final String a;
    private final int b;

    public zzc(String id, int scope) {
        this.a = id;
        this.b = scope;
    }

    public final int d() {
        return this.b;
    }

    public final String g() {
        return this.a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Plain fields in order, not the SafeParcelable layout with field headers that Play
        // services writes.
        parcel.writeString(this.a);
        parcel.writeInt(this.b);
    }
}
