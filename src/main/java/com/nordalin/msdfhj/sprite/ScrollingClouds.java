/*
 * Keeps six clouds, each stored as a world y in items[i][0] and a side flag in items[i][1], where
 * 0 means the left edge and 1 means right-aligned by flipOffset. The constructor stacks them
 * upward, each spacing plus 0 to 99 above the one before. update recycles any cloud that has
 * fallen two screen heights below the scroll offset, placing it spacing plus 0 to 2999 above the
 * last cloud placed, tracked in previousY. draw subtracts the scroll offset to get screen
 * positions.
 */
package com.nordalin.msdfhj.sprite;

import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.touch.Widget;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class ScrollingClouds implements Widget {
    private GameEngine world;
    private Random random;
    private float screenHeight;
    private float[][] items;
    private float previousY;
    private float flipOffset;
    private float spacing;
    private Sprite image;

    public ScrollingClouds(SpriteCatalog re, GameEngine ge) {
        world = ge;
        items = new float[6][2];
        image = world.getAssets().get(re, 91);
        random = world.getRandom();
        screenHeight = GameConstants.screenHeight;
        previousY = 0;
        // For example, screenHeight 800 gives a spacing of 450, so the first cloud lands between
        // 450 and 549.
        spacing = screenHeight / 2 + 50;
        flipOffset = GameConstants.screenWidth - image.getWidth();

        for (int i = 0; i < 6; i++) {
            items[i][0] = previousY + spacing + random.nextInt(100);
            items[i][1] = random.nextInt(2);
            previousY = items[i][0];
        }
    }

    @Override
    public void update() {
        for (int i = 0; i < 6; i++) {
            // Waiting until a cloud is 2 * screenHeight below the scroll offset keeps it in place
            // well after it leaves the view. previousY always holds the highest y placed, so a
            // recycled cloud goes above every other cloud.
            if (items[i][0] + 2 * screenHeight < world.getScrollOffset()) {
                items[i][0] = previousY + spacing + random.nextInt(3000);
                items[i][1] = random.nextInt(2);
                previousY = items[i][0];
            }
        }
    }

    @Override
    public void draw(GL10 gl) {
        float offset = world.getScrollOffset();
        for (int i = 0; i < 6; i++) {
            float initX = items[i][1] == 0 ? 0 : flipOffset;

            gl.glPushMatrix();
            // Only clouds whose y is below the top of the view are drawn; clouds below the view
            // are still drawn at negative screen y until update recycles them.
            if (items[i][0] < screenHeight + offset) {
                gl.glTranslatef(initX, items[i][0] - offset, 0);
                image.draw(gl);
            }
            gl.glPopMatrix();
        }
    }
}
