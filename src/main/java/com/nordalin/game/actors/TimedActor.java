/*
 * Runs an actor that bounces between two limits until it is hit, then pauses briefly and scrolls
 * for a fixed time before restarting its view. start resets the hit count, and countHit stamps the
 * hit time that update measures its phases from. Under 50 since the last hit the actor freezes and
 * plays the stop sound once, up to 6000 it scrolls with the world, and after that the view
 * restarts.
 */
package com.nordalin.game.actors;

import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.Runner;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.FrameSprite;

public final class TimedActor {
	private FrameSprite sprite;
	private Runner view;
	private GameEngine world;

	private long lastHitTime;
	private boolean stopSoundPending;
	private int hitCount;
	
	private float minY;
	private float maxY;
	
	private float fixedX;
	private float posY;
	
	public TimedActor(GameEngine parent, SpriteCatalog resources, Runner spriteView) {
		world = parent;
		view = spriteView;

		// The limits are inset by half the height of catalog frame 213 plus the scene margin, and
		// mirrored across the screen width.
		minY = resources.getFrame(213).frameHeight / 2.0f + GameConstants.sceneMargin;
		maxY = GameConstants.screenWidth - minY;

		sprite = new FrameSprite(resources, GameConstants.animResIds);
	}

	public final void update() {
		float advance = world.getActiveTime() * 0.45f;
		float sinceLast = world.getElapsed() - lastHitTime;

		if (hitCount == 0) {
			sprite.setFrame((int) (world.getElapsed() / 50));
			view.startBounce(GameConstants.speedFactor, minY, maxY, sprite);
			// fixedX keeps the view's X, which later fixes setPosX while scrolling.
			fixedX = view.getPosX();
			posY = view.getPosY();
		} else if (sinceLast < 50.0f) {
			if (stopSoundPending) {
				// Only start sets stopSoundPending, so the stop sound plays once per start.
				world.sendEvent(GameConstants.stonemanStopSound);
				stopSoundPending = false;
			}

			return;
		} else if (sinceLast < 6000.0f) {
			// Pins the actor at banner height on screen while scrolling the world by 0.45 per unit
			// of active time.
			posY = world.getScrollOffset() + advance + GameConstants.bannerHeight;
			world.addScrollOffset(advance);
		} else {
			view.restart();
			return;
		}

		int index = (int) (world.getElapsed() / 50);
		// The run sound fires while elapsed/50 is a multiple of 9, only once past the 50 pause and
		// only while more than 500 remain before the 6000 cutoff.
		if ((index % 9 == 0)
				&& (sinceLast + 500.0f) < 6000.0f
				&& sinceLast > 50.0f) {
			world.sendEvent(GameConstants.stonemanRunSound);
		}

		sprite.setFrame(index);
		view.setRenderSprite(sprite);
		view.setPosX(fixedX);
		view.setPosY(posY);
	}

	public final void start() {
		view.setState(3);
		stopSoundPending = true;
		hitCount = 0;
		world.sendEvent(GameConstants.stonemanTransSound);
	}

	public final void countHit() {
		hitCount++;
		lastHitTime = world.getElapsed();
	}

}
