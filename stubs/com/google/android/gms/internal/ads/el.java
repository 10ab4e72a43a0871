package com.google.android.gms.internal.ads;

/**
 * Stands in for the ad SDK's registry of message handlers, by path.
 */
public interface el {
  void y0(String path, rj handler);
}
