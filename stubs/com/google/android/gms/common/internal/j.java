package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;

/**
 * Stands in for Play services' GmsClient: checks that Play services is there at the client's
 * minimum version, binds to the service that B() starts in the Play services package and hands
 * its binder to r(). A phone without Play services fails the connection with its availability
 * code.
 */
public abstract class j implements com.google.android.gms.common.api.c, ServiceConnection {
    private final Context a;
    private final com.google.android.gms.common.api.internal.d b;
    private final com.google.android.gms.common.api.internal.j c;
    private IInterface d;

    /**
     * The looper, service id and settings are dropped; Play services' client uses the looper to
     * deliver its callbacks.
     */
    protected j(Context context, Looper looper, int serviceId, i settings,
            com.google.android.gms.common.api.internal.d callbacks,
            com.google.android.gms.common.api.internal.j listener) {
        this.a = context;
        this.b = callbacks;
        this.c = listener;
    }

    /** The service interface's descriptor. */
    protected abstract String A();

    /** The action that starts the service. */
    protected abstract String B();

    /** A client option that only Play services reads. */
    protected abstract boolean D();

    /** The minimum Play services version. */
    public abstract int p();

    protected abstract IInterface r(IBinder binder);

    /** The features the client's service offers. */
    public abstract Feature[] t();

    @Override
    public final void connect() {
        int code = com.google.android.gms.common.d.c().d(this.a, p());
        if (code != 0) {
            this.c.b(new ConnectionResult(code));
        } else if (!this.a.bindService(new Intent(B()).setPackage("com.google.android.gms"), this, Context.BIND_AUTO_CREATE)) {
            this.c.b(new ConnectionResult(1));
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.d = r(binder);
        this.b.a();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only drops the service; Play services' client also tells its callbacks the connection
        // was suspended.
        this.d = null;
    }

    /** The connected service. */
    public final IInterface z() {
        if (this.d == null) {
            throw new IllegalStateException("Not connected to " + A());
        }
        return this.d;
    }
}
