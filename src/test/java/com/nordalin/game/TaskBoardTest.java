/*
 * Checks the level task board kept in SoundManager's static fields. Events tick a level's two task
 * slots. Once both are ticked, the level goes up at game over and the next run is faster. Ticks
 * and levels are saved through GameHelpers and reloaded on start, and the tenth level locks the
 * board. Each test builds a fresh app through GameHost with sound off; the static state carries
 * between runs within a test.
 */
package com.nordalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.util.GameHelpers;
import com.nordalin.msdfhj.sprite.BadGuyStar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskBoardTest {

	@Before
	public void soundOff() {
		GameConstants.soundEnabled = false;
	}

	private static MainActivity start() {
		return new GameHost().activity;
	}

	@Test
	public void aRunsEventsTickTheFirstLevelsTasks() {
		MainActivity activity = start();
		activity.startGame();
		GameEngine engine = activity.gameScreen;
		// Level 1: five obstacles (slot 1) and a score of 2000 (slot 0).
		for (int k = 0; k < 5; k++) {
			engine.getSolver().recordEvent(new BadGuyStar(activity.spriteSheet, engine), true);
		}
		assertTrue(SoundManager.slot1Done);
		assertFalse(SoundManager.slot0Done);
		engine.addScore(2000);
		// Traps update is run so that the score of 2000 is checked against slot 0.
		engine.getTraps().update();
		assertTrue(SoundManager.slot0Done);
	}

	@Test
	public void bothTasksTickedLevelUpAtGameOverAndSpeedUpTheNextRun() {
		MainActivity activity = start();
		activity.startGame();
		activity.getSoundManager().record(0);
		activity.getSoundManager().record(1);
		// endGame stores the level up straight away. The saved level becomes 1 and both saved
		// ticks are cleared for the new level.
		activity.gameScreen.endGame();
		assertEquals(1, GameHelpers.getLevel(activity));
		assertFalse(GameHelpers.isTask1Done(activity) || GameHelpers.isTask2Done(activity));
		// The overlay still shows level 1 until its fade advances it.
		assertEquals(1, GameProgress.level);

		activity.startGame();
		assertEquals(1, SoundManager.levelIndex);
		assertEquals(2, GameProgress.level);
		activity.gameScreen.setScrollOffset(1000);
		// With level index 1, a scroll of 1000 is worth 110 points, against the 100 (a tenth of
		// the scroll) seen in a level-0 run.
		assertEquals(110, activity.gameScreen.updateScore());
	}

	@Test
	public void aLevelUpIsSavedOnceAndALaterPauseKeepsItsFreshTicks() {
		MainActivity activity = start();
		activity.getSoundManager().record(0);
		activity.getSoundManager().record(1);
		// finishRun only flags the level up, and saveProgress stores it. The second finishRun must
		// not apply it again, so the level stays at 1 and the fresh ticks stay cleared.
		SoundManager.finishRun(activity);
		assertTrue(SoundManager.levelUpPending);
		SoundManager.saveProgress(activity);
		SoundManager.finishRun(activity);
		assertEquals(1, GameHelpers.getLevel(activity));
		assertFalse(GameHelpers.isTask1Done(activity) || GameHelpers.isTask2Done(activity));
	}

	@Test
	public void ticksSurviveARestartOfTheApp() {
		MainActivity activity = start();
		activity.getSoundManager().record(0);
		SoundManager.saveProgress(activity);
		// The tick is cleared in memory only, so the next start must read it back from storage.
		SoundManager.slot0Done = false;

		start();
		assertTrue(SoundManager.slot0Done);
		assertFalse(SoundManager.slot1Done);
	}

	@Test
	public void allTenLevelsDoneLockTheBoard() {
		MainActivity activity = start();
		// The saved level counts from 0, so 9 is the tenth. Completing both tasks there makes it
		// 10 and locks the board into simple mode.
		GameHelpers.setLevel(activity, 9);
		activity.startGame();
		activity.getSoundManager().record(0);
		activity.getSoundManager().record(1);
		activity.gameScreen.endGame();
		activity.startGame();
		assertTrue(SoundManager.locked && SoundManager.simpleMode);
		assertEquals(10, SoundManager.level);
	}
}
