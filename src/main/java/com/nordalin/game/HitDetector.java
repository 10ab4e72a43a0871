/*
 * Tests the runner's bounds first against the active special enemy, reacting through the solver or
 * the runner, and then against a list of notes, returning the first note it overlaps. The three
 * RectF fields are scratch rectangles reused on every call, and centerX/centerY report the center
 * of the last note examined.
 */
package com.nordalin.game;

import android.graphics.RectF;

import com.nordalin.msdfhj.sprite.EmptySlot;
import com.nordalin.msdfhj.sprite.MammalStar;
import com.nordalin.msdfhj.sprite.Tile;

import java.util.ArrayList;

public final class HitDetector {
		private RectF targetRect;
		private RectF playerRect;
		private RectF tempRect;
    private GameEngine state;
    private Runner target;
    private float centerX;
    private float centerY;

    public HitDetector() {
			targetRect = new RectF();
			playerRect = new RectF();
			tempRect = new RectF();
		}
		
    // true unless the rectangles lie fully apart on either axis
    private static boolean overlaps(RectF rect1, RectF rect2) {
       return !((rect1.left > rect2.right &&
                 rect1.right > rect2.left)
                || (rect1.left < rect2.right &&
                    rect1.right < rect2.left))
              && !((rect1.top > rect2.bottom &&
                 rect1.bottom > rect2.top)
                || (rect1.top < rect2.bottom &&
                    rect1.bottom < rect2.top));
    }
	
  public final float getCenterX() {
    return this.centerX;
  }

  public final float getCenterY() {
    return this.centerY;
  }

  /**
   * Enemy checks run only while the spawner has an active enemy, chosen by tick value 0, 1 or 2;
   * any other value skips them. Their reactions never stop the note scan, which skips EmptySlot
   * entries and returns the first overlap in list order, or null.
   */
  public final Note findHit(Runner runner, ArrayList<Note> notes,
    GameEngine engine) {
    this.state = engine;
    this.target = runner;
    runner.setBounds(this.playerRect);
    // special enemy detection
    if (this.state.getSpawner().hasActiveEnemy()) {
			int wave = this.state.getSpawner().getTicks();
			switch (wave) {
				case 2:
					if (state.getEnemyWaveC().isFinished()) break;

						// A hit on the held enemy's hit area makes a non-flashing runner fall
						// (flashing first if active) while the bonus stage is unfinished, and the
						// break skips the button check below.
						if (state.getEnemyWaveC().isHolding()) {
							state.getEnemyWaveC().getHitBounds(targetRect);
							if (overlaps(playerRect, targetRect)) {
								if (!target.isFlashing() && !state.getBonusStage().isFinished()) {
									if (target.isActive()) target.triggerFlash();
									target.startFall();
								}
								break;
							}
						}
						state.getEnemyWaveC().setBounds(targetRect);
						if (overlaps(playerRect, targetRect)) state.getSolver().handleButton(2);
					break;
					
				case 1:
					if (!state.getEnemyWaveB().isFinished()) {
						state.getEnemyWaveB().setBounds(targetRect);
						if (overlaps(playerRect, targetRect)) state.getSolver().handleButton(1);
					}
					break;
					
				case 0:
					Tile tile = state.getEnemyWaveA();
					
					if (!tile.isReleased()) {
						// Outside runner state 1, touching the tile presses button 0, or sends
						// command 2 once a finished bonus stage has a MammalStar, testing both
						// rectangles; in state 1 a non-flashing runner reacts only at the tile's
						// end.
						if (target.getState() != 1) {
							if (state.getBonusStage().isFinished() && state.getBonusStage().getCurrentType().equals(MammalStar.class)) {
								tile.getHitBounds(tempRect);
								 tile.setBounds(targetRect);
								if (overlaps(playerRect, tempRect)
								  || overlaps(playerRect, targetRect)) {
									 state.getSolver().sendCommand(2);
								}
							} else {
								tile.setBounds(targetRect);
								if (overlaps(playerRect, targetRect)) {
									 state.getSolver().handleButton(0);
								}
							}
						} else if (!target.isFlashing() && tile.isAtEnd()) {
							 tile.setBounds(targetRect);
							if (overlaps(playerRect, targetRect)) {
								if (target.isActive()) {
									target.triggerFlash();
							    	state.getSolver().sendCommand(1);
								} else {
									target.startFall();
							   }
							}
						}
					}
				}	// end switch
		}
		
	for (int i = 0; i < notes.size(); i++) {
		Note note = notes.get(i);
  		if (!(note instanceof EmptySlot)){
			note.setBounds(this.tempRect);
			// Set before the overlap test, so after a hit it holds the returned note's center,
			// after a miss the last non-empty note's.
			this.centerX = ((this.tempRect.left + this.tempRect.right) / 2.0f);
			this.centerY = ((this.tempRect.top + this.tempRect.bottom) / 2.0f);
			if (overlaps(this.playerRect, this.tempRect)) return note;
		}
  }
  return null;
  }
}
