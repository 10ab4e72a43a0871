package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

/**
 * Stands in for the ad SDK's ad loader interface (a binder in the SDK): b2 takes a request parcel.
 */
public interface c0 {
    void b2(c3 request) throws RemoteException;
}
