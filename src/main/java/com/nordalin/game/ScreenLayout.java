/*
 * Derives shared horizontal bounds once, at class initialization, from GameConstants; width 480
 * with margin 20 gives lines at 35 and 445.
 */
package com.nordalin.game;

public abstract class ScreenLayout {
// on-screen item coordinate set-up
	public static float marginLeft = GameConstants.sideMargin;
	public static float usableWidth = GameConstants.screenWidth - marginLeft;
	public static float leftLine = marginLeft + 15.0F;
	public static float rightLine = GameConstants.screenWidth - leftLine;
}
