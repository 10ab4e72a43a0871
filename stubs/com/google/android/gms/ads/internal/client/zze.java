package com.google.android.gms.ads.internal.client;

/**
 * Stands in for the ad SDK's parcelable form of an ad error: code, message, domain, cause and
 * extra response info.
 */
public final class zze {
    public final int code;
    public final String message;
    public final String domain;
    public final zze cause;
    public final Object info;

    public zze(final int code, final String message, final String domain, final zze cause, final Object info) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
        this.info = info;
    }
}
