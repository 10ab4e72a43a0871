package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stands in for the ad SDK's logger.
 */
public final class ht {
  private ht() {
  }

  public static void f(String message) {
    Log.i("Ads", message);
  }
}
