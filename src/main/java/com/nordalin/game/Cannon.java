/*
 * Drives the hit pop-up each frame from state the engine holds. When a pop-up is pending, draw
 * restarts the floating score and the three bursts at the last hit point, then clears the flag so
 * that restart happens once per hit. The score then draws every frame until it finishes; the
 * bursts draw only when the hit had a kind.
 */
package com.nordalin.game;

import javax.microedition.khronos.opengles.GL10;

/**
 * Pops up what a collected note gives where it was hit: its points as a floating score and three
 * stars of its kind fanning out upward. The engine marks a pop-up pending (recordBonus); draw
 * takes it.
 */
public final class Cannon {
	private final GameEngine game;
	private final FloatingScore score;
	private final Burst[] stars = new Burst[3];
	private boolean starsShown;

	public Cannon(SpriteCatalog catalog, MainActivity activity, GameEngine engine) {
		game = engine;
		score = new FloatingScore(catalog, engine);
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new Burst(catalog, engine);
		}
		// Kind -1 finishes the score at its first draw, so nothing shows before the first pop-up.
		score.start(0.0F, 0.0F, -1);
	}

	public final boolean isActive() {
		// Bursts are not counted: only a pending pop-up or a score still floating keeps this
		// active.
		return game.isPopupPending() || !score.isFinished();
	}

	public final void draw(GL10 gl) {
		if (game.isPopupPending()) {
			float x = game.getLastHitX();
			float y = game.getLastHitY();
			score.start(x, y, game.getLastBonus());
			EnemyType kind = game.takePendingPopup();
			// A hit with no kind still starts the bursts, but this flag keeps them from being
			// drawn.
			starsShown = kind != null;
			// Left, straight up and right, 0.2 units per ms up, over 400 ms.
			for (int i = 0; i < stars.length; i++) {
				// (i - 1) * 0.15 gives -0.15, 0 and 0.15 sideways for i = 0, 1, 2; the 0 delay
				// starts all three at once.
				stars[i].start(x, y, 0.0F, 400.0F, (i - 1) * 0.15F, 0.2F, kind);
			}
			// Cleared only after both starts, so the next frame draws the running pop-up instead
			// of restarting it.
			game.clearPopupPending();
		}
		score.draw(gl);
		if (starsShown) {
			for (int i = 0; i < stars.length; i++) {
				// A burst that reports finished is skipped; the others keep drawing.
				if (!stars[i].consumeFinished()) {
					stars[i].draw(gl);
				}
			}
		}
	}
}
