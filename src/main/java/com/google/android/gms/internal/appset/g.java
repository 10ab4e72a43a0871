/*
 * Runnable that clears a locally stored app set ID once it has expired. It takes the expiry time
 * in milliseconds from store.b(), and -1 skips all work. Past that time it removes the ID and its
 * last-used time from the private "app_set_id_storage" preferences.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.util.Log;

final class g implements Runnable {
    final i m;

    g(i idStore) {
        this.m = idStore;
    }

    @Override
    public final void run() {
        i store = this.m;
        long expiry = store.b();
        if (expiry != -1) {
            // The comparison is strict: with an expiry of 1000, the data is kept at 1000 and
            // cleared at 1001.
            if (System.currentTimeMillis() > expiry) {
                Context context = i.c(store);

                StringBuilder message;
                // Each key is removed in its own commit, which blocks and reports success, so each
                // failure is logged separately and the second removal still runs if the first
                // fails.
                if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id").commit()) {
                    message = new StringBuilder();
                    message.append("Failed to clear app set ID generated for App ");
                    message.append(context.getPackageName());
                    Log.e("AppSet", message.toString());
                }

                if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
                    message = new StringBuilder();
                    message.append("Failed to clear app set ID last used time for App ");
                    message.append(context.getPackageName());
                    Log.e("AppSet", message.toString());
                }
            }
        }
    }
}
