package com.google.android.gms.internal.ads;

/**
 * Stands in for one of the ad SDK's flags: k gives its value, here the default it is made with,
 * since no server sets flags. c is the one gms/ads d reads directly.
 */
public final class hg {
    public static final hg c = new hg(Boolean.FALSE);
    private final Object value;

    hg(final Object value) {
        this.value = value;
    }

    public Object k() {
        return this.value;
    }
}
