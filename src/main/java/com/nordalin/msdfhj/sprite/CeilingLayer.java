/*
 * Draws the top image at the engine's scroll offset until that offset reaches the image height.
 */
package com.nordalin.msdfhj.sprite;

import com.nordalin.game.GameEngine;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.touch.Widget;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a fixed top image that scrolls out of view with the scene.
 */
public final class CeilingLayer implements Widget {
    private GameEngine world;
    private Sprite topSprite;

    public CeilingLayer(SpriteCatalog catalog, GameEngine engine) {
        topSprite = engine.getAssets().get(catalog, 41);
        world = engine;
    }

    @Override
    public final void update() {}

    @Override
    public final void draw(GL10 gl) {
        // Once the scroll offset reaches the sprite height, the image has moved fully out of view,
        // so drawing is skipped. For example, with height 64 it stops at offset 64.
        if (world.getScrollOffset() < topSprite.getHeight()) {
            gl.glPushMatrix();
            gl.glTranslatef(0.0f, -world.getScrollOffset(), 0.0f);
            topSprite.draw(gl);
            gl.glPopMatrix();
        }
    }
}
