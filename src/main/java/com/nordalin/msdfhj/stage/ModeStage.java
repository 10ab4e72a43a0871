/*
 * Stage whose behaviour is fixed by its constructor. The catalog constructor sets mode 0 and
 * drives a Mover for Mammalstar targets; the engine-only constructor sets mode 1 and drives an
 * OscillatingMover for Dartstar targets. Each method switches on mode, and any mode other than 0
 * takes the default branch, which matches the mover that constructor stored.
 */
package com.nordalin.msdfhj.stage;

import com.nordalin.game.EnemyType;
import com.nordalin.game.GameEngine;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.game.actors.Mover;
import com.nordalin.game.actors.OscillatingMover;
import com.nordalin.msdfhj.sprite.DartStar;
import com.nordalin.msdfhj.sprite.MammalStar;

public final class ModeStage extends Stage {
	private GameEngine engine;
	public final int mode;
	// a Mover in mode 0, an OscillatingMover otherwise
	private Object mover;

	public ModeStage(SpriteCatalog catalog, GameEngine gameEngine) {
		mode = 0;
		engine = gameEngine;
		mover = new Mover(gameEngine, catalog, engine.getWallRoot());
	}

	public ModeStage(GameEngine gameEngine) {
		mode = 1;
		engine = gameEngine;
		mover = new OscillatingMover(gameEngine, engine.getWallRoot());
	}

	public final void update() {
		switch (mode) {
		case 0:
			((Mover) mover).update();
			break;

		default:
			((OscillatingMover) mover).update();
			break;
		}
	}

	public final Class getTargetClass() {
		switch (mode) {
		case 0:
			return MammalStar.class;
		default:
			return DartStar.class;
		}
	}

	public final EnemyType getKind() {
		switch (mode) {
		case 0:
			return EnemyType.Mammalstar;
		default:
			return EnemyType.Dartstar;
		}
	}

	/**
	 * Starts the mover from the wall root's current point and facing.
	 */
	public final void start() {
		// Reads the wall root's position and facing at call time; mode 0 calls reset on its Mover,
		// and other modes call start.
		switch (mode) {
		default: {
			boolean mirrored = engine.getWallRoot().isFacingLeft();
			((OscillatingMover) mover).start(engine.getWallRoot().getPosX(), engine.getWallRoot().getPosY(),
					mirrored);
			return;
		}

		case 0: {
			boolean mirrored = engine.getWallRoot().isFacingLeft();
			((Mover) mover).reset(engine.getWallRoot().getPosX(), engine.getWallRoot().getPosY(),
					mirrored);
			break;
		}
		}
	}
}
