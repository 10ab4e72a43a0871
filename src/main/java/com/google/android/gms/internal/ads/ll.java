/*
 * Answers a JS engine update request while holding the lock from sl.f. When sl.a reports 0 it sets
 * that value to 2 and calls d to reload. It then registers a fresh handler from b under
 * /requestReload on a.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;

final class ll implements rj {
  final sl c;
  final el a;
  final ll1 b;

  ll(
      sl engine, el registry, ll1 handlerSupplier) {
    this.c = engine;
    this.a = registry;
    this.b = handlerSupplier;
  }

  @Override
  public final void a(Object obj, Map map) {
    synchronized (sl.f(c)) {
      ht.f("JS Engine is requesting an update");
      if (sl.a(c) == 0) {
        ht.f("Starting reload.");
        sl.h(c, 2);
        c.d();
      }
      this.a.y0("/requestReload", (rj) this.b.c());
    }
  }
}
