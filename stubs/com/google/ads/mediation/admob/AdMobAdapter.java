package com.google.ads.mediation.admob;

/**
 * Stands in for the ad SDK's AdMob mediation adapter; gms/ads e only compares its class.
 */
public final class AdMobAdapter {
}
