package com.google.android.gms.internal.ads;

/**
 * Stands in for the ad SDK's step that adds its values to a request's bundle or JSON.
 */
public interface sq0 {
  void b(Object obj);
}
