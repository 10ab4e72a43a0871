/*
 * Drives a real run under Robolectric through GameHost and checks the run's rules. It calls the
 * engine directly and steps frames. The rules covered are where spawns go and what each roll
 * spawns, shell protection and death, transformations, the three bosses, the best-score bonus,
 * drawing, and the arm's mirrored hit box. Every test begins in startRun, which steps the menu,
 * turns sound off and starts a game. Private engine state is reached by reflection through set and
 * GameHost.field. Dice are replaced with rolling so that spawns come out fixed.
 */
package com.nordalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import androidx.activity.result.contract.SpawnRules;

import com.google.android.gms.common.util.GameHelpers;
import com.nordalin.game.control.PhaseController;
import com.nordalin.msdfhj.sprite.BadguyStar;
import com.nordalin.msdfhj.sprite.BalconyStar;
import com.nordalin.msdfhj.sprite.BirdStar;
import com.nordalin.msdfhj.sprite.DartStar;
import com.nordalin.msdfhj.sprite.EmptySlot;
import com.nordalin.msdfhj.sprite.Enemy;
import com.nordalin.msdfhj.sprite.EnemySprite;
import com.nordalin.msdfhj.sprite.MammalStar;
import com.nordalin.msdfhj.sprite.ParticleBurst;
import com.nordalin.msdfhj.sprite.ShellStar;
import com.nordalin.msdfhj.sprite.Tile;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules a run decides, through the engine MainActivity.startGame builds. */
@RunWith(RobolectricTestRunner.class)
public class RunRulesTest {
	private GameHost host;
	private GameEngine engine;
	/**
	 * The engine's private overlayFx field, typed SpawnRules; it is reread on every start because
	 * each run has its own engine.
	 */
	private SpawnRules spawnRules;

	@Before
	public void startRun() {
		host = new GameHost();
		host.frames(3);
		// After the menu's first entry, which turns sound on from the saved setting.
		GameConstants.soundEnabled = false;
		// A best of 1000000 sits far above the scores these tests reach, so only the bonus test,
		// which restarts with a lower best, can pass it.
		start(1000000);
	}

	/**
	 * The best is saved before startGame so the new run compares against it. gameScreen and
	 * overlayFx are then reread, because startGame replaces the engine. One frame is stepped so
	 * the run is live.
	 */
	private void start(long best) {
		GameHelpers.setBestScore(host.activity, best);
		host.activity.startGame();
		engine = host.activity.gameScreen;
		spawnRules = GameHost.field(GameEngine.class, "overlayFx", engine);
		host.frames(1);
	}

	/** A die whose every roll is the given value, or the highest the bound allows. */
	private static Random rolling(int roll) {
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return Math.min(roll, bound - 1);
			}
		};
	}

	/**
	 * getDeclaredField looks only at the owner's runtime class, so a field declared in a
	 * superclass throws NoSuchFieldException.
	 */
	private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	/**
	 * The condition is checked before each of at most 2000 frames. The final assert fails the test
	 * if it never came true, rather than looping forever.
	 */
	private void framesUntil(BooleanSupplier done) {
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			host.frames(1);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * The scroll does not move while the hit runs, so the scroll share of updateScore cancels out
	 * and the difference is the hit's own points.
	 */
	private long scoreGainedBy(Runnable hit) {
		long before = engine.updateScore();
		hit.run();
		return engine.updateScore() - before;
	}

	@Test
	public void aSpawnWaitsWhileAScreenOfNotesIsAboveElseGoesAboveTheHighestNoteAndTheView() {
		engine.setScrollOffset(1000);
		float top = 1000 + GameConstants.screenHeight;
		// The first argument is the highest note's position. A note more than one screen above the
		// view's top gives 0, which means no spawn yet.
		assertEquals(0, spawnRules.nextPosition(top + GameConstants.screenHeight + 1, new Random(), 50));
		// When the highest note is below the view's top, the spawn is measured from the top: 120
		// plus three times the third argument (3 × 50 = 150), so top + 270.
		assertEquals((long) top + 120 + 150, spawnRules.nextPosition(top - 300, new Random(), 50));
		// When the highest note is above the top, the spawn is measured from that note instead:
		// top + 500 + 270.
		assertEquals((long) top + 500 + 120 + 150, spawnRules.nextPosition(top + 500, new Random(), 50));
	}

	@Test
	public void eachRollBandSpawnsItsKindOfNote() {
		Class<?>[] kinds = { EmptySlot.class, BalconyStar.class, BadguyStar.class, BirdStar.class, MammalStar.class,
				DartStar.class, ShellStar.class };
		int[] bandStarts = { 0, 15, 30, 45, 60, 75, 90, 100 };
		ArrayList<?> notes = engine.getEntities();
		for (int k = 0; k < kinds.length; k++) {
			// Each band is tried at its first and last roll. So rolls 0–14 give EmptySlot, 15–29
			// BalconyStar, and so on up to 90–99 for ShellStar. The newest spawn is appended last
			// to the entity list.
			for (int roll : new int[] { bandStarts[k], bandStarts[k + 1] - 1 }) {
				spawnRules.spawn(engine.getScoreKeeper(), 5000, rolling(roll));
				assertSame("roll " + roll, kinds[k], notes.get(notes.size() - 1).getClass());
			}
		}
	}

	@Test
	public void theSpawnerTopsUpBelowSevenNotesFromAScrollOf400AndDropsNotesScrolledOut() throws Exception {
		set(engine, "random", rolling(99));
		NotePool pool = engine.getScoreKeeper();
		ArrayList<?> notes = engine.getEntities();
		// At a scroll of 399 the spawner adds nothing, even to an empty list. 400 is the first
		// scroll that spawns.
		engine.setScrollOffset(399);
		engine.getSpawner().spawnWave(pool, spawnRules);
		assertTrue(notes.isEmpty());

		engine.setScrollOffset(400);
		// Seven notes fill the list. The wave therefore adds nothing, and only drops the two notes
		// left behind a scroll of 400: the obstacle at 200 and the strip at -1000.
		for (int i = 0; i < 7; i++) {
			engine.addEntity(pool.obtainShellStar(1300, new Random()));
		}
		Note scrolledOut = pool.obtainBadguyStar(200, true);
		Note strip = pool.obtainEmptySlot(-1000, new Random());
		engine.addEntity(scrolledOut);
		engine.addEntity(strip);
		engine.getSpawner().spawnWave(pool, spawnRules);
		assertEquals(7, notes.size());
		assertFalse(notes.contains(scrolledOut));
		// The strip must leave the engine's activeSprites list as well, not just the entity list.
		assertFalse(GameHost.<ArrayList<?>>field(GameEngine.class, "activeSprites", engine).contains(strip));

		// Removing one note leaves six, under seven, so the wave spawns one note; it lands last in
		// the list.
		engine.removeEntity((Note) notes.get(0), false);
		engine.getSpawner().spawnWave(pool, spawnRules);
		assertEquals(7, notes.size());
		// Above the highest note (1315): 120 plus three per point of the roll of 99.
		assertEquals(1315 + 120 + 297, ((Note) notes.get(6)).getX(), 0);
	}

	@Test
	public void aShellShieldsTheRunnerFromOneObstacleAndTheNextKillsItThenTheGameIsOver() {
		Runner runner = engine.getWallRoot();
		ShellStar shell = new ShellStar(host.activity.spriteSheet, engine);
		// Twenty short of the runner's Y, so the two meet within the next frame.
		shell.start((long) runner.getPosY() - 20, true);
		engine.addEntity(shell);
		host.frames(1);
		assertTrue(runner.isActive());
		assertFalse(engine.getEntities().contains(shell));

		// The test expects this shielded hit to leave the runner inactive in state 1, rather than
		// in the state 6 the second, unshielded hit gives.
		engine.addEntity(engine.getScoreKeeper().obtainBadguyStar((long) runner.getPosY() - 20, true));
		host.frames(1);
		assertFalse(runner.isActive());
		assertEquals(1, runner.getState());
		// The Cannon took the hit's pop-up in the same frame.
		assertFalse(engine.isPopupPending());
		assertNull(engine.takePendingPopup());

		// The second obstacle comes 40 frames later. The screen stays "game" on the frame of death
		// and turns to "game over" only after 70 more frames.
		host.frames(40);
		engine.addEntity(engine.getScoreKeeper().obtainBadguyStar((long) runner.getPosY() - 20, true));
		host.frames(1);
		assertEquals(6, runner.getState());
		assertEquals("game", host.screen());
		host.frames(70);
		assertEquals("game over", host.screen());
	}

	@Test
	public void threeStarsOfOneKindInARowMidJumpTransformTheRunner() {
		for (int kind = 0; kind < 3; kind++) {
			NotePool pool = engine.getScoreKeeper();
			Note[] stars = { pool.obtainBirdStar(0, new Random(), 0), pool.obtainDartStar(0, true, 0, 0),
					pool.obtainMammalStar(0, new Random(), 0) };
			// The stars only count mid-jump, so the jump comes first.
			engine.jump();
			PhaseController solver = engine.getSolver();
			// A star of another kind comes first, so only the last three, all of one kind, can
			// make the run. After two of them the runner is in state 2, and the third sets state 3
			// + kind.
			solver.handleEvent(stars[(kind + 1) % 3]);
			solver.handleEvent(stars[kind]);
			solver.handleEvent(stars[kind]);
			assertEquals(2, engine.getWallRoot().getState());
			solver.handleEvent(stars[kind]);
			// Stoneman, waterman, fireman.
			assertEquals(3 + kind, engine.getWallRoot().getState());
			assertTrue(engine.isProgressFinished());
			// Each kind needs a fresh run, because the transformed runner has finished its
			// progress.
			start(1000000);
		}
	}

	@Test
	public void theArmBodyAndHeadBossesComeInTurnAndEachScoresWhenBeaten() throws Exception {
		Tile arm = engine.getEnemyWaveA();
		// At 7900 the arm stays hidden; at 8000 it comes in, so its first appearance is at a
		// scroll of 8000.
		engine.setScrollOffset(7900);
		host.frames(1);
		assertFalse(arm.isActive());
		engine.setScrollOffset(8000);
		host.frames(1);
		assertTrue(arm.isActive());
		// Two hits of 2 a red flash apart beat the side it came from.
		engine.getSolver().sendCommand(2);
		host.frames(70);
		assertEquals(3000, scoreGainedBy(() -> engine.getSolver().sendCommand(2)));
		// Its burst drifts off with it, sideways.
		host.frames(10);
		ParticleBurst burst = engine.getSpawnRules();
		assertEquals((float) GameHost.field(ParticleBurst.class, "offsetY", burst), GameHost.field(ParticleBurst.class, "minY", burst), 0);
		assertTrue((float) GameHost.field(ParticleBurst.class, "minX", burst) != (float) GameHost.field(ParticleBurst.class, "originMinX", burst));
		framesUntil(() -> !arm.isEngaged());
		host.frames(1);
		// Each later appearance is reached by moving the scroll 6000 past the current position,
		// once the previous appearance has disengaged.
		engine.setScrollOffset(engine.getScrollOffset() + 6000);
		host.frames(1);
		// On the return, a single applyHit(4) is worth the same 3000.
		assertEquals(3000, scoreGainedBy(() -> arm.applyHit(4)));
		framesUntil(() -> !arm.isEngaged());
		// getTicks counts beaten bosses: 1 after the arm, 2 after the body, 3 after the head. Each
		// count moves the spawner on to the next boss.
		assertEquals(1, engine.getSpawner().getTicks());

		Enemy body = engine.getEnemyWaveB();
		host.frames(1);
		engine.setScrollOffset(engine.getScrollOffset() + 6000);
		host.frames(1);
		assertTrue(body.isActive());
		// Two button-1 presses 70 frames apart come first. Then countdown is called for lives 2
		// through 9, which is eight calls, and that beats the body for 5000.
		engine.getSolver().handleButton(1);
		host.frames(70);
		engine.getSolver().handleButton(1);
		assertEquals(5000, scoreGainedBy(() -> {
			for (int life = 2; life < 10; life++) {
				body.countdown();
			}
		}));
		framesUntil(() -> !body.isAlive());
		assertEquals(2, engine.getSpawner().getTicks());

		EnemySprite head = engine.getEnemyWaveC();
		host.frames(1);
		engine.setScrollOffset(engine.getScrollOffset() + 7000);
		host.frames(1);
		assertTrue(head.isActive());
		// On the first appearance one explode and 70 frames leave the head done. The second
		// appearance needs seven explodes and is worth 10000.
		head.explode();
		host.frames(70);
		assertTrue(head.isDone());
		// Each appearance drops a tank and ends once it has landed, until the head's time is up.
		set(head, "random", rolling(50));
		framesUntil(() -> !head.isAlive());
		host.frames(1);
		engine.setScrollOffset(engine.getScrollOffset() + 7000);
		host.frames(1);
		assertEquals(10000, scoreGainedBy(() -> {
			for (int hit = 1; hit < 8; hit++) {
				head.explode();
			}
		}));
		framesUntil(() -> !head.isAlive());
		assertEquals(3, engine.getSpawner().getTicks());
	}

	@Test
	public void passingTheBestScoreTalliesTheNotesOnScreenAndPausesSpawningTillTheRecordLineHasPassed()
			throws Exception {
		// A best of 0 gives no bonus, even when the score goes past it.
		start(0);
		engine.addScore(1000);
		host.frames(1);
		assertFalse(engine.isBonusGiven());
		start(1500);
		NotePool pool = engine.getScoreKeeper();
		Note onScreen = pool.obtainBalconyStar(600, new Random());
		ShellStar shell = new ShellStar(host.activity.spriteSheet, engine);
		shell.start(600, false);
		engine.addEntity(onScreen);
		engine.addEntity(shell);
		// Three screen heights above the scroll puts these six notes ahead of the view.
		long ahead = (long) (engine.getScrollOffset() + 3 * GameConstants.screenHeight);
		for (Note note : new Note[] { pool.obtainBadguyStar(ahead, true), pool.obtainBalconyStar(ahead, new Random()),
				pool.obtainBirdStar(ahead, new Random(), 0), pool.obtainMammalStar(ahead, new Random(), 0.1F),
				pool.obtainDartStar(ahead, true, 0, 0), pool.obtainBadGuyStar(ahead, true) }) {
			engine.addEntity(note);
		}
		engine.addScore(1400);
		host.frames(1);
		assertFalse(engine.isBonusGiven());

		// 1400 + 200 = 1600 passes the best of 1500, where 1400 alone did not.
		engine.addScore(200);
		host.frames(1);
		assertTrue(engine.isBonusGiven());
		// Notes still ahead of the view are cleared without scoring.
		assertEquals(1600 + 300, engine.updateScore() - (int) (engine.getScrollOffset() / 10));
		assertEquals(1, engine.getEntities().size());
		assertTrue(engine.getLifeBar().isActive());

		set(engine, "random", rolling(99));
		framesUntil(() -> engine.getLifeBar().isComplete());
		ArrayList<?> notes = engine.getEntities();
		// The list is emptied by hand, so a later entry can only be a new spawn.
		while (!notes.isEmpty()) {
			engine.removeEntity((Note) notes.get(0), false);
		}
		long clock = engine.getElapsed();
		host.frames(10);
		// Slow motion, and no spawns while the bar is complete.
		assertTrue(engine.getElapsed() - clock < 100);
		assertTrue(notes.isEmpty());

		// A jump of 2000 in scroll carries the record line past the view, which ends the bonus and
		// the complete bar. Spawning resumes on the frame after.
		engine.setScrollOffset(engine.getScrollOffset() + 2000);
		host.frames(1);
		assertFalse(engine.isBonusGiven());
		assertFalse(engine.getLifeBar().isComplete());
		host.frames(1);
		assertEquals(1, notes.size());
	}

	@Test
	public void notesShowFromTheTopOfTheViewBalconiesHangOnTheirWallAndStripsWrapTheirOwnTexture() {
		List<Integer> wrapped = new ArrayList<>();
		int[] bound = { -1 }, drawn = { 0 };
		// bound remembers the last texture bound, so each glTexParameterf is credited to it. drawn
		// counts glDrawElements calls. Every other call is ignored.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, call, args) -> {
					if (call.getName().equals("glBindTexture")) {
						bound[0] = (Integer) args[1];
					} else if (call.getName().equals("glTexParameterf")) {
						wrapped.add(bound[0]);
					} else if (call.getName().equals("glDrawElements")) {
						drawn[0]++;
					}
					return null;
				});
		// 100 below the view's top edge, so both notes are on screen.
		long nearTop = (long) (engine.getScrollOffset() + GameConstants.screenHeight - 100);
		BalconyStar balcony = new BalconyStar(host.activity.spriteSheet, engine);
		balcony.start(nearTop, false);
		ShellStar shell = new ShellStar(host.activity.spriteSheet, engine);
		shell.start(nearTop, false);
		balcony.draw(gl);
		shell.draw(gl);
		// The balcony and the shell make three glDrawElements calls between them.
		assertEquals(3, drawn[0]);
		RectF box = new RectF();
		balcony.setBounds(box);
		// The balcony's box ends at the screen width less the HUD margin, which is where its wall
		// is.
		assertEquals(GameConstants.screenWidth - GameConstants.hudMargin, box.right, 0.01F);

		engine.getScoreKeeper().obtainEmptySlot(nearTop, new Random()).draw(gl);
		int strip = host.activity.spriteSheet.getFrame(144).textureId;
		// Both wrap parameters are set while frame 144's texture, the strip's own, is bound, and
		// no other texture gets any.
		assertEquals(Arrays.asList(strip, strip), wrapped);
	}

	@Test
	public void theArmsStrikeBoxIsMirroredOnTheFlippedSide() throws Exception {
		Tile arm = engine.getEnemyWaveA();
		RectF[] boxes = { new RectF(), new RectF() };
		for (int side = 0; side < 2; side++) {
			set(arm, "flipped", side == 1);
			set(arm, "state", 2);
			set(arm, "seqIndex", 2);
			arm.getHitBounds(boxes[side]);
		}
		float posX = GameHost.field(Tile.class, "posX", arm);
		// Mirroring is about posX: an edge at L moves to 2·posX − L. So the unflipped right edge
		// gives the flipped left edge, and the left gives the right. For example, posX 100 with a
		// box from 120 to 160 flips to 40 to 80.
		assertEquals(2 * posX - boxes[0].right, boxes[1].left, 0.01F);
		assertEquals(2 * posX - boxes[0].left, boxes[1].right, 0.01F);
	}
}
