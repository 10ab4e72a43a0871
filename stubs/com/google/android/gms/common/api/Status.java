package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for Play services' Status: the outcome code of a call (0 or less is success) and its
 * message, as a parcelable.
 */
public final class Status implements Parcelable {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            String message = parcel.readString();
            return new Status(message, parcel.readInt());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final String a;
    final int b;

    public Status(String message, int code) {
        this.a = message;
        this.b = code;
    }

    public boolean u() {
        return this.b <= 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.a);
        parcel.writeInt(this.b);
    }

    @Override
    public String toString() {
        // Prints the bare code and message; Play services' Status names the code and lists its
        // resolution too.
        return this.a == null ? String.valueOf(this.b) : this.b + ": " + this.a;
    }
}
