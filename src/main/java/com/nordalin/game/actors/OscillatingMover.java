/*
 * Moves an actor back and forth between two horizontal bounds, alternating arc-shaped crossings
 * with timed slips, while scrolling the world and recording a trail. start must run first, because
 * it sets the direction, a turn budget and the arc speeds. Each update then picks a phase from
 * turnCount: even counts cross via moveHorizontal, odd counts slip in place, and the view restarts
 * once turnCount reaches maxTurns. Every positioned update also adds a point to the wall root's
 * trail in screen coordinates.
 */
package com.nordalin.game.actors;

import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.Runner;

public final class OscillatingMover {
	private float leftBound;
	private float rightBound;
	
	private float posX;
	private float posY;
	
	private GameEngine world;
	private Runner view;

	/**
	 * 0 while mid-crossing and 1 while slipping; it picks the trail offset and is passed along
	 * with each trail point.
	 */
	private int state;
	private float firstArcSpeed;
	private float arcSpeed;
	
	private long crossingStart;
	private long slipStart;
	
	private boolean jumpSoundPending;
	

	private boolean firstTrailPoint;
	
	private boolean goingRight;
	
	private int maxTurns;
	
	private int turnCount;
	
	public OscillatingMover(GameEngine parent, Runner spriteView) {
		world = parent;
		view = spriteView;

		float margin = GameConstants.sceneMargin;

		leftBound = GameConstants.timerRight / 2.0f + margin;
		rightBound = GameConstants.screenWidth - leftBound;
	}

	private void moveHorizontal(float velocity) {
		// advance scrolls the world and the actor together, so only screenY decides where the
		// actor appears.
		float advance = world.getActiveTime() * 0.9f;
		float stepX = world.getActiveTime() * 0.15f;
		// Time since crossingStart, the start of the current crossing.
		float elapsed = world.getElapsed() - crossingStart;
		float screenY = GameConstants.bannerHeight;

		// While crossing, the vertical offset follows a parabolic arc; reaching a bound ends the crossing
		if (goingRight) {
			// Hitting a bound clamps X, counts a turn and queues the jump sound; the actor sits at
			// banner height with no arc offset.
			if (posX + stepX > rightBound) {
				posX = rightBound;
				jumpSoundPending = true;
				turnCount++;
			} else {
				posX = posX + stepX;
				// The arc offset v*t - 0.00012*t*t/2 returns to zero at t = 2v/0.00012, and start
				// picks v so that this equals the crossing span divided by the 0.15 step rate.
				screenY = screenY + (elapsed * velocity) - ((0.00012f * elapsed * elapsed) / 2.0f);
				state = 0;
			}
		} else {
			if (posX - stepX < leftBound) {
				posX = leftBound;
				jumpSoundPending = true;
				turnCount++;
			} else {
				posX = posX - stepX;
				screenY = screenY + (elapsed * velocity) - ((0.00012f * elapsed * elapsed) / 2.0f);
				state = 0;
			}
		}

		posY = world.getScrollOffset() + screenY + advance;
		world.addScrollOffset(advance);
	}

	public final void update() {
		if (turnCount == 0) {
			moveHorizontal(firstArcSpeed);
		} else if (turnCount < maxTurns && turnCount % 2 == 0) {
			// The jump sound and the frame skip fire once, at the start of each later crossing.
			if (jumpSoundPending) {
				world.sendEvent(GameConstants.watermanJumpSound);
				jumpSoundPending = false;
				world.getWallRoot().skipNextFrame();
			}
			
			moveHorizontal(arcSpeed);
		} else if (turnCount < maxTurns && turnCount % 2 == 1) {
			// A slipStart of 0 marks a slip that has not begun; the first call stamps the time and
			// plays the slip sound.
			if (slipStart == 0) {
				world.sendEvent(GameConstants.watermanSlipSound);
				slipStart = world.getElapsed();
			}
			
			float advance = world.getActiveTime() * 0.5f;
			
			// For 1200 of elapsed time the actor holds banner height on screen while the world
			// scrolls at 0.5 per unit of active time.
			if (world.getElapsed() - slipStart < 1200.0f) {
				posY = world.getScrollOffset() + advance + GameConstants.bannerHeight;
				world.addScrollOffset(advance);
				state = 1;
			} else {
				slipStart = 0;				
				// Reverses direction for the next crossing; crossingStart below restarts the arc
				// clock.
				if (turnCount + 1 < maxTurns) {
					goingRight = !goingRight;
					view.setFacingLeft(goingRight);
				}
				turnCount++;
				crossingStart = world.getElapsed();
			}
		} else {
			view.restart();
			return;
		}

		view.setPosX(posX);
		view.setPosY(posY);
		
		float offsetY;

		if (state == 0) {
			offsetY = GameConstants.timerLeft / 2.0f;
		} else {
			offsetY = GameConstants.timerTop / 2.0f;
		}

		// The first point after start opens the trail with addTrailPoint, and later points are
		// pushed onto it.
		if (firstTrailPoint) {
			world.getWallRoot().addTrailPoint(posX, posY - world.getScrollOffset() - offsetY, state);
			firstTrailPoint = false;
		} else {
			world.getWallRoot().pushTrailPoint(posX, posY - world.getScrollOffset() - offsetY, state);
		}
	}

	public final void start(float startX, float startY, boolean turnRight) {
		world.sendEvent(GameConstants.watermanTransSound);
		goingRight = turnRight;
		view.setState(4);
		turnCount = 0;
		slipStart = 0;
		jumpSoundPending = true;
		
		// 2k+5 is always odd, so the sequence ends on a crossing; with 5, the crossings fall at
		// counts 0, 2 and 4 and the slips at 1 and 3.
		maxTurns = world.getRandom().nextInt(1) * 2 + 5;
		
		crossingStart = world.getElapsed();
		
		posX = startX;
		posY = startY;
		firstTrailPoint = true;
		
		if (turnRight) {
			// The first crossing covers only the distance from the start to the bound. For
			// example, a 300-unit span gives v = 300*0.00012/0.15/2 = 0.12, a crossing time of
			// 2000 and a peak offset of 60 at t = 1000.
			firstArcSpeed = ((rightBound - startX) * 0.00012f) / 0.15f / 2.0f;
		} else {
			firstArcSpeed = ((startX - leftBound) * 0.00012f) / 0.15f / 2.0f;
		}
		
		arcSpeed = ((rightBound - leftBound) * 0.00012f) / 0.15f / 2.0f;
	}

}
