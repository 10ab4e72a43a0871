/*
 * Holds a single int constant, VALUE_ZERO, assigned 0 in a static initializer.
 */
package com.nordalin.game;

import java.util.HashSet;

public abstract class GameConstants2 {
  public static final int VALUE_ZERO;

  static {
    VALUE_ZERO = 0;
    new HashSet<>().add("sport");
  }
}
