package com.google.android.gms.ads.initialization;

/**
 * Stands in for the ad SDK's initialization-complete listener; a is called when it completes.
 */
public interface b {
    /**
     * Here the callback takes no status and has an empty default body. In the ad SDK, the
     * completion callback receives an InitializationStatus.
     */
    default void a() {
    }
}
