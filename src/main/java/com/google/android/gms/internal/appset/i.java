/*
 * Serves the app set ID from local preferences. a first runs g's purge, then reads app_set_id,
 * creates a UUID when none is stored, and writes the ID back with the current time before
 * completing the task. b turns that last-used time into the moment of expiry. d is the only way to
 * build an instance, and c exposes its context.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app set ID kept on this device, in the app_set_id_storage preferences, for when Play
 * services cannot give one: a random ID of app scope, made on first use, its last-used time
 * renewed on every use, and cleared by g once unused for 13 months.
 */
final class i implements com.google.android.gms.appset.a {
    /**
     * 13 months counted as 13 * 30 = 390 days: 390 * 86,400,000 = 33,696,000,000 ms. The 13L makes
     * the product long; in int it would pass 2^31 and wrap.
     */
    private static final long EXPIRY_MILLIS = 13L * 30 * 24 * 60 * 60 * 1000;
    private static final int SCOPE_APP = 1;
    private final Context a;

    private i(Context context) {
        this.a = context;
    }

    static i d(Context context) {
        return new i(context);
    }

    static Context c(i store) {
        return store.a;
    }

    private SharedPreferences e() {
        return this.a.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    /**
     * When the stored ID expires, or -1 when it was never used.
     */
    final long b() {
        long lastUsed = e().getLong("app_set_id_last_used_time", -1);
        // -1 marks a time never stored and is passed through unchanged. Otherwise a last use at t
        // expires at t + 33,696,000,000 ms.
        return lastUsed == -1 ? -1 : lastUsed + EXPIRY_MILLIS;
    }

    /**
     * Clears an expired ID, then gives the stored one, or a new one stored for later; the task
     * fails with h when the store cannot be written.
     */
    @Override
    public final com.google.android.gms.tasks.g a() {
        // run is called directly, so the purge finishes before the ID is read below.
        new g(this).run();
        com.google.android.gms.tasks.h source = new com.google.android.gms.tasks.h();
        String id = e().getString("app_set_id", null);
        if (id == null) {
            // A random UUID is made only when none is stored; an existing ID is written back
            // unchanged.
            id = UUID.randomUUID().toString();
        }
        // commit writes synchronously and reports success, so a failed write can fail the task
        // right here. Each call also renews the last-used time, which restarts the 13-month clock.
        if (e().edit().putString("app_set_id", id).putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
            source.c(new com.google.android.gms.appset.b(id, SCOPE_APP));
        } else {
            source.b(new h());
        }
        return source.a();
    }
}
