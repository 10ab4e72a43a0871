/*
 * Keeps one stack of spare instances per concrete Note type so notes are reused instead of
 * reallocated. Each obtain method pops a spare if its stack has one, otherwise constructs a new
 * one with the shared catalog and engine, and then runs that type's own reset, spawn, launch or
 * start call with the given arguments before returning it. recycle hands a finished note back to
 * the stack of its type; stacks are last-in first-out, so the most recently recycled note is
 * reused first.
 */
package com.nordalin.game;

import com.nordalin.msdfhj.sprite.BadGuyStar;
import com.nordalin.msdfhj.sprite.BadguyStar;
import com.nordalin.msdfhj.sprite.BalconyStar;
import com.nordalin.msdfhj.sprite.BirdStar;
import com.nordalin.msdfhj.sprite.DartStar;
import com.nordalin.msdfhj.sprite.EmptySlot;
import com.nordalin.msdfhj.sprite.FallingSprite;
import com.nordalin.msdfhj.sprite.FlyingSprite;
import com.nordalin.msdfhj.sprite.MammalStar;
import com.nordalin.msdfhj.sprite.ShellStar;
import com.nordalin.msdfhj.sprite.TimedSprite;

import java.util.Random;
import java.util.Stack;

public final class NotePool {
	private GameEngine state;
	private SpriteCatalog catalog;
	/**
	 * Stacks have no size limit: each recycled note stays held here until an obtain call takes it
	 * again.
	 */
	private Stack<EmptySlot> emptySlotPool = new Stack();
	private Stack<BirdStar> birdStarPool = new Stack();
	private Stack<MammalStar> mammalStarPool = new Stack();
	private Stack<BadguyStar> badguyStarPool = new Stack();
	private Stack<DartStar> dartStarPool = new Stack();
	private Stack<ShellStar> shellStarPool = new Stack();
	private Stack<BalconyStar> balconyStarPool = new Stack();
	private Stack<FallingSprite> fallingSpritePool = new Stack();
	private Stack<BadGuyStar> badGuyStarPool = new Stack();
	private Stack<TimedSprite> timedSpritePool = new Stack();
	private Stack<FlyingSprite> flyingSpritePool = new Stack();

	public NotePool(SpriteCatalog catalog, GameEngine state) {
	  this.state = state;
	  this.catalog = catalog;
	}

  /**
   * A newly built FallingSprite and a reused one both get the same reset call, so the choice
   * between them is invisible to the caller.
   */
  public final FallingSprite obtainFallingSprite(float x, float y,
    float velocityX, float velocityY, float dropDelay) {
		  FallingSprite note;
			if (this.fallingSpritePool.isEmpty()) {
				note = new FallingSprite(this.catalog, this.state);
			} else {
				note = this.fallingSpritePool.pop();
			}
			note.reset(x, y, velocityX, velocityY, dropDelay); 
			return note;
  }

  public final FlyingSprite obtainFlyingSprite(float baseY, float posX) {
		  FlyingSprite note;
			if (this.flyingSpritePool.isEmpty()) {
				note = new FlyingSprite(this.catalog, this.state);
			} else {
				note = this.flyingSpritePool.pop();
			}
			note.reset(baseY, posX);
			return note;
  }

  /**
   * Only one random boolean is drawn from random here.
   */
  public final MammalStar obtainMammalStar(long startTime, Random random, float scale) {
        MammalStar note;
        if (this.mammalStarPool.isEmpty()) {
            note = new MammalStar(this.catalog, this.state);
        } else {
            note = this.mammalStarPool.pop();
        }
        note.spawn(startTime, random.nextBoolean(), scale);
        return note;
    }
		
  /**
   * Unlike the boolean-drawing obtain methods, this hands the Random itself to spawn, so how many
   * values get drawn is up to EmptySlot.
   */
  public final EmptySlot obtainEmptySlot(long startTime, Random random) {
	  EmptySlot note;
			if (this.emptySlotPool.isEmpty()) {
				note = new EmptySlot(this.catalog, this.state);
			} else {
				note = this.emptySlotPool.pop();
			}
			note.spawn(startTime, random);
			return note;
  }

  /**
   * The direction, arrival height and start position go straight to launch; the pool only chooses
   * which instance to use.
   */
  public final DartStar obtainDartStar(long spawnTime, boolean rightToLeft, float arrivalY, float startX) {
       DartStar note;
        if (this.dartStarPool.isEmpty()) {
            note = new DartStar(this.catalog, this.state);
        } else {
            note = this.dartStarPool.pop();
        }
       note.launch(spawnTime, rightToLeft, arrivalY, startX);
        return note;
    }
		
  /**
   * Only one random boolean is drawn from random.
   */
  public final BirdStar obtainBirdStar(long startTime, Random random, float delay) {
        BirdStar note;
        if (this.birdStarPool.isEmpty()) {
            note = new BirdStar(this.catalog, this.state);
        } else {
            note = this.birdStarPool.pop();
        }
        note.launch(startTime, random.nextBoolean(), delay);
        return note;
    }
		
  /**
   * Only one random boolean is drawn from random.
   */
  public final ShellStar obtainShellStar(long startTime, Random random) {
        ShellStar note;
        if (this.shellStarPool.isEmpty()) {
             note = new ShellStar(this.catalog, this.state);
        } else {
           note = this.shellStarPool.pop();
        }
				note.start(startTime, random.nextBoolean());
				return note;
    }
		
  public final BadguyStar obtainBadguyStar(long startTime, boolean facingRight) {
       BadguyStar note;
        if (this.badguyStarPool.isEmpty()) {
             note = new BadguyStar(this.catalog, this.state);
        } else {
            note = this.badguyStarPool.pop();
        }
		  note.reset(startTime, facingRight);
      return note;
  }

  /**
   * startTime is a float here, unlike the long start times of most other obtain methods, and the
   * Random goes whole to start.
   */
  public final TimedSprite obtainTimedSprite(float startTime, Random random) {
         TimedSprite note;
        if (this.timedSpritePool.isEmpty()) {
             note = new TimedSprite(this.catalog, this.state);
        } else {
            note = this.timedSpritePool.pop();
        }
          note.start(startTime, random);
      return note;
    }
		
  /**
   * Only one random boolean is drawn from random.
   */
  public final BalconyStar obtainBalconyStar(long startTime, Random random) {
       BalconyStar note;
        if (this.balconyStarPool.isEmpty()) {
           note = new BalconyStar(this.catalog, this.state);
        } else {
           note = this.balconyStarPool.pop();
        }
        note.start(startTime, random.nextBoolean());
        return note;
   }
		
  public final BadGuyStar obtainBadGuyStar(float targetY, boolean shouldDescend) {
       BadGuyStar note;
        if (this.badGuyStarPool.isEmpty()) {
           note = new BadGuyStar(this.catalog, this.state);
        } else {
            note = this.badGuyStarPool.pop();
        }
        note.launch(targetY, shouldDescend);
       return note;
    }

  /**
   * A landing on the far edge after a late tap scores the smallest note bonus.
   */
  public final void onEdgeLanding() {
    state.addScore(50);
  }

  /**
   * Checks types in a fixed order and stores the note on the first matching stack; null or a note
   * of none of the eleven types is not kept. Recycling one instance twice puts it on its stack
   * twice, so two later obtain calls could return the same object, and callers must stop using a
   * note once it is recycled.
   */
  public final void recycle(Note note) {
		  if ((note instanceof EmptySlot)) {
			this.emptySlotPool.add((EmptySlot)note);
		  } else if ((note instanceof BirdStar)) {
			this.birdStarPool.add((BirdStar)note);
		  } else if ((note instanceof MammalStar)) {
			this.mammalStarPool.add((MammalStar)note);
		  } else if ((note instanceof BadguyStar)) {
			this.badguyStarPool.add((BadguyStar)note);
		  } else if ((note instanceof DartStar)) {
			this.dartStarPool.add((DartStar)note);
		  } else if ((note instanceof ShellStar)) {
			this.shellStarPool.add((ShellStar)note);
		  } else if ((note instanceof BalconyStar)) {
			this.balconyStarPool.add((BalconyStar)note);
		  } else if ((note instanceof FallingSprite)) {
			this.fallingSpritePool.add((FallingSprite)note);
		  } else if ((note instanceof BadGuyStar)) {
			this.badGuyStarPool.add((BadGuyStar)note);
		  } else if ((note instanceof TimedSprite)) {
			this.timedSpritePool.add((TimedSprite)note);
		  } else if ((note instanceof FlyingSprite)) {
			this.flyingSpritePool.add((FlyingSprite)note);
		  }
  }

  
}
