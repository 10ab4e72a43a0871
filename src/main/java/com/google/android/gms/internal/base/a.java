/*
 * Client-side Binder proxy base that holds a remote IBinder and an interface descriptor. W returns
 * a request parcel that already starts with that descriptor; a subclass writes its arguments into
 * it and passes it to a0 for a two-way call with code 12, or to d0 for a one-way call with code 1.
 * Both calls recycle the request parcel, so it must not be reused after either call returns.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class a implements IInterface {

    private final IBinder m;

    private final String n;

    protected a(IBinder iBinder, String str) {
        this.m = iBinder;
        this.n = str;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.m;
    }

    protected final Parcel W() {
        Parcel parcelObtain = Parcel.obtain();
        // The token lets the receiving side's enforceInterface check that the parcel is meant for
        // this descriptor.
        parcelObtain.writeInterfaceToken(this.n);
        return parcelObtain;
    }

    protected final void a0(Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.m.transact(12, parcel, parcelObtain, 0);
            // readException rethrows any exception the remote side wrote into the reply; nothing
            // else is read from the reply here.
            parcelObtain.readException();
        } finally {
            parcel.recycle();
            parcelObtain.recycle();
        }
    }

    /**
     * One-way call with code 1. There is no reply parcel, so remote
     * exceptions never come back here.
     */
    protected final void d0(Parcel parcel) {
        try {
            try {
                this.m.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally, and the throw statement only satisfies the
            // compiler's flow check.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
