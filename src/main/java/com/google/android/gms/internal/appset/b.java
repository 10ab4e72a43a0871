/*
 * Client for the app set service built on j. It supplies the service interface name, the start
 * action, the feature list from appset.d.b and the version p, and turns the connected binder into
 * the proxy e that j.a calls.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class b extends com.google.android.gms.common.internal.j {
    protected b(Context context, Looper looper, com.google.android.gms.common.internal.i settings,
            com.google.android.gms.common.api.internal.d callbacks,
            com.google.android.gms.common.api.internal.j listener) {
        super(context, looper, 300, settings, callbacks, listener);
    }

    @Override
    protected final String A() { return "com.google.android.gms.appset.internal.IAppSetService"; }

    @Override
    protected final String B() { return "com.google.android.gms.appset.service.START"; }

    @Override
    protected final boolean D() { return true; }

    /**
     * The same value m passes to its availability check before it issues any call.
     */
    @Override
    public final int p() { return 212800000; }

    @Override
    protected final IInterface r(IBinder binder) {
        // A null binder yields a null proxy.
        e proxy = null;
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
            // In-process implementations registered under the interface name are used directly;
            // any other binder is wrapped in e.
            if (localInterface instanceof e) {
                proxy = (e) localInterface;
            } else {
                proxy = new e(binder);
            }
        }
        return proxy;
    }

    @Override
    public final Feature[] t() { return com.google.android.gms.appset.d.b; }
}
