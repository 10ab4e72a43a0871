/*
 * A 50-point enemy note that patrols back and forth between two x limits at a fixed world y, and
 * moves four times faster when startTime passes 20500 and lies within timeWindow of the banner
 * line. launch sets the y, the direction and a starting x taken from the launch time. update moves
 * x by elapsed time and bounces at minX and maxX. draw converts the world y to screen space and
 * flips the sprite while it moves left. startTime serves throughout as the world y of the sprite's
 * bottom edge.
 */
package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;

import com.nordalin.game.SpriteCatalog;
import com.nordalin.game.GameEngine;
import com.nordalin.game.GameConstants;
import com.nordalin.game.EnemyType;
import com.nordalin.game.Note;
import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.sound.SoundSource;

import javax.microedition.khronos.opengles.GL10;

public final class BirdStar implements Note {
    private long startTime;
    private float posX;
    private float minX;
    private float maxX;
    private boolean movingRight;
    private long lastTick;
    private float height;
    private float screenWidth;
    private float timeWindow;
    private float visibleRange;
    private FrameSprite sprite;
    private GameEngine game;

    public BirdStar(SpriteCatalog assets, GameEngine game) {
        this.game = game;
        sprite = new FrameSprite(assets, GameConstants.digitResIds);
        height = sprite.getHeight();

        // Set horizontal bounds
        minX = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, GameConstants.leftMargin);
        // maxX mirrors minX about the screen width, so the bounce range has equal margins on both
        // sides.
        maxX = GameConstants.screenWidth - minX;

        visibleRange = GameConstants.screenHeight;
        screenWidth = GameConstants.screenWidth;
        timeWindow = visibleRange * 0.20833333F;
    }

    @Override
    public final int getPoints() {
        return 50;
    }

    @Override
    public final EnemyType getKind() {
        return EnemyType.Birdstar;
    }

    @Override
    public final void update() {
        // Pixels to move at normal speed: 0.1 per unit of time since the last update. For example,
        // 16 units gives 1.6 px, or 6.4 px in the fast branch below.
        float accel = (game.getElapsed() - lastTick) * 0.1F;
        // Fast branch: used only for notes placed beyond y 20500 whose y is less than timeWindow
        // above bannerHeight plus the scroll offset.
        if (startTime > 20500.0F && startTime - (GameConstants.bannerHeight + game.getScrollOffset()) < timeWindow) {
            if (movingRight) {
                posX += accel * 4.0F;
                if (posX > maxX) {
                    posX = maxX;
                    movingRight = false;
                }

                // The animation frame advances every 50 units of elapsed time. Each branch sets it
                // and lastTick before returning, so the next delta is measured from this call.
                sprite.setFrame((int) (game.getElapsed() / 50));
                lastTick = game.getElapsed();
                return;
            }

            posX -= accel * 4.0F;
            if (posX < minX) {
                posX = minX;
                movingRight = true;
            }

            sprite.setFrame((int) (game.getElapsed() / 50));
            lastTick = game.getElapsed();
            return;
        }

        if (!movingRight) {
            posX -= accel;
            if (posX < minX) {
                posX = minX;
                movingRight = true;
            }
        } else {
            posX += accel;
            if (posX > maxX) {
                posX = maxX;
                movingRight = false;
            }
        }

        sprite.setFrame((int) (game.getElapsed() / 50));
        lastTick = game.getElapsed();
    }

    @Override
    public final float getX() {
        return startTime + sprite.getHeight() / 2.0F;
    }

    @Override
    public final float getY() {
        return startTime + height;
    }

    @Override
    public final SoundSource getSound() {
        return GameConstants.hitMammalSound;
    }

    @Override
    public final void setBounds(RectF bounds) {
        if (sprite == null) {
            bounds.left = 0;
            bounds.right = 0;
            bounds.top = 0;
            bounds.bottom = 0;
            return;
        }

        bounds.left = posX - sprite.getWidth() / 2.0F;
        bounds.right = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, posX);
        bounds.top = startTime + sprite.getHeight();
        bounds.bottom = startTime;
    }

    @Override
    public final float getSpeed() {
        return posX;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void draw(GL10 gl) {
        float offset = game.getScrollOffset() + visibleRange - startTime;
        // Skips drawing while the note is above the view (offset below 0) or more than a sprite
        // height below it.
        if (offset < 0 || offset - height > visibleRange) {
            return;
        }

        float bottom = offset - sprite.getHeight();
        gl.glPushMatrix();
        // The y expression reduces to startTime - scrollOffset. For example, startTime 1200,
        // scroll 1000 and visibleRange 800 give offset 600 and a draw y of 200.
        sprite.drawAt(gl, posX, visibleRange - sprite.getHeight() - bottom, !movingRight);
        gl.glPopMatrix();
    }

    @Override
    public final int getType() {
        // Returns 0 while visible on both axes. Otherwise it returns 1 if the bottom edge is at or
        // above the top of the view, else -1.
        if (!(posX - sprite.getWidth() / 2.0F < screenWidth) || !(androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, posX) > 0) || !(startTime + sprite.getHeight() > game.getScrollOffset()) || !(startTime < game.getScrollOffset() + visibleRange)) {
            return startTime >= game.getScrollOffset() + visibleRange ? 1 : -1;
        }

        return 0;
    }

    /**
     * A true movingRight makes posX increase. The start point depends on the launch time, so
     * birds launched at different times start at different places.
     */
    public final void launch(long startTime, boolean movingRight, float delay) {
        this.startTime = startTime;
        this.movingRight = movingRight;

        float range = maxX - minX;
        // Worked example: startTime 5000, delay 1000 and a range of 400 give 4000 / 0.4 * 0.1 =
        // 1000, and 1000 % 400 = 200. A right-moving bird therefore starts at minX + 200, and a
        // left-moving one at maxX - 200.
        long distance = (long) ((long) ((startTime - delay) / 0.4F * 0.1F) % range);

        if (movingRight) {
            posX = minX + distance;
        } else {
            posX = maxX - distance;
        }
    }
}
