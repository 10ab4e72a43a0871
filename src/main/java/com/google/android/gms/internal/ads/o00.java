/*
 * Abstract gs subclass with three abstract accessors; its constructor passes 0 to gs.
 */
package com.google.android.gms.internal.ads;

public abstract class o00 extends gs {
  public abstract r00 T1();

  public abstract r80 U1();

  public abstract gd0 V1();

  protected o00() {
    super(0);
  }
}
