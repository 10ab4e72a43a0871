package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

/**
 * Stands in for Play services' task API call: the remote call to run on a connected client.
 */
public final class m {
    private final k a;

    m(k call) {
        this.a = call;
    }

    public static l a() {
        return new l();
    }

    /**
     * Runs the call on the connected client; a RemoteException fails the task.
     */
    public final void b(com.google.android.gms.common.api.c client, com.google.android.gms.tasks.h source) {
        try {
            this.a.a(client, source);
        } catch (RemoteException e) {
            source.b(e);
        }
    }
}
