package com.google.android.gms.internal.ads;

/**
 * Stands in for the ad SDK type of o00's second accessor; nothing of it is called.
 */
public interface r80 {
}
