/*
 * Exercises GameHelpers: a digit writer that fills an array from its end, and the saved game
 * settings, which read as defaults on a fresh Robolectric app and then return whatever was last
 * set.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndDigitsTest {

	@Test
	public void writesADigitPerSlotIntoTheTailAndReturnsTheFirstSlot() {
		int[] digits = new int[10];
		// 345 has three digits, so they land in slots 7 to 9 of the ten-slot array and 10 - 3 = 7
		// is returned as the first slot used.
		assertEquals(7, GameHelpers.writeDigits(digits, 345));
		assertArrayEquals(new int[] { 3, 4, 5 }, Arrays.copyOfRange(digits, 7, 10));
		// Zero still takes one slot, so only slot 9 is written and 9 is returned.
		assertEquals(9, GameHelpers.writeDigits(digits, 0));
		assertEquals(0, digits[9]);
	}

	@Test
	public void settingsStartAtTheirDefaultsAndKeepWhatIsSaved() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(GameHelpers.isMusicOn(app));
		// A fresh Robolectric application starts with empty preferences, so every flag except
		// music reads false.
		assertFalse(GameHelpers.isBoardOpen(app) || GameHelpers.isHelpSeen(app) || GameHelpers.isTask1Done(app) || GameHelpers.isTask2Done(app) || GameHelpers.isFirstRunDone(app));
		assertEquals(0L, GameHelpers.getBestScore(app));
		assertEquals(0, GameHelpers.getLevel(app));

		// The value is above the int range, which shows the best score is stored and read back as
		// a long without truncation.
		GameHelpers.setBestScore(app, 5000000000L);
		GameHelpers.setMusicOn(app, false);
		GameHelpers.setBoardOpen(app, true);
		GameHelpers.markHelpSeen(app);
		GameHelpers.setTask1Done(app, true);
		GameHelpers.setLevel(app, 3);
		GameHelpers.markFirstRunDone(app);
		assertEquals(5000000000L, GameHelpers.getBestScore(app));
		assertFalse(GameHelpers.isMusicOn(app) || GameHelpers.isTask2Done(app));
		assertTrue(GameHelpers.isBoardOpen(app) && GameHelpers.isHelpSeen(app) && GameHelpers.isTask1Done(app) && GameHelpers.isFirstRunDone(app));
		assertEquals(3, GameHelpers.getLevel(app));
	}
}
