package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.ump.c;

/**
 * Stands in for the consent SDK's consent form: a shows it as an empty dialog over the activity
 * and reports its dismissal to the listener.
 */
public final class q {
    public void a(final Activity activity, final c dismissed) {
        final Dialog form = new Dialog(activity);
        form.setTitle("Consent");
        form.setOnDismissListener(dialog -> dismissed.a());
        form.show();
    }
}
