package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the ad SDK's Handler on a given looper.
 */
public class l01 extends Handler {
    public l01(final Looper looper) {
        super(looper);
    }
}
