package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.d;
import com.google.android.ump.h;

/**
 * Stands in for the consent SDK's form loader (g.c()): a loads a form and hands it to the success
 * listener on the main thread.
 */
public final class FormLoader {
    public void a(final h success, final d failure) {
        // Never calls failure, unlike UMP, whose form load can fail.
        new Handler(Looper.getMainLooper()).post(() -> success.c(new q()));
    }
}
