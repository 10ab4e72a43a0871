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

/**
 * One free list per concrete note type. Each obtain pops a pooled object or creates one, then
 * always reinitializes it. A reused note therefore never keeps state from its last use.
 */
public final class NotePool {
	private GameEngine state;
	private SpriteCatalog engine;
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

	/**
	 * Pools start empty. Objects are created on demand, so each pool grows to the peak number
	 * recycled.
	 */
	public NotePool(SpriteCatalog engine, GameEngine state) {
	  this.state = state;
	  this.engine = engine;
	}

  public final FallingSprite obtainFallingSprite(float paramFloat1, float paramFloat2,
    float paramFloat3, float paramFloat4, float paramFloat5) {
		  FallingSprite localFallingSprite;
			if (this.fallingSpritePool.isEmpty()) {
				localFallingSprite = new FallingSprite(this.engine, this.state);
			} else {
				localFallingSprite = (FallingSprite)this.fallingSpritePool.pop();
			}
			localFallingSprite.reset(paramFloat1, paramFloat2, paramFloat3, paramFloat4, paramFloat5); 
			return localFallingSprite;
  }

  public final FlyingSprite obtainFlyingSprite(float paramFloat1, float paramFloat2) {
		  FlyingSprite localFlyingSprite;
			if (this.flyingSpritePool.isEmpty()) {
				localFlyingSprite = new FlyingSprite(this.engine, this.state);
			} else {
				localFlyingSprite = (FlyingSprite)this.flyingSpritePool.pop();
			}
			localFlyingSprite.reset(paramFloat1, paramFloat2);
			return localFlyingSprite;
  }

  /**
   * Only one random boolean is drawn from paramRandom here.
   */
  public final MammalStar obtainMammalStar(long paramLong, Random paramRandom, float paramFloat) {
        MammalStar localMammalStar;
        if (this.mammalStarPool.isEmpty()) {
            localMammalStar = new MammalStar(this.engine, this.state);
        } else {
            localMammalStar = this.mammalStarPool.pop();
        }
        localMammalStar.spawn(paramLong, paramRandom.nextBoolean(), paramFloat);
        return localMammalStar;
    }
		
  /**
   * Unlike most obtain methods, this passes the Random itself to spawn.
   */
  public final EmptySlot obtainEmptySlot(long paramLong, Random paramRandom) {
	  EmptySlot localEmptySlot;
			if (this.emptySlotPool.isEmpty()) {
				localEmptySlot = new EmptySlot(this.engine, this.state);
			} else {
				localEmptySlot = (EmptySlot)this.emptySlotPool.pop();
			}
			localEmptySlot.spawn(paramLong, paramRandom);
			return localEmptySlot;
  }

  public final DartStar obtainDartStar(long paramLong, boolean paramBoolean, float paramFloat1, float paramFloat2) {
       DartStar localDartStar;
        if (this.dartStarPool.isEmpty()) {
            localDartStar = new DartStar(this.engine, this.state);
        } else {
            localDartStar = (DartStar)this.dartStarPool.pop();
        }
       localDartStar.launch(paramLong, paramBoolean, paramFloat1, paramFloat2);
        return localDartStar;
    }
		
  /**
   * Only one random boolean is drawn from paramRandom.
   */
  public final BirdStar obtainBirdStar(long paramLong, Random paramRandom, float paramFloat) {
        BirdStar localBirdStar;
        if (this.birdStarPool.isEmpty()) {
            localBirdStar = new BirdStar(this.engine, this.state);
        } else {
            localBirdStar = this.birdStarPool.pop();
        }
        localBirdStar.launch(paramLong, paramRandom.nextBoolean(), paramFloat);
        return localBirdStar;
    }
		
  /**
   * Only one random boolean is drawn from paramRandom.
   */
  public final ShellStar obtainShellStar(long paramLong, Random paramRandom) {
        ShellStar localShellStar;
        if (this.shellStarPool.isEmpty()) {
             localShellStar = new ShellStar(this.engine, this.state);
        } else {
           localShellStar = (ShellStar)this.shellStarPool.pop();
        }
				localShellStar.start(paramLong, paramRandom.nextBoolean());
				return localShellStar;
    }
		
  public final BadguyStar obtainBadguyStar(long paramLong, boolean paramBoolean) {
       BadguyStar localBadguyStar;
        if (this.badguyStarPool.isEmpty()) {
             localBadguyStar = new BadguyStar(this.engine, this.state);
        } else {
            localBadguyStar = (BadguyStar)this.badguyStarPool.pop();
        }
		  localBadguyStar.reset(paramLong, paramBoolean);
      return localBadguyStar;
  }

  /**
   * The Random itself is handed on, not a single drawn value.
   */
  public final TimedSprite obtainTimedSprite(float paramFloat, Random paramRandom) {
         TimedSprite localTimedSprite;
        if (this.timedSpritePool.isEmpty()) {
             localTimedSprite = new TimedSprite(this.engine, this.state);
        } else {
            localTimedSprite = (TimedSprite)this.timedSpritePool.pop();
        }
          localTimedSprite.start(paramFloat, paramRandom);
      return localTimedSprite;
    }
		
  /**
   * Only one random boolean is drawn from paramRandom.
   */
  public final BalconyStar obtainBalconyStar(long paramLong, Random paramRandom) {
       BalconyStar localBalconyStar;
        if (this.balconyStarPool.isEmpty()) {
           localBalconyStar = new BalconyStar(this.engine, this.state);
        } else {
           localBalconyStar = (BalconyStar)this.balconyStarPool.pop();
        }
        localBalconyStar.start(paramLong, paramRandom.nextBoolean());
        return localBalconyStar;
   }
		
  public final BadGuyStar obtainBadGuyStar(float paramFloat, boolean paramBoolean) {
       BadGuyStar localBadGuyStar;
        if (this.badGuyStarPool.isEmpty()) {
           localBadGuyStar = new BadGuyStar(this.engine, this.state);
        } else {
            localBadGuyStar = this.badGuyStarPool.pop();
        }
        localBadGuyStar.launch(paramFloat, paramBoolean);
       return localBadGuyStar;
    }

  /**
   * A landing on the far edge after a late tap scores the smallest note bonus.
   */
  public final void onEdgeLanding() {
    state.addScore(50);
  }

  /**
   * Returns a note to the pool of its type, where the first matching instanceof wins. If one of
   * these types extends another, the subtype would be pooled under the earlier branch. A note
   * matching none is dropped. Recycling the same note twice lets two later obtains return one
   * shared object.
   */
  public final void recycle(Note paramNote) {
		  if ((paramNote instanceof EmptySlot)) {
			this.emptySlotPool.add((EmptySlot)paramNote);
		  } else if ((paramNote instanceof BirdStar)) {
			this.birdStarPool.add((BirdStar)paramNote);
		  } else if ((paramNote instanceof MammalStar)) {
			this.mammalStarPool.add((MammalStar)paramNote);
		  } else if ((paramNote instanceof BadguyStar)) {
			this.badguyStarPool.add((BadguyStar)paramNote);
		  } else if ((paramNote instanceof DartStar)) {
			this.dartStarPool.add((DartStar)paramNote);
		  } else if ((paramNote instanceof ShellStar)) {
			this.shellStarPool.add((ShellStar)paramNote);
		  } else if ((paramNote instanceof BalconyStar)) {
			this.balconyStarPool.add((BalconyStar)paramNote);
		  } else if ((paramNote instanceof FallingSprite)) {
			this.fallingSpritePool.add((FallingSprite)paramNote);
		  } else if ((paramNote instanceof BadGuyStar)) {
			this.badGuyStarPool.add((BadGuyStar)paramNote);
		  } else if ((paramNote instanceof TimedSprite)) {
			this.timedSpritePool.add((TimedSprite)paramNote);
		  } else if ((paramNote instanceof FlyingSprite)) {
			this.flyingSpritePool.add((FlyingSprite)paramNote);
		  }
  }

  
}
