package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

/**
 * Stands in for Play services' remote call: what a call does with the connected client, completing
 * the task source.
 */
public interface k {
    void a(com.google.android.gms.common.api.c client, com.google.android.gms.tasks.h source) throws RemoteException;
}
