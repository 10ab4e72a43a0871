package com.google.android.gms.internal.ads;

/**
 * Stands in for the ad SDK's JavaScript engine holder: its reload state (0 idle, 2 reloading) under
 * its lock. The stand-in has no engine, so d() reloads nothing.
 */
public class sl {
  private final Object a = new Object();
  private int b;

  static Object f(sl engine) {
    return engine.a;
  }

  static int a(sl engine) {
    return engine.b;
  }

  static void h(sl engine, int state) {
    engine.b = state;
  }

  public void d() {
  }
}
