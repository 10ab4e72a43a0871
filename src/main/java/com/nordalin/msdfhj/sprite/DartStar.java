package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;

import com.nordalin.game.SpriteCatalog;
import com.nordalin.game.GameEngine;
import com.nordalin.game.GameConstants;
import com.nordalin.game.EnemyType;
import com.nordalin.game.Note;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.sound.SoundSource;

import javax.microedition.khronos.opengles.GL10;

/**
 * A dart that waits until the scroll passes startTime - phase. After that it moves horizontally at
 * 0.25 per time unit, and its vertical position follows a constant-acceleration path.
 */
public final class DartStar implements Note {
    private Sprite texture;
    private GameEngine game;
    private long startTime;
    private long lastTick;
    private float flightTime;
    private float phase;
    private boolean launched;
    private float gravity;

    private float startX;
    private float posX;
    private float baseX;
    private float rangeX;
    private float speedBase;
    private float limitX;
    private float visibleRange;
    private boolean movingRight;
    private float width;
    private float height;

    public DartStar(SpriteCatalog assets, GameEngine game) {
        this.texture = game.getAssets().get(assets, 145);
        this.game = game;
        visibleRange = GameConstants.screenHeight;
        limitX = GameConstants.screenWidth;
        speedBase = GameConstants.tileGapX;

        // Calculate horizontal range for movement
        baseX = GameConstants.leftMargin + assets.getFrame(280).frameWidth * 0.4789916F;
        rangeX = limitX - baseX;

        width = texture.getWidth();
        height = texture.getHeight();
    }

    @Override
    public final int getPoints() {
        return 50;
    }

    @Override
    public final EnemyType getKind() {
        return EnemyType.Dartstar;
    }

    @Override
    public final void update() {
        if (!launched) {
            if (game.getScrollOffset() > startTime - phase) {
                launched = true;
            } else {
                // Keeping lastTick current while waiting stops the first step after launch from
                // including the waiting time.
                lastTick = game.getElapsed();
                return;
            }
        }

        // flightTime holds the time accumulated since launch. dx is the horizontal travel, and
        // startTime becomes phase - (gravity * t + 0.0001 * t² / 2) relative to the scroll.
        float elapsed = game.getElapsed() - lastTick;
        float dx = flightTime * 0.25F;
        startTime = (long) (game.getScrollOffset() + phase - (gravity * flightTime + 0.0001F * flightTime * flightTime / 2.0F));
        // posX is the horizontal position here. It grows when movingRight is set, and the dart is
        // removed once it passes its far edge.
        if (movingRight) {
            posX = startX + dx;
            if (posX > GameConstants.tileBaseX) {
                game.removeEntity(this, false);
            }
        } else {
            posX = startX - dx;
            if (posX + width < GameConstants.tileGapY) {
                game.removeEntity(this, false);
            }
        }

        lastTick = game.getElapsed();
        // Time is added after positioning, so each frame uses the time up to the previous frame.
        flightTime += elapsed;
    }

    @Override
    public final int getType() {
        if (texture == null) {
            return -1;
        }

        // Returns 0 while the dart is within the view on both axes. Once any of the four edge
        // tests fails, it returns 1 when the dart is above the visible window and -1 otherwise.
        if (!(GameUtils.computeOffset(texture, 2.0F, posX) < limitX) || !(posX + texture.getWidth() / 2.0F > 0) || !(startTime + texture.getHeight() > game.getScrollOffset()) || !(startTime < game.getScrollOffset() + visibleRange)) {
            if (startTime >= game.getScrollOffset() + visibleRange) {
                return 1;
            }

            return -1;
        }

        return 0;
    }

    @Override
    public final float getX() {
        return startTime + texture.getHeight() / 2.0F;
    }

    @Override
    public final float getY() {
        return startTime + height;
    }

    @Override
    public final SoundSource getSound() {
        return GameConstants.hitDartSound;
    }

    @Override
    public final void setBounds(RectF bounds) {
        if (texture == null) {
            bounds.left = 0;
            bounds.right = 0;
            bounds.top = 0;
            bounds.bottom = 0;
            return;
        }

        bounds.left = GameUtils.computeOffset(texture, 2.0F, posX);
        bounds.right = posX + texture.getWidth() / 2.0F;
        // Vertical bounds run upward: top is startTime plus the height, and bottom is startTime.
        bounds.top = startTime + texture.getHeight();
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
        if (!launched) {
            return;
        }

        float elapsed = game.getScrollOffset() + visibleRange - startTime;
        if (elapsed < 0 || elapsed - height > visibleRange) {
            return;
        }

        gl.glPushMatrix();
        float renderX = posX;
        float renderY = visibleRange - elapsed;

        texture.drawAt(gl, renderX, renderY, !movingRight);

        gl.glPopMatrix();
    }

    /**
     * t is the time taken to cross from fromX to toX, and gravity makes the vertical drop over t
     * equal startHeight - endHeight.
     */
    public final void launch(long spawnTime, boolean movingRight, float startHeight, float endHeight) {
        startTime = (long) (spawnTime + speedBase);
        this.movingRight = movingRight;
        phase = startHeight;
        launched = false;
        flightTime = 0;

        float fromX;
        float toX;
        if (movingRight) {
            fromX = baseX;
            toX = GameConstants.cloudOffsetY;
        } else {
            fromX = GameConstants.cloudOffsetX;
            toX = rangeX;
        }

        // Time to reach target
        float t = (toX - fromX) / 0.25F;

        // Calculate gravity
        gravity = (startHeight - endHeight - 0.0001F * t * t / 2.0F) / t;

        // Set initial X position
        posX = movingRight ? baseX : rangeX;

        // startX keeps the launch x, because each frame's dx is measured from it.
        startX = posX;
    }
}
