/*
 * Drives an actor through a scripted flight. reset places it and picks random waypoints; update,
 * called each frame, then moves it through stages 0 to 4 and restarts the view once stage 5 is
 * reached. Stage 0 plays a six-frame intro sprite while drifting to a sway point, stages 1 to 3
 * fly to the start, end and hover points, and stage 4 exits to the left or right line at banner
 * height. moveTowards works in screen coordinates and advances the stage after the actor has
 * rested on a target. update then scrolls the world and the actor together, so the scroll never
 * shifts the actor on screen.
 */
package com.nordalin.game.actors;

import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.Runner;
import com.nordalin.game.ScreenLayout;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.FrameSprite;

public final class Mover {
	
	private FrameSprite shadowSprite;
	private FrameSprite sprite;
	/**
	 * Intro frame shown by shadowSprite during stage 0, counting from 0 to 5.
	 */
	private int frameIndex;
	/**
	 * Number of 100-unit elapsed ticks the intro animation has already consumed.
	 */
	private int tickCount;
	
	private float startX;
	private float startY;
	
	private float endX;
	private float endY;
	
	private float swayX;
	private float swayY;

	private float hoverX;
	private float hoverY;

	/**
	 * Set by reset and by each stage advance, so drawAt plays the fly sound once when the next leg
	 * begins.
	 */
	private boolean flagPending;
	
	private int stage;
	private boolean finished;
	/**
	 * Active time accumulated while resting on a target; once it passes 400 the stage advances.
	 */
	private float elapsed;
	private float posX;
	private float posY;
	/**
	 * Distance per unit of active time, set by reset.
	 */
	private float speedScale;
	
	private float leftTarget;
	private float rightTarget;
	private float midX;
	private float targetY;
	
	private Runner view;
	private GameEngine world;

	public Mover(GameEngine parent, SpriteCatalog resources, Runner spriteView) {
		world = parent;
		view = spriteView;

		sprite = new FrameSprite(resources, GameConstants.pageResIds);
		shadowSprite = new FrameSprite(resources, GameConstants.scoreResIds);

		leftTarget = ScreenLayout.leftLine;
		rightTarget = ScreenLayout.rightLine;
		midX = GameConstants.screenMidX;
		targetY = GameConstants.bannerHeight;

	}

	private void moveTowards(float targetX, float targetY) {
		float baseSpeed = world.getActiveTime() * speedScale;
		// Random factor between 1 and about 1.67; for example, nextFloat 0.75 gives 1.5 times
		// baseSpeed.
		float distance = baseSpeed * (1.0f + (world.getRandom().nextFloat()) / 1.5f);

		// Movement is computed in screen coordinates so the target stays fixed on screen while the
		// world scrolls; posY is rebuilt from this value at the end.
		float currentScreenY = posY - world.getScrollOffset();
		float deltaX = Math.abs(targetX - posX);
		float deltaY = Math.abs(targetY - currentScreenY);

		float stepX;
		float stepY;
		float remaining = (float) Math.sqrt((deltaY * deltaY) + (deltaX * deltaX));
		// Within one unit the actor snaps onto the target, which sends the next call into the
		// resting branch below.
		if (remaining < 1.0f) {
			posX    = targetX;
			currentScreenY = targetY;
			stepY   = 0.0f;
			stepX   = 0.0f;
		} else {
			// Clamping to 0.001 keeps the division in stepY finite when one axis is already
			// aligned.
			float absX = deltaX < 0.001f ? 0.001f : deltaX;
			float absY = deltaY < 0.001f ? 0.001f : deltaY;
			
			// Splits distance along the direction of travel, so stepX = distance*dx/len and stepY
			// = distance*dy/len; for example, dx 30, dy 40 and distance 5 give steps of 3 and 4.
			stepX = distance * absX / (float) Math.sqrt((absY * absY) + (absX * absX));
			stepY = stepX / absX * absY;
		}

		// A step that would overshoot the target snaps straight onto it
		float frameSpeed = world.getActiveTime();
		float currentX = posX;
		// Each of the four branches handles one strict quadrant of the target relative to the
		// actor and flips the step signs as needed; overshooting on either axis lands exactly on
		// the target.
		if ((currentX < targetX) && (currentScreenY < targetY)) {
			if (stepX + currentX > targetX) {
				posX = targetX;
				currentScreenY = targetY;
			} else {
				if (currentScreenY + stepY > targetY) {
					posX = targetX;
					currentScreenY = targetY;
				} else {
					posX = currentX + stepX;
					currentScreenY = currentScreenY + stepY;
				}
			}
		} else if ((currentX < targetX) && (currentScreenY > targetY)) {
			stepY  = -stepY;
			if (stepX + currentX > targetX) {
				posX = targetX;
				currentScreenY = targetY;
			} else {
				if (currentScreenY + stepY < targetY) {
					posX = targetX;
					currentScreenY = targetY;
				} else {
					posX = currentX + stepX;
					currentScreenY = currentScreenY + stepY;
				}
			}
		} else if ((currentX > targetX) && (currentScreenY < targetY)) {
			stepX  = -stepX;
			if (stepX + currentX < targetX) {
				posX = targetX;
				currentScreenY = targetY;
			} else {
				if (currentScreenY + stepY > targetY) {
					posX = targetX;
					currentScreenY = targetY;
				} else {
					posX = currentX + stepX;
					currentScreenY = currentScreenY + stepY;
				}
			}
		} else if ((currentX > targetX) && (currentScreenY > targetY)) {
			stepY  = -stepY;
			stepX  = -stepX;
			if (stepX + currentX < targetX) {
				posX = targetX;
				currentScreenY = targetY;
			} else {
				if (currentScreenY + stepY < targetY) {
					posX = targetX;
					currentScreenY = targetY;
				} else {
					posX = currentX + stepX;
					currentScreenY = currentScreenY + stepY;
				}
			}
		} else if (stage < 5) {
			elapsed = elapsed + frameSpeed;
			if (elapsed > 400.0f) {
				stage++;
				flagPending = true;
				world.getWallRoot().skipNextFrame();
				elapsed = 0.0f;
			}
		}

		// Converts back to world Y using the current scroll offset.
		posY = currentScreenY + world.getScrollOffset();
	}

	private void drawAt(float x, float y) {
		if (flagPending) {
			world.sendEvent(GameConstants.firemanFlySound);
			flagPending = false;
		}
		
		// The frame advances every 30 units of elapsed time.
		sprite.setFrame((int) (world.getElapsed() / 30f));
		view.setRenderSprite(sprite);
		moveTowards(x, y);
	}
	
	public final void update() {
		if (stage == 0) {
			// Steps the intro one frame per call while tickCount lags elapsed/100. For example, a
			// reset at elapsed 1234 seeds 12, frames 1 to 5 follow near 1300 to 1700, and the
			// switch to the looping sprite comes near 1800.
			if (tickCount < (int) (world.getElapsed() / 100L)) {
				tickCount++;
				if (frameIndex < 5) {
					frameIndex++;
				} else {
					finished = true;
				}
			}
			
			if (!finished) {
				shadowSprite.setFrame(frameIndex);
				view.setRenderSprite(shadowSprite);
			} else {
				sprite.setFrame((int) (world.getElapsed() / 30f));
				view.setRenderSprite(sprite);
			}
			
			moveTowards(swayX, swayY);
		} else if (stage == 1) {
			drawAt(startX, startY);
		} else if (stage == 2) {
			drawAt(endX, endY);
		} else if (stage == 3) {
			drawAt(hoverX, hoverY);
		} else if (stage == 4) {
			// Exits toward the side line on the actor's own half: left of midX goes to leftTarget.
			float targetX = posX < midX ? leftTarget : rightTarget;
			moveTowards(targetX, targetY);
			// moveTowards raises stage to 5 after the final rest; the view then restarts and
			// positioning is skipped.
			if (stage == 5) {
				view.restart();
				return;
			}
		}
		
		// Adding the same advance to posY and to the scroll offset leaves the actor's screen Y
		// unchanged while the world scrolls.
		float advance = world.getActiveTime() * 0.6f;
		posY = posY + advance;
		world.addScrollOffset(advance);
		view.setPosX(posX);
		view.setPosY(posY);
	}

	public final void reset(float spawnX, float spawnY, boolean mirror) {
		float edgeOffset = 0f;
		// The special spawner mode raises speed by 10% (0.154 against 0.14). It also raises the
		// minimum Y of the sway and end points by the edge offset, which narrows their range by
		// the same amount.
		if (world.getSpawner().isSpecialActive()) {
			speedScale = 0.154f;
			edgeOffset = 33.333336f;
		} else {
			speedScale = 0.14f;
		}
		
		posX = spawnX;
		posY = spawnY;
		
		world.sendEvent(GameConstants.firemanTransSound);
		view.setState(5);
		stage = 0;
		// Seeds tickCount to the current 100-unit tick so the intro starts at frame 0.
		tickCount = (int) (world.getElapsed() / 100L);
		frameIndex = 0;
		flagPending = true;
		finished = false;
		
		if (posX < midX) {
			view.setFacingLeft(true);
		} else {
			view.setFacingLeft(false);
		}
		
		elapsed = 0.0f;
		
		// Each waypoint is drawn uniformly from its constant range by calling nextInt over the
		// range width.
		swayX = GameConstants.swayMinX + world.getRandom().nextInt((int) (GameConstants.swayMaxX - GameConstants.swayMinX));
		swayY = GameConstants.swayMinY + edgeOffset + world.getRandom().nextInt((int) (GameConstants.swayMaxY - GameConstants.swayMinY - edgeOffset));
		endX = GameConstants.swayMinX + world.getRandom().nextInt((int) (GameConstants.swayMaxX - GameConstants.swayMinX));
		endY = GameConstants.swayMinY + edgeOffset + world.getRandom().nextInt((int) (GameConstants.swayMaxY - GameConstants.swayMinY - edgeOffset));
		startX = GameConstants.startMinX + world.getRandom().nextInt((int) (GameConstants.startMaxX - GameConstants.startMinX));
		startY = GameConstants.startMinY + world.getRandom().nextInt((int) (GameConstants.startMaxY - GameConstants.startMinY));
		hoverX = GameConstants.hoverMinX + world.getRandom().nextInt((int) (GameConstants.hoverMaxX - GameConstants.hoverMinX));
		hoverY = GameConstants.hoverMinY + world.getRandom().nextInt((int) (GameConstants.hoverMaxY - GameConstants.hoverMinY));
		
		// Mirrors waypoints across the screen width depending on spawn side: a left spawn mirrors
		// the sway and hover X, a right spawn mirrors the end X.
		if (posX < midX) {
			swayX = GameConstants.screenWidth - swayX;
			hoverX = GameConstants.screenWidth - hoverX;
		} else {
			endX = GameConstants.screenWidth - endX;
		}
	}
}
