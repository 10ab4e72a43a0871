package com.google.android.gms.internal.ads;

import java.util.Map;

/**
 * Stands in for the ad SDK's handler of a message ("gmsg") from the ad's JavaScript, with its
 * parameters.
 */
public interface rj {
  void a(Object obj, Map map);
}
