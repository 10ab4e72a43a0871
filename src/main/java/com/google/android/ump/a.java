/*
 * Builder that keeps the application context and a list. Its a() method makes a b whose flag is
 * true when j0.e() is true or when the list contains j0.c called with the context.
 */
package com.google.android.ump;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.internal.consent_sdk.j0;

import java.util.ArrayList;

public final class a {

    private final Context b;

    private final ArrayList a = new ArrayList();

    public a(Application application) {
        this.b = application.getApplicationContext();
    }

    public final b a() {
        boolean enabled;
        if (j0.e() || this.a.contains(j0.c(this.b))) {
            enabled = true;
        } else {
            enabled = false;
        }
        return new b(enabled, this);
    }
}
