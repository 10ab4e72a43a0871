/*
 * Binder interface with three calls, each taking a Bundle and an n11 callback; m3 also takes a
 * name string.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface l11 extends IInterface {
  void H1(Bundle bundle, n11 callback) throws RemoteException;

  void m3(String name, Bundle bundle, n11 callback) throws RemoteException;

  void o2(Bundle bundle, n11 callback) throws RemoteException;
}
