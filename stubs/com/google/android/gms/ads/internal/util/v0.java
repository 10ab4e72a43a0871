package com.google.android.gms.ads.internal.util;

import android.util.Log;

/**
 * Stands in for the ad SDK's logger.
 */
public final class v0 {
  private v0() {
  }

  public static void k(String message) {
    Log.d("Ads", message);
  }
}
