/*
 * Binder stub that receives the app set ID result. On transaction 1 it reads an optional Status
 * and an optional zzc, converts the zzc into an appset.b using g() and d(), and completes the task
 * source held by the subclass l. The task gets the result when status.u() is true and a d
 * exception built from the status when it is false.
 */
package com.google.android.gms.internal.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;

public abstract class c extends Binder implements d, IInterface {
    /**
     * Registering the descriptor lets queryLocalInterface find this object in-process and gives
     * enforceInterface a token to check against.
     */
    public c() { this.attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback"); }

    @Override
    public final IBinder asBinder() { return this; }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder itself.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return handled;
            }
        } else {
            // Incoming data without the matching interface token is rejected here before anything
            // is read.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        // Every code other than 1 returns false. This includes system codes that super.onTransact
        // did not handle.
        if (code != 1) {
            handled = false;
        } else {
            Parcelable.Creator<Status> statusCreator = Status.CREATOR;
            int ignored = a.a;
            // Each parcelable is preceded by an int flag, with 0 meaning null, so reads must
            // follow the writer's order: status flag and body first, then info flag and body.
            Status status = data.readInt() == 0 ? null : statusCreator.createFromParcel(data);
            Parcelable.Creator<zzc> infoCreator = zzc.CREATOR;
            zzc info = data.readInt() == 0 ? null : infoCreator.createFromParcel(data);

            // The cast relies on every instance being an l, which holds the task source.
            l callback = (l) this;
            com.google.android.gms.appset.b result = null;
            // When no info was sent, the result stays null and is still delivered to a successful
            // task.
            if (info != null) {
                result = new com.google.android.gms.appset.b(info.g(), info.d());
            }

            if (status.u()) {
                callback.m.c(result);
            } else {
                callback.m.b(new com.google.android.gms.common.api.d(status));
            }
        }

        return handled;
    }
}
