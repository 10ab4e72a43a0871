/*
 * Base for stages: subclasses supply update, target class, kind and start, while the base counts
 * frames through advance, getFrames and reset.
 */
package com.nordalin.msdfhj.stage;

import com.nordalin.game.EnemyType;

public abstract class Stage {
	private int frames;

	public Stage() {
		frames = 0;
	}

	public abstract void update();

	public abstract Class getTargetClass();

	public abstract EnemyType getKind();

	public abstract void start();

	public final void advance() {
		frames++;
	}

	public final int getFrames() {
		return frames;
	}

	public final void reset() {
		frames = 0;
	}
}
