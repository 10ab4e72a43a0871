/*
 * Service-backed app set client. The static block builds AppSet.API with k as its builder before
 * any instance exists, and the constructor passes that API to the base class. a checks
 * availability first and only then issues the remote call described by j.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;

public final class m extends com.google.android.gms.common.api.g implements com.google.android.gms.appset.a {
    private final Context i;
    private final com.google.android.gms.common.d availability;
    private static final com.google.android.gms.common.api.a k;

    static {
        androidx.browser.customtabs.a clientKey = new androidx.browser.customtabs.a();
        k builder = new k();

        k = new com.google.android.gms.common.api.a("AppSet.API", builder, clientKey);
    }

    m(Context context, com.google.android.gms.common.d availability) {
        super(context, k, com.google.android.gms.common.api.b.d, f.b);
        this.i = context;
        this.availability = availability;
    }

    @Override
    public final com.google.android.gms.tasks.g a() {
        // Only a result of 0 for version 212800000 issues the call. Any other result fails with
        // status 17, which n.b treats as a reason to fall back to its second provider.
        if (this.availability.d(this.i, 212800000) == 0) {
            com.google.android.gms.common.api.internal.l builder = com.google.android.gms.common.api.internal.m.a();
            builder.d(com.google.android.gms.appset.d.a);
            // j(this) is used only as the remote call here; its continuation role needs an n.
            builder.b(new j(this));
            builder.c();
            builder.e();

            return this.d(builder.a());
        } else {
            return com.google.android.gms.tasks.j.b(new com.google.android.gms.common.api.d(new Status(null, 17)));
        }
    }
}
