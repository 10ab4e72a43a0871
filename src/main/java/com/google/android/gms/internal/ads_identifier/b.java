/*
 * Client proxy that sends calls over the IBinder m under the IAdvertisingIdService interface
 * token. Each public method builds a request parcel, sends it through W with a transaction code,
 * reads one value from the reply and recycles the reply itself.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class b implements d, IInterface {
  private final IBinder m;

  b(IBinder remote) {
    this.m = remote;
  }

  /**
   * Sends the request synchronously (flag 0) and returns the reply, which the caller owns and must
   * recycle. The request is always recycled in finally, so callers must not touch it afterwards.
   * readException rethrows an exception reported by the remote side.
   */
  protected final Parcel W(Parcel parcel, int type) throws RemoteException {
    Parcel obtainedParcel = Parcel.obtain();
    try {
      m.transact(type, parcel, obtainedParcel, 0);
      obtainedParcel.readException();
    } catch (RuntimeException runtimeException) {
      // On a RuntimeException the reply is recycled before rethrowing, because no caller receives
      // it.
      obtainedParcel.recycle();
      throw runtimeException;
    } finally {
      parcel.recycle();
    }

    return obtainedParcel;
  }

  /**
   * Transaction 1 returns a string read straight from the reply.
   */
  public final String a0() throws RemoteException {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    parcel = this.W(parcel, 1);
    String result = parcel.readString();
    parcel.recycle();
    return result;
  }

  @Override
  public final IBinder asBinder() {
    return m;
  }

  public final boolean d0() throws RemoteException {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    parcel = this.W(parcel, 6);
    int ignored = a.a;
    // Transaction 6 encodes its boolean as an int, and any nonzero value counts as true.
    boolean result = parcel.readInt() != 0;
    parcel.recycle();
    return result;
  }

  public final boolean e2() throws RemoteException {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    int ignored = a.a;

    // The int 1 is written as the only argument after the token and before sending transaction 2.
    parcel.writeInt(1);
    parcel = this.W(parcel, 2);
    boolean result = parcel.readInt() != 0;
    parcel.recycle();
    return result;
  }
}
