/*
 * Single-method interface whose c takes no arguments and returns an Object.
 */
package com.google.android.gms.internal.ads;

public interface ll1 {
  Object c();
}
