package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.e;
import com.google.android.ump.f;

/**
 * Stands in for the consent SDK's consent information, without network. a() is the status:
 * 1 "not required" unless a test calls setStatus (2 required, 3 obtained). c requests an update,
 * which succeeds on the main thread; after it b() tells a form is available, until d() resets.
 */
public final class a1 {
    private int status = 1;
    private boolean updated;

    public int a() {
        return this.status;
    }

    public boolean b() {
        return this.updated;
    }

    public void c(final Activity activity, final f params, final e success, final com.google.android.ump.g failure) {
        // Never fails and asks no server; UMP's update does and can report an error.
        new Handler(Looper.getMainLooper()).post(() -> {
            this.updated = true;
            success.b();
        });
    }

    public void d() {
        this.updated = false;
    }

    /** For tests only: what the user's answer or the region would make the status. */
    public void setStatus(final int status) {
        this.status = status;
    }
}
