package com.google.android.gms.internal.ads;

/**
 * Stands in for an ad SDK base class built with a type code; the stand-in keeps nothing of it.
 */
public abstract class gs {
  protected gs(int type) {
  }
}
