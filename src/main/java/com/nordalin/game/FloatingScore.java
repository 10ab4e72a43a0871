/*
 * Shows a score marker that fades out at a given point for 1200 time units after start, then
 * reports itself finished so the owner can drop it. The sprite frame is picked from the score
 * value on each draw, and each instance keeps its own position, fade and timing.
 */
package com.nordalin.game;

import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.render.touch.Widget;

import javax.microedition.khronos.opengles.GL10;

public final class FloatingScore
  implements Widget
{
  /**
   * Static, so all instances share one sprite and each constructor replaces it; this works because
   * draw sets the frame before every draw.
   */
  private static FrameSprite scoreSprite;
  private float alpha;
  private float fadeSpeed;
  private GameEngine game;
  private float x;
  private float y;
  private int kind;
  private float startTime;
  private boolean finished;

  public FloatingScore(SpriteCatalog assets, GameEngine engine)
  {
    game = engine;
    scoreSprite = new FrameSprite(assets, GameConstants.starResIds);
    finished = false;
  }

  @Override
  public final void update()
  {
  }

  @Override
  public final void draw(GL10 gl)
  {
    // A score of -1 marks the marker finished without drawing.
    if (kind == -1) finished = true;
    if (finished) return;
    if (game.getElapsed() - startTime > 1200.0F)
    {
      finished = true;
      return;
    }
    // Alpha drops 0.04 per draw call, so it reaches 0 after 25 draws even if the 1200 time limit
    // has not passed.
    alpha -= fadeSpeed;
    alpha = (alpha < 0.0F) ? 0.0F : alpha;
    int frame = 0;
    // Score 100 shows frame 3, 200 shows frame 1, 300 shows frame 2, and any other score shows
    // frame 0.
    switch (kind)
    {
      case 100: frame = 3; break;
      case 200: frame = 1; break;
      case 300: frame = 2; break;
      default: frame = 0; break;
    }
    scoreSprite.setFrame(frame);
    float sx = x - scoreSprite.getWidth() / 2.0F;
    float sy = y + 10.0F - scoreSprite.getHeight();
    gl.glPushMatrix();
    // All four channels take alpha so the sprite darkens and turns transparent together; white is
    // restored afterwards so later draws are not tinted.
    gl.glColor4f(alpha, alpha, alpha, alpha);
    gl.glTranslatef(sx, sy, 0.0F);
    scoreSprite.draw(gl);
    gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    gl.glPopMatrix();
  }

  public final void start(float x, float y, int score)
  {
    this.x = x;
    this.y = y;
    kind = score;
    startTime = game.getElapsed();
    finished = false;
    alpha = 1.0F;
    fadeSpeed = 0.04F;
  }

  public final boolean isFinished()
  {
    return finished;
  }
}
