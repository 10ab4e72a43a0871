package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.tasks.h;

/**
 * Stands in for Play services' GoogleApi: builds the API's client, connects it to its service in
 * Play services, and runs a call on it once connected. A client that cannot connect fails the
 * call with status 17 (API not connected).
 */
public abstract class g {
    private final Context a;
    private final a b;
    private final b c;

    protected g(Context context, a api, b options, f settings) {
        this.a = context;
        this.b = api;
        this.c = options;
    }

    protected final com.google.android.gms.tasks.g d(com.google.android.gms.common.api.internal.m call) {
        final h source = new h();
        final c[] client = new c[1];
        // Builds and connects a new client per call, never disconnected; Play services reuses one
        // per API.
        client[0] = this.b.b.e(this.a, Looper.getMainLooper(), new com.google.android.gms.common.internal.i(), this.c,
                () -> call.b(client[0], source),
                result -> source.b(new d(new Status(this.b + " " + result, 17))));
        client[0].connect();
        return source.a();
    }
}
