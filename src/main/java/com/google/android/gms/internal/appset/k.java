/*
 * Client builder registered with AppSet.API in m. e ignores the options and creates the b client
 * from the context, looper, settings and callbacks it is given.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.os.Looper;

final class k extends com.google.android.gms.common.wrappers.a {
    @Override
    public final com.google.android.gms.common.api.c e(
            Context context,
            Looper looper,
            com.google.android.gms.common.internal.i settings,
            com.google.android.gms.common.api.b options,
            com.google.android.gms.common.api.internal.d callbacks,
            com.google.android.gms.common.api.internal.j listener) {
        return new b(context, looper, settings, callbacks, listener);
    }
}
