/*
 * Plays a two-stage pop-up: start picks a rating sprite and a score sprite, adds the matching
 * points and resets the animation, then each draw call grows and fades the rating sprite and,
 * after a delay, the score sprite in the same way. Both sprites are anchored at the screen center
 * and drift vertically over time. The effect stays active until the score sprite has faded out, so
 * callers check isActive to know when to stop drawing.
 */
package com.nordalin.game;

import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.SpriteCache;

import javax.microedition.khronos.opengles.GL10;

public final class FadeEffect {
	private Sprite[] scoreSprites;
	private Sprite[] ratingSprites;
	private GameEngine state;
  private float speed;
	private float alphaA;
	private float scaleA;
	private float offsetA;
	private float alphaSpeedA;
	private float scaleSpeedA;
	private float alphaB;
	private float scaleB;
	private float offsetB;
  private float centerX;
  private float centerY;
	private float alphaSpeedB;
	private float scaleSpeedB;
	private float elapsed;
  private float drift;
	private Sprite spriteA, spriteB;
	private SpriteCache spriteFactory;
	private boolean fadingOutA, fadingOutB, active;

  /**
   * Sprites are fetched once from the engine's sprite cache by catalog id; per draw call scale
   * moves 0.02 and alpha 0.03, and drift sets the movement per unit of speed.
   */
  public FadeEffect(SpriteCatalog catalog, GameEngine state) {
    this.state = state;
    this.spriteFactory = state.getAssets();
    this.scoreSprites = new Sprite[5];
    this.scoreSprites[0] = this.spriteFactory.get(catalog, 119);
    this.scoreSprites[1] = this.spriteFactory.get(catalog, 116);
    this.scoreSprites[2] = this.spriteFactory.get(catalog, 118);
    this.scoreSprites[3] = this.spriteFactory.get(catalog, 120);
	  this.scoreSprites[4] = this.spriteFactory.get(catalog, 117);
    this.ratingSprites = new Sprite[3];
    this.ratingSprites[0] = this.spriteFactory.get(catalog, 122);
    this.ratingSprites[1] = this.spriteFactory.get(catalog, 121);
    this.ratingSprites[2] = this.spriteFactory.get(catalog, 123);
    this.scaleSpeedA = 0.02f;
    this.alphaSpeedA = 0.03f;
    this.scaleSpeedB = 0.02f;
    this.alphaSpeedB = 0.03f;
    this.drift = 0.1f;
  }

  /**
   * True from start until the score sprite's fade-out reaches zero alpha in draw.
   */
  public final boolean isActive() {
    return this.active;
  }

  /**
   * boss + rating must be in 0..4, because it indexes scoreSprites and picks the score.
   * rating must be in 0..2, because it indexes ratingSprites.
   */
  public final void start(int boss, int rating) {
    this.active = true;
    this.alphaA = 0.3f;
    this.scaleA = 0.3f;
    this.alphaB = 0.3f;
    this.scaleB = 0.3f;
    this.elapsed = 0.0f;
    this.offsetA = 0.0f;
    this.offsetB = 0.0f;
    this.fadingOutA = false;
    this.fadingOutB = false;
    // For example, start(1, 2) shows scoreSprites[3] and ratingSprites[2] and adds 5000 to the score.
    int scoreIndex = boss + rating;
    this.spriteB = this.scoreSprites[scoreIndex];
    this.spriteA = this.ratingSprites[rating];
		int points=0;
    switch (scoreIndex) {
			default: 
				break;
			case 0:
				points=500;
				break;
			case 1:
				points=1000;
				break;
			case 2:
				points=3000;
				break;
			case 3:
				points=5000;
				break;
			case 4:
				points=10000;
    }
		state.addScore(points);
    // Recomputed on each start, so the anchor follows the current screen size.
    this.centerX = (GameConstants.screenWidth / 2.0f);
    this.centerY = (GameConstants.screenHeight / 2.0f);
  }

  /**
   * Must follow start, which sets spriteA and spriteB. Scale and alpha step by fixed amounts per
   * call, while offset and elapsed scale with speed; from 0.3, scale passes 1.0 after about 35
   * calls, which flips that sprite to fading out, and alpha, capped at 1.0, then falls 0.03 per
   * call until it is clamped at 0.
   */
  public final void draw(GL10 gl) {
    // Whichever timing source is chosen drives both the drift offsets and the 800-unit delay
    // before the score sprite starts.
    this.speed = (this.state.isFlashing() ?
      this.state.getUnscaledDelta()
      : this.state.getActiveTime());
    // With drift 0.1, a speed of 20 moves the sprite 2 units this frame.
    this.offsetA += this.drift * this.speed;
    this.elapsed += this.speed;
		if ((this.scaleA += this.scaleSpeedA) > 1.0f) {
			this.scaleA = 1.0f;
			this.fadingOutA = true;
		}
		if (!this.fadingOutA) {
			if ((this.alphaA += this.alphaSpeedA) > 1.0f) this.alphaA = 1.0f;
		} else if ((this.alphaA -= this.alphaSpeedA) < 0.0f) this.alphaA = 0.0f;
    gl.glPushMatrix();
   // Color and alpha both take the fade value, so the sprite dims as it turns transparent; the
   // later reset to opaque white keeps other draws untinted.
   gl.glColor4f(this.alphaA, this.alphaA, this.alphaA, this.alphaA);
   gl.glTranslatef(0.0f, this.offsetA, 0.0f);
   // Puts the sprite center half its scaled height from centerY, so one edge stays on centerY:
   // height 100 at scale 0.5 places the center 25 away and the 50-high sprite ends exactly at
   // centerY.
   gl.glTranslatef(this.centerX, this.centerY + this.spriteA.getHeight() / 2.0f * this.scaleA, 0.0f);
   gl.glScalef(this.scaleA, this.scaleA, 1.0f);
   gl.glTranslatef(-this.spriteA.getWidth() / 2.0f, -this.spriteA.getHeight() / 2.0f, 0.0f);
   this.spriteA.draw(gl);
   gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
   gl.glPopMatrix();
    // The score sprite holds at scale and alpha 0.3 until elapsed passes 800, then grows and fades
    // the same way; only its fade-out ends the effect.
    if (this.elapsed > 800.0f) {

    this.offsetB += this.drift * this.speed;
		if ((this.scaleB += this.scaleSpeedB) > 1.0f) {
			this.scaleB = 1.0f;
			this.fadingOutB = true;
		}
		if (!this.fadingOutB) {
			if ((this.alphaB += this.alphaSpeedB) > 1.0f) this.alphaB = 1.0f;
		} else if ((this.alphaB -= this.alphaSpeedB) < 0.0f) {
			this.alphaB = 0.0f;
			this.active = false;
		}
	    gl.glPushMatrix();
      gl.glColor4f(this.alphaB, this.alphaB, this.alphaB, this.alphaB);
      gl.glTranslatef(0.0f, this.offsetB, 0.0f);
      gl.glTranslatef(this.centerX, this.centerY + this.spriteB.getHeight() / 2.0f
        * this.scaleB, 0.0f);
      gl.glScalef(this.scaleB, this.scaleB, 1.0f);
      gl.glTranslatef(-this.spriteB.getWidth() / 2.0f, -this.spriteB.getHeight() / 2.0f, 0.0f);
      this.spriteB.draw(gl);
      gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
      gl.glPopMatrix();
		}
  }
}
