/*
 * Places and picks random notes against the engine's scroll. nextPosition keeps each new note
 * above both the highest note and the view's top edge, and spawn turns one roll into one of seven
 * pooled note kinds and hands it to the engine. Both read the engine's scroll at call time, so the
 * answer depends on when in the frame they run.
 */
package androidx.activity.result.contract;

import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.NotePool;

import java.util.Random;

/**
 * The game's own random-spawn rules under this name. SpawnController asks nextPosition() where the next note
 * would go and, when its own roll and the scroll allow, has spawn() put one there.
 */
public final class SpawnRules {
	private final GameEngine engine;

	public SpawnRules(GameEngine engine) {
		this.engine = engine;
	}

	/**
	 * The next spawn position in world units, or 0 while a screen of notes already waits above the
	 * view. It lies above both the highest note and the top of the view, 120 units plus three per
	 * point of roll (0..99) higher, so notes come 120 to 417 units apart.
	 */
	public final long nextPosition(float maxY, Random random, int roll) {
		// top is the world y of the view's upper edge: the scroll plus one screen height.
		float top = engine.getScrollOffset() + GameConstants.screenHeight;
		// Spawning pauses while the highest note lies more than a further screen above that edge,
		// that is, above scroll plus two screen heights.
		if (maxY > top + GameConstants.screenHeight) {
			return 0;
		}
		// The max keeps new notes out of the view. Example: top 1800, maxY 1500 and roll 50 give
		// 1800 + 120 + 150 = 2070. The cast drops the fraction.
		return (long) (Math.max(maxY, top) + 120.0F + roll * 3.0F);
	}

	/**
	 * Spawns one note at the position. One roll of 100 picks the kind: 0-14 a clothesline, 15-29 a
	 * balcony, 30-44 a bad guy, 45-59 a bird, 60-74 a mammal, 75-89 a dart, 90-99 a shell. The
	 * bird's phase is taken from the current scroll, the mammal's speed scale is 0.1 to 0.2, and the
	 * dart sets off when it is four fifths up the screen and drops to the runner's height while
	 * it crosses.
	 */
	public final void spawn(NotePool pool, long position, Random random) {
		// One draw of 0..99 picks the kind, so the first six kinds get 15% each and shells 10%.
		// Some branches then draw again from the same Random, so the number of draws per spawn
		// depends on the kind.
		int roll = random.nextInt(100);
		if (roll < 15) {
			engine.addEntity(pool.obtainEmptySlot(position, random));
		} else if (roll < 30) {
			engine.addEntity(pool.obtainBalconyStar(position, random));
		} else if (roll < 45) {
			engine.addEntity(pool.obtainBadguyStar(position, random.nextBoolean()));
		} else if (roll < 60) {
			engine.addEntity(pool.obtainBirdStar(position, random, engine.getScrollOffset()));
		} else if (roll < 75) {
			// nextFloat stays below 1, so the scale never quite reaches 0.2.
			engine.addEntity(pool.obtainMammalStar(position, random, 0.1F + random.nextFloat() * 0.1F));
		} else if (roll < 90) {
			engine.addEntity(pool.obtainDartStar(position, random.nextBoolean(), GameConstants.screenHeight * 0.8F,
					GameConstants.bannerHeight));
		} else {
			engine.addEntity(pool.obtainShellStar(position, random));
		}
	}
}
