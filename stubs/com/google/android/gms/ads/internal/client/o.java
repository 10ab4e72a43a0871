package com.google.android.gms.ads.internal.client;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stands in for the ad SDK's shared client utilities: b() gives them, i() turns a map of
 * properties into JSON.
 */
public final class o {
  private static final o a = new o();

  public static o b() {
    return a;
  }

  public JSONObject i(Map map) {
    return new JSONObject(map);
  }
}
