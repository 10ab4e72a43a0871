/*
 * Draws a single static background sprite as a Timer screen in texture group 4; the sprite is
 * looked up once in the constructor and onTick does nothing, so the picture never changes.
 */
package com.nordalin.game;

import android.app.Activity;
import android.os.Handler;

import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.SpriteCache;
import com.nordalin.msdfhj.render.Timer;

import javax.microedition.khronos.opengles.GL10;

public final class BackdropScreen extends Timer {

  private Sprite backgroundSprite;

  @Override
  public final void draw(GL10 gl) {
      gl.glPushMatrix();
      gl.glTranslatef(0f, 0f, 0f);
      backgroundSprite.draw(gl);
      gl.glPopMatrix();
  }


  @Override
  public final int getTextureGroup() {
    return 4;
  }

  @Override
  protected final void onTick() {

  }


  public BackdropScreen(Activity activity, SpriteCatalog catalog, Handler handler) {
    super(activity, handler);
    // Any activity other than MainActivity fails this cast.
    SpriteCache spriteCache = ((MainActivity)activity).getSpriteCache();
    backgroundSprite = spriteCache.get(catalog, 383);
  }
}
