/*
 * Proxy for IAppSetService. W sends transaction 1 carrying the token, the request and the callback
 * binder, waits for the reply only to surface remote exceptions, and rethrows every failure
 * unchecked.
 */
package com.google.android.gms.internal.appset;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.appset.zza;

public final class e implements IInterface {
    private final IBinder m;

    e(IBinder remote) {
        this.m = remote;
    }

    public final void W(zza request, d callback) {
        try {
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int ignored = a.a;
            // The int 1 flags a non-null parcelable before its body, the same convention c uses
            // when reading.
            parcel.writeInt(1);
            request.writeToParcel(parcel, 0);
            // The cast works for c instances because c extends Binder.
            parcel.writeStrongBinder((IBinder) callback);
            Parcel reply = Parcel.obtain();
            try {
                this.m.transact(1, parcel, reply, 0);
                reply.readException();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final IBinder asBinder() { return m; }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
