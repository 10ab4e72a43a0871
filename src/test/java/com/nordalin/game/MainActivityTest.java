/*
 * Tests MainActivity as a player would, through GameHost. menu reaches the menu after three
 * frames, run also starts a game, and die ends it. Preferences and static fields such as
 * GameConstants.soundEnabled persist across hosts within a test, so several tests build a second
 * host to check what was saved. Screens are read from currentState, and button presses are read
 * from TouchArea's private fields.
 */
package com.nordalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.google.android.gms.common.util.GameHelpers;
import com.nordalin.msdfhj.render.touch.TouchArea;
import com.nordalin.msdfhj.sound.SoundManager;
import com.qnqcyw.vvsksy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

/** Each job of the game seen through MainActivity, driven as a player would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static GameHost menu() {
		GameHost host = new GameHost();
		// Three frames are enough for the start-up screens to reach the menu.
		host.frames(3);
		return host;
	}

	/** Start with help already seen: the first tap on Start runs the game. */
	private static GameHost run() {
		GameHost host = menu();
		// The help flag is in preferences, so it has to be set before Start is tapped.
		GameHelpers.markHelpSeen(host.activity);
		host.tap(host.activity.getMenuButtons()[0]);
		host.frames(2);
		return host;
	}

	private static boolean pressed(TouchArea button) {
		// A button counts as pressed when its current frame is the same object as its pressed
		// frame.
		return GameHost.field(TouchArea.class, "current", button) == GameHost.field(TouchArea.class, "pressedFrame", button);
	}

	/** An obstacle where the runner is: it falls, and the engine reports game over. */
	private static void die(GameHost host) {
		GameEngine engine = host.activity.gameScreen;
		Runner runner = engine.getWallRoot();
		// The obstacle goes at the runner's height, on the left side when the runner is in the
		// left half of the screen.
		engine.addEntity(engine.getScoreKeeper().obtainBadGuyStar(runner.getPosY(), runner.getPosX() < GameConstants.screenWidth / 2));
		// 80 frames let the fall play out until the engine reports game over.
		host.frames(80);
	}

	@Test
	public void startReachesTheMenuWithEveryTextureGroupLoaded() {
		GameHost host = menu();
		assertEquals("menu", host.screen());
		// The count of textures the GL recorder saw being made by the time the menu is shown.
		assertEquals(384, host.gl.texturesMade());
	}

	@Test
	public void theMusicButtonSwitchesSoundAndTheChoiceIsKept() {
		GameHost host = menu();
		assertTrue(GameConstants.soundEnabled && pressed(host.activity.getMusicButton()));
		host.tap(host.activity.getMusicButton());
		assertFalse(GameConstants.soundEnabled || GameHelpers.isMusicOn(host.activity) || pressed(host.activity.getMusicButton()));

		// The static flag outlives the first host, so it is set back to true. The second host's
		// off state must then come from saved preferences.
		GameConstants.soundEnabled = true;
		GameHost again = menu();
		assertFalse(GameConstants.soundEnabled || pressed(again.activity.getMusicButton()));
		again.tap(again.activity.getMusicButton());
		assertTrue(GameConstants.soundEnabled && GameHelpers.isMusicOn(again.activity));
	}

	@Test
	public void helpShowsBeforeTheFirstGameOnly() {
		GameHost host = menu();
		host.tap(host.activity.getMenuButtons()[0]);
		assertEquals("help", host.screen());
		// At this point any tap on the help screen moves on to the game.
		host.tap(240, 400);
		assertEquals("game", host.screen());

		// The second host shares the first one's preferences, so help is already marked seen and
		// Start goes straight to the game.
		GameHost again = menu();
		again.tap(again.activity.getMenuButtons()[0]);
		assertEquals("game", again.screen());
	}

	@Test
	public void aRunScrollsScoresAndJumpsOnATap() {
		GameHost host = run();
		GameEngine engine = host.activity.gameScreen;
		host.frames(60);
		long score = host.score();
		float scrolled = engine.getScrollOffset();
		host.frames(60);
		assertTrue(host.score() > score && engine.getScrollOffset() > scrolled);

		// The static SoundManager singleton is read with a null owner.
		SoundManager player = GameHost.field(SoundManager.class, "instance", null);
		ShadowSoundPool sounds = shadowOf((SoundPool) GameHost.field(SoundManager.class, "soundPool", player));
		// Set explicitly so the jump sound can play whatever earlier tests left in the static
		// flag.
		GameConstants.soundEnabled = true;
		sounds.clearPlayed();
		assertEquals(1, engine.getWallRoot().getState());
		host.tap(240, 400);
		// A tap moves the runner from state 1 to state 2 and plays the jump sound. A second tap in
		// state 2 plays nothing.
		assertEquals(2, engine.getWallRoot().getState());
		assertTrue(sounds.wasResourcePlayed(R.raw.jump));
		sounds.clearPlayed();
		host.tap(240, 400);
		assertFalse(sounds.wasResourcePlayed(R.raw.jump));
	}

	@Test
	public void theStopButtonPausesAndEachPauseButtonDoesItsJob() {
		GameHost host = run();
		GameEngine engine = host.activity.gameScreen;
		host.tap(host.activity.getStopButton());
		assertTrue(host.screen().equals("pause") && engine.isPaused());
		// Pause button 2 resumes the same engine.
		host.tap(host.activity.getPauseButtons()[2]);
		assertTrue(host.screen().equals("game") && !engine.isPaused());

		host.tap(host.activity.getStopButton());
		// Pause button 1 restarts with a new engine, and button 0 returns to the menu.
		host.tap(host.activity.getPauseButtons()[1]);
		assertEquals("game", host.screen());
		assertNotSame(engine, host.activity.gameScreen);

		host.tap(host.activity.getStopButton());
		host.tap(host.activity.getPauseButtons()[0]);
		assertEquals("menu", host.screen());
	}

	@Test
	public void deathReachesGameOverAndSavesOnlyABeatenBest() {
		GameHost host = run();
		// 100 frames first, so the run has a positive score to save.
		host.frames(100);
		die(host);
		assertEquals("game over", host.screen());
		long best = host.score();
		assertTrue(best > 0);
		assertEquals(best, GameHelpers.getBestScore(host.activity));

		// Game-over button 1 retries. The second run dies at once, so its lower score leaves the
		// saved best unchanged.
		host.tap(host.activity.getGameOverButtons()[1]);
		die(host);
		assertEquals("game over", host.screen());
		assertTrue(host.score() < best);
		assertEquals(best, GameHelpers.getBestScore(host.activity));
	}

	@Test
	public void gameOverRetriesRatesAndShowsMore() {
		GameHost host = run();
		die(host);
		// Game-over button 0 opens the store page for this package, and button 2 opens the
		// developer page.
		host.tap(host.activity.getGameOverButtons()[0]);
		assertEquals("market://details?id=" + host.activity.getPackageName(),
				shadowOf(host.activity).getNextStartedActivity().getDataString());
		host.tap(host.activity.getGameOverButtons()[2]);
		assertTrue(shadowOf(host.activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
		GameEngine over = host.activity.gameScreen;
		host.tap(host.activity.getGameOverButtons()[1]);
		assertEquals("game", host.screen());
		assertNotSame(over, host.activity.gameScreen);
	}

	@Test
	public void theBackKeyDoesEachScreensJob() {
		GameHost host = menu();
		host.back();
		// Back on the menu shows a dialog rather than leaving.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// Menu button 1 opens help. Back returns to the menu from help, moves a running game to
		// pause, goes from pause to the menu, and from game over to the menu.
		host.tap(host.activity.getMenuButtons()[1]);
		assertEquals("help", host.screen());
		host.back();
		assertEquals("menu", host.screen());

		host.tap(host.activity.getMenuButtons()[0]);
		host.back();
		assertEquals("pause", host.screen());
		host.back();
		assertEquals("menu", host.screen());

		host.tap(host.activity.getMenuButtons()[0]);
		die(host);
		host.back();
		assertEquals("menu", host.screen());
	}

	@Test
	public void theProgressButtonOpensTheTaskBoardAndTheWaitButtonClosesIt() {
		GameHost host = menu();
		// Slot 5 holds the progress button. Tapping it saves the board as open, and after 60
		// frames waitButton takes its place.
		TouchArea progress = host.activity.getMenuButtons()[5];
		host.tap(progress);
		assertTrue(GameHelpers.isBoardOpen(host.activity));
		host.frames(60);
		TouchArea wait = GameHost.field(MainActivity.class, "waitButton", host.activity);
		assertSame(wait, host.activity.getMenuButtons()[5]);

		GameHost restarted = menu();
		// A new activity reads the open-board flag from preferences and starts with the wait
		// button in slot 5.
		assertSame(GameHost.field(MainActivity.class, "waitButton", restarted.activity), restarted.activity.getMenuButtons()[5]);

		// Tapping wait saves the board as closed, and after 60 frames the progress button is back.
		host.tap(wait);
		assertFalse(GameHelpers.isBoardOpen(host.activity));
		host.frames(60);
		assertSame(progress, host.activity.getMenuButtons()[5]);
	}

	@Test
	public void leavingTheAppDuringARunPausesIt() {
		GameHost host = run();
		// Pausing the activity mid-run moves the game to the pause screen and pauses the engine.
		host.controller.pause();
		assertEquals("pause", host.screen());
		assertTrue(host.activity.gameScreen.isPaused());
	}
}
