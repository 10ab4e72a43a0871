package com.google.android.gms.ads.appopen;

/**
 * Stands in for the ad SDK's ad load callback: k gets the loaded ad, f the load error.
 */
public abstract class a {
    public void f(final com.google.android.gms.ads.j error) {
    }

    public void k(final Object ad) {
    }
}
