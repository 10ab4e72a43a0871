/*
 * Server-side Binder stub for the sign-in callbacks interface named in the constructor. onTransact
 * lets Binder handle system codes and checks the interface token on app codes. Each known code
 * then passes the parcel to c.a with one or two parcelable CREATORs. Only code 8 forwards its
 * result, to e2 on this object cast to f0, while codes 3, 4, 6, 7 and 9 drop theirs. Known codes
 * end with a success reply, and unknown codes return false.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.f0;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class b extends Binder implements IInterface {
    protected b() {
        // attachInterface makes queryLocalInterface return this object for the same descriptor and
        // makes getInterfaceDescriptor, used by enforceInterface below, report it.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions such as ping, and
        // Binder handles those first. App codes must carry the matching interface token or
        // enforceInterface throws.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, parcel, reply, flags)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        // The cast runs before the switch. A subclass that is not a signin.internal.c therefore
        // fails with ClassCastException on any code that gets this far, even one that ends in
        // default.
        com.google.android.gms.signin.internal.c callbacks = (com.google.android.gms.signin.internal.c) this;
        switch (code) {
            case 3:
                c.a(parcel, ConnectionResult.CREATOR);
                c.a(parcel, zaa.CREATOR);
                break;
            case 4:
                c.a(parcel, Status.CREATOR);
                break;
            case 6:
                c.a(parcel, Status.CREATOR);
                break;
            case 7:
                c.a(parcel, Status.CREATOR);
                c.a(parcel, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                zak response = c.a(parcel, zak.CREATOR);
                ((f0) callbacks).e2(response);
                break;
            case 9:
                c.a(parcel, zag.CREATOR);
                break;
            default:
                // Returning false tells Binder the code was not handled, and no reply is written.
                return false;
        }
        // writeNoException marks the reply as a success, so the caller's readException returns
        // quietly.
        reply.writeNoException();
        return true;
    }
}
