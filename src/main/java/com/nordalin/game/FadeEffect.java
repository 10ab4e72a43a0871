package com.nordalin.game;

import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.SpriteCache;

import javax.microedition.khronos.opengles.GL10;

/**
 * Two-stage pop-up. spriteA grows and fades in at once, and spriteB starts after elapsed passes
 * 800. Each one fades out once it reaches full scale.
 */
public final class FadeEffect {
	private Sprite[] spritesA;
	private Sprite[] spritesB;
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

  public FadeEffect(SpriteCatalog paramSpriteCatalog, GameEngine state) {
    this.state = state;
    this.spriteFactory = state.getAssets();
    this.spritesA = new Sprite[5];
    this.spritesA[0] = this.spriteFactory.get(paramSpriteCatalog, 119);
    this.spritesA[1] = this.spriteFactory.get(paramSpriteCatalog, 116);
    this.spritesA[2] = this.spriteFactory.get(paramSpriteCatalog, 118);
    this.spritesA[3] = this.spriteFactory.get(paramSpriteCatalog, 120);
	  this.spritesA[4] = this.spriteFactory.get(paramSpriteCatalog, 117);
    this.spritesB = new Sprite[3];
    this.spritesB[0] = this.spriteFactory.get(paramSpriteCatalog, 122);
    this.spritesB[1] = this.spriteFactory.get(paramSpriteCatalog, 121);
    this.spritesB[2] = this.spriteFactory.get(paramSpriteCatalog, 123);
    this.scaleSpeedA = 0.02f;
    this.alphaSpeedA = 0.03f;
    this.scaleSpeedB = 0.02f;
    this.alphaSpeedB = 0.03f;
    this.drift = 0.1f;
  }

  public final boolean isActive() {
    return this.active;
  }

  /**
   * paramInt1 + paramInt2 must be in 0..4, because it indexes spritesA and picks the score.
   * paramInt2 must be in 0..2, because it indexes spritesB.
   */
  public final void start(int paramInt1, int paramInt2) {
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
    // For example, start(1, 2) shows spritesA[3] and spritesB[2] and adds 5000 to the score.
    int objType = paramInt1 + paramInt2;
    this.spriteB = this.spritesA[objType];
    this.spriteA = this.spritesB[paramInt2];
		int xvalue=0;
    switch (objType) {
			default: 
				break;
			case 0:
				xvalue=500;
				break;
			case 1:
				xvalue=1000;
				break;
			case 2:
				xvalue=3000;
				break;
			case 3:
				xvalue=5000;
				break;
			case 4:
				xvalue=10000;
    }
		state.addScore(xvalue);
    this.centerX = (GameConstants.screenWidth / 2.0f);
    this.centerY = (GameConstants.screenHeight / 2.0f);
  }

  /**
   * Runs once per frame, so scale and alpha steps are per frame. Scale climbs 0.02 from 0.3 and
   * reaches 1.0 after about 35 frames. Alpha climbs 0.03 and caps near frame 24, then drops 0.03
   * per frame.
   */
  public final void draw(GL10 paramGL10) {
    this.speed = (this.state.isFlashing() ?
      this.state.getUnscaledDelta()
      : this.state.getActiveTime());
    this.offsetA += this.drift * this.speed;
    // elapsed grows by speed, so stage B starts sooner when the game runs faster or flashes.
    this.elapsed += this.speed;
		if ((this.scaleA += this.scaleSpeedA) > 1.0f) {
			this.scaleA = 1.0f;
			this.fadingOutA = true;
		}
		if (!this.fadingOutA) {
			if ((this.alphaA += this.alphaSpeedA) > 1.0f) this.alphaA = 1.0f;
		} else if ((this.alphaA -= this.alphaSpeedA) < 0.0f) this.alphaA = 0.0f;
    paramGL10.glPushMatrix();
   // Alpha also goes into RGB, so the sprite darkens as it fades.
   paramGL10.glColor4f(this.alphaA, this.alphaA, this.alphaA, this.alphaA);
   paramGL10.glTranslatef(0.0f, this.offsetA, 0.0f);
   // The sprite is centered at the origin, scaled, then lifted by half its scaled height. This
   // keeps its bottom edge fixed at centerY while it grows.
   paramGL10.glTranslatef(this.centerX, this.centerY + this.spriteA.getHeight() / 2.0f * this.scaleA, 0.0f);
   paramGL10.glScalef(this.scaleA, this.scaleA, 1.0f);
   paramGL10.glTranslatef(-this.spriteA.getWidth() / 2.0f, -this.spriteA.getHeight() / 2.0f, 0.0f);
   this.spriteA.draw(paramGL10);
   // Restore white so later draws are not tinted.
   paramGL10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
   paramGL10.glPopMatrix();
    // Only stage B clears active. If stage B never runs, the effect stays active.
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
	    paramGL10.glPushMatrix();
      paramGL10.glColor4f(this.alphaB, this.alphaB, this.alphaB, this.alphaB);
      paramGL10.glTranslatef(0.0f, this.offsetB, 0.0f);
      paramGL10.glTranslatef(this.centerX, this.centerY + this.spriteB.getHeight() / 2.0f
        * this.scaleB, 0.0f);
      paramGL10.glScalef(this.scaleB, this.scaleB, 1.0f);
      paramGL10.glTranslatef(-this.spriteB.getWidth() / 2.0f, -this.spriteB.getHeight() / 2.0f, 0.0f);
      this.spriteB.draw(paramGL10);
      paramGL10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
      paramGL10.glPopMatrix();
		}
  }
}
