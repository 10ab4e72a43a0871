/*
 * Declares the CLIENT_TELEMETRY Feature and an array b holding only it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public abstract class d {

    public static final Feature a = new Feature("CLIENT_TELEMETRY");

    public static final Feature[] b = {a};
}
