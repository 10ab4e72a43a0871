/*
 * Plays two roles. As the remote call, a casts the client to b, takes its proxy e from z() and
 * sends an empty zza request with an l callback that completes taskSource. As a continuation, r
 * hands the finished task to n.b, which requires m to be an n.
 */
package com.google.android.gms.internal.appset;

import com.google.android.gms.appset.zza;

public final class j implements com.google.android.gms.common.api.internal.k, com.google.android.gms.tasks.a {
    public final com.google.android.gms.appset.a m;

    public j(com.google.android.gms.appset.a client) { this.m = client; }

    @Override
    public final void a(com.google.android.gms.common.api.c apiClient, com.google.android.gms.tasks.h taskSource) {
        ((e) ((b) apiClient).z())
                .W(new zza(null, null), new l(taskSource));
    }

    @Override
    public final Object r(com.google.android.gms.tasks.g task) { return n.b((n) m, task); }
}
