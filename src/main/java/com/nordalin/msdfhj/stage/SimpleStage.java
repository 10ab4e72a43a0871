/*
 * Stage that drives one TimedActor tied to the engine's wall root and always targets BirdStar as
 * Birdstar.
 */
package com.nordalin.msdfhj.stage;

import com.nordalin.game.EnemyType;
import com.nordalin.game.GameEngine;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.game.actors.TimedActor;
import com.nordalin.msdfhj.sprite.BirdStar;

public final class SimpleStage extends Stage {
	private TimedActor actor;
	private GameEngine engine;

	public SimpleStage(SpriteCatalog catalog, GameEngine gameEngine) {
		engine = gameEngine;
		actor = new TimedActor(gameEngine, catalog, engine.getWallRoot());
	}

	public final void update() {
		actor.update();
	}

	public final Class getTargetClass() {
		return BirdStar.class;
	}

	public final EnemyType getKind() {
		return EnemyType.Birdstar;
	}

	/**
	 * Starts the actor again on every call.
	 */
	public final void start() {
		actor.start();
	}

	/**
	 * Only calls the actor's countHit; it neither starts the actor nor resets the frame count kept
	 * by Stage.
	 */
	public final void restart() {
		actor.countHit();
	}
}
