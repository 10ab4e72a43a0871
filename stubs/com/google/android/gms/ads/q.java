package com.google.android.gms.ads;

/**
 * Stands in for the ad SDK's full-screen content callback. The stand-in's interstitial show calls
 * s (shown) and then e (dismissed); h, i and y are there for subclasses to override.
 */
public class q {
    public q(final int kind) {
    }

    public void e() {
    }

    public void h() {
    }

    public void i() {
    }

    public void s() {
    }

    public void y() {
    }
}
