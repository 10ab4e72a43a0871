/*
 * One static int with no other state; it reads 0 until SoundManager.apply first runs.
 */
package com.nordalin.game;

/**
 * The level number PulsingLabel shows; SoundManager.apply sets it.
 */
public final class GameProgress {
	public static int level;
}
