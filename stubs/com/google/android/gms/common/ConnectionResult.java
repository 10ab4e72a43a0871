package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for Play services' ConnectionResult: the code a client's connection to Play services
 * ends with (0 success, 1 service missing, 2 update required, 3 disabled), as a parcelable.
 */
public final class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel parcel) {
            return new ConnectionResult(parcel.readInt());
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    private final int a;

    public ConnectionResult(int code) {
        this.a = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.a);
    }

    @Override
    public String toString() {
        // Shows the bare code; Play services' version names the status and adds its resolution and
        // message.
        return "ConnectionResult{" + this.a + "}";
    }
}
