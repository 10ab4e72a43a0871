package com.google.android.gms.appset;

import com.google.android.gms.common.Feature;

/**
 * Stands in for the app set API's features: a is the app set ID, b all the service offers.
 */
public final class d {
    public static final Feature a = new Feature("app_set_id");
    public static final Feature[] b = {a};
}
