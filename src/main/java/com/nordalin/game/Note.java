/*
 * Methods each scrollable game object exposes to hit detection, pooling and scoring, on top of
 * Widget drawing and updating.
 */
package com.nordalin.game;

import com.nordalin.msdfhj.render.touch.Widget;
import com.nordalin.msdfhj.sound.SoundSource;

public interface Note extends Widget {
	float getSpeed();

	int getType();

	boolean isActive();

	float getY();

	float getX();

	SoundSource getSound();

	EnemyType getKind();

	int getPoints();
}
