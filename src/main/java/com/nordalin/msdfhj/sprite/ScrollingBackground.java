/*
 * Draws a vertical strip of repeated tiles twice, once at the left edge and once flush with the
 * right edge, and shifts both by the scroll offset modulo one tile height. Because of the modulo,
 * the strip wraps every tile height. update does nothing; the motion comes entirely from
 * getScrollOffset at draw time.
 */
package com.nordalin.msdfhj.sprite;

import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.RepeatingSprite;
import com.nordalin.msdfhj.render.touch.Widget;

import javax.microedition.khronos.opengles.GL10;

public final class ScrollingBackground implements Widget {
    private RepeatingSprite tiles;
    private GameEngine world;
    private float tileOffsetX;
    private int tileCount;
    private float tileHeight;

    public ScrollingBackground(SpriteCatalog re, GameEngine ge) {
        world = ge;
        tiles = new RepeatingSprite(re, 90);
        tileHeight = tiles.getHeight();
        tileOffsetX = GameConstants.screenWidth - tiles.getWidth();
        // One more tile than fits on screen. For example, screenHeight 800 and tileHeight 300 give
        // (int)(2.67 + 1) = 3. A tile taller than the screen gives 1, which is raised to 2.
        tileCount = (int) (GameConstants.screenHeight / tileHeight + 1);
        if (tileCount == 1) {
            tileCount = 2;
        }
        tiles.setRepeat(tileCount);
    }

    @Override
    public void update() { }

    @Override
    public void draw(GL10 gl) {
        float dy = world.getScrollOffset() % tileHeight;

        gl.glPushMatrix();

        gl.glTranslatef(0, -dy, 0);
        tiles.draw(gl);
        // Moves the second copy to x = screenWidth - tileWidth so it sits against the right edge.
        gl.glTranslatef(tileOffsetX, 0, 0);
        tiles.draw(gl);
        gl.glPopMatrix();
    }
}
