package com.google.android.gms.internal.ads;

/**
 * Stands in for the ad SDK's callback that l11's calls answer to; nothing of it is called.
 */
public interface n11 {
}
