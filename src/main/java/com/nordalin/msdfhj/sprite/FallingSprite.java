package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;

import com.nordalin.game.EnemyType;
import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.Note;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.sound.SoundSource;

import javax.microedition.khronos.opengles.GL10;

/**
 * A Note that stays hidden and still for dropDelay of accumulated frame time. It then plays one
 * sound and moves in a straight line until it leaves the allowed area.
 */
public final class FallingSprite implements Note {
    private float x, y;
    private float velocityX, velocityY;
    private FrameSprite font;
    private float maxHeight;
    private GameEngine world;
    private float maxWidth;
    private float dropDelay;
    private float elapsed;
    private boolean landed;
    private float minWidth;

    public FallingSprite(SpriteCatalog catalog, GameEngine engine) {
        world = engine;
        font = new FrameSprite(catalog,GameConstants.dropResIds);
        // x is the sprite's horizontal centre, and minWidth shifts it to the left edge when
        // drawing.
        minWidth = -(font.getWidth() * 1 / 2);
        maxWidth = androidx.activity.result.SpriteEdges.rightEdge(font, 2.0F, GameConstants.screenWidth);
        // Minus the sprite height: once y is below this, the sprite is fully below the origin and
        // is removed.
        maxHeight = -font.getHeight();
    }

    @Override
    public final int getType() {
        if (!(x - font.getWidth() * 1 / 2 < GameConstants.screenWidth)
                || !(androidx.activity.result.SpriteEdges.rightEdge(font, 2.0F, x) > 0)
                || !(font.getHeight() + y > 0)
                || !(y < GameConstants.screenHeight)) {
            if (y >= GameConstants.screenHeight) {
                return 1;
            }
            return -1;
        }
        return 0;
    }

    @Override
    public final float getY() {
        float worldY = world.getScrollOffset();
        return (worldY + y) - maxHeight;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void update() {
        if (!landed) {
            // Only frame deltas count, so time before the first tick after reset does not shorten
            // the delay.
            elapsed += world.getActiveTime();
            if (elapsed > dropDelay) {
                landed = true;
                // Plays once per reset, because landed stays true until reset clears it.
                world.sendEvent(GameConstants.bossBulletSound);
            } else {
                return;
            }
        }
        x += velocityX * world.getActiveTime();
        y += velocityY * world.getActiveTime();
        // Removed past either side or below -height. Moving upward or past the top never removes
        // it here.
        boolean impact = x < minWidth || x > maxWidth || y < maxHeight;
        if (impact) {
            world.removeEntity(this, false);
        }
    }

    @Override
    public final void draw(GL10 gl) {
        if (!landed) {
            return;
        }
        gl.glPushMatrix();
        // The frame is taken from world time, so all falling sprites animate in the same phase.
        font.setFrame((int)(world.getElapsed() / (GameConstants.maxHeight)));
        gl.glTranslatef(x + minWidth, y, 0.0F);
        font.draw(gl);
        gl.glPopMatrix();
    }

    @Override
    public final SoundSource getBounds() {
        return GameConstants.hitBirdSound;
    }

    @Override
    public final void setBounds(RectF buffer) {
        buffer.left = x - font.getWidth() * 1 / 2;
        buffer.right = androidx.activity.result.SpriteEdges.rightEdge(font, 2.0F, x);
        buffer.bottom = world.getScrollOffset() + y;
        buffer.top = font.getHeight() + buffer.bottom;
    }

    @Override
    public final EnemyType getSprite() {
        return EnemyType.Mammalstar;
    }

    @Override
    public final int getLane() {
        return 50;
    }

    @Override
    public final float getX() {
        return world.getScrollOffset() - maxHeight / 2.0f + y;
    }

    @Override
    public final float getSpeed() {
        return x;
    }

    /**
     * Prepares the instance for reuse. Clearing landed and elapsed restarts the hidden delay.
     */
    public final void reset(float x, float y, float velocityX, float velocityY, float dropDelay) {
        this.x = x;
        this.y = y;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.dropDelay = dropDelay;
        landed = false;
        elapsed = 0;
    }
}
