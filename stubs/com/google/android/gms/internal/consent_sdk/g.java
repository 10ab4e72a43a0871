package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

/**
 * Stands in for the consent SDK's per-application entry: b() gives the consent information, c()
 * the consent form loader. One is kept for the running application.
 */
public final class g {
    private static g instance;
    private final Context context;
    private final a1 information = new a1();

    private g(final Context context) {
        this.context = context;
    }

    public static g a(final Context context) {
        final Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new g(application);
        }
        return instance;
    }

    public a1 b() {
        return this.information;
    }

    public FormLoader c() {
        return new FormLoader();
    }
}
