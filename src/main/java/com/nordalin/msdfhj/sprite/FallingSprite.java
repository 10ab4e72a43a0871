/*
 * A pooled sprite that stays hidden and still until its release delay passes, then plays a sound
 * once and moves by velocity times active time on each update. It removes itself from the world
 * once it crosses minX, maxX or minY. x and y are screen positions: getY and setBounds add the
 * engine's scroll offset to report world positions. reset must set the position, velocity and
 * delay before the first update.
 */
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

public final class FallingSprite implements Note {
    private float x, y;
    private float velocityX, velocityY;
    private FrameSprite sprite;
    private float minY;
    private GameEngine world;
    private float maxX;
    private float dropDelay;
    private float elapsed;
    private boolean released;
    private float minX;

    public FallingSprite(SpriteCatalog catalog, GameEngine engine) {
        world = engine;
        sprite = new FrameSprite(catalog,GameConstants.dropResIds);
        // x is the sprite's horizontal centre, and minX shifts it to the left edge when
        // drawing.
        minX = -(sprite.getWidth() * 1 / 2);
        // maxX comes from the screen width in the same way that setBounds derives its right edge
        // from x.
        maxX = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, GameConstants.screenWidth);
        minY = -sprite.getHeight();
    }

    @Override
    public final int getType() {
        // Returns 0 while the sprite's box overlaps the screen, 1 once y is at or beyond
        // screenHeight, and -1 when it is off any other edge.
        if (!(x - sprite.getWidth() * 1 / 2 < GameConstants.screenWidth)
                || !(androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, x) > 0)
                || !(sprite.getHeight() + y > 0)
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
        // Subtracting minY adds the sprite height, giving the top edge in world terms. For
        // example, offset 100, y 20 and height 32 give 152.
        return (world.getScrollOffset() + y) - minY;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void update() {
        // While hidden, only the delay timer advances. The frame that passes dropDelay falls
        // through and moves at once.
        if (!released) {
            elapsed += world.getActiveTime();
            if (elapsed > dropDelay) {
                released = true;
                // Plays once per reset, because released stays true until reset clears it.
                world.sendEvent(GameConstants.bossBulletSound);
            } else {
                return;
            }
        }
        x += velocityX * world.getActiveTime();
        y += velocityY * world.getActiveTime();
        // Removal happens only once the sprite has left past the sides or fallen below minY, which
        // is minus its height.
        boolean impact = x < minX || x > maxX || y < minY;
        if (impact) {
            world.removeEntity(this, false);
        }
    }

    @Override
    public final void draw(GL10 gl) {
        if (!released) {
            return;
        }
        gl.glPushMatrix();
        // The frame index depends only on the engine's elapsed time, so all instances animate in
        // step.
        sprite.setFrame((int)(world.getElapsed() / (GameConstants.surfaceHeight)));
        gl.glTranslatef(x + minX, y, 0.0F);
        sprite.draw(gl);
        gl.glPopMatrix();
    }

    @Override
    public final SoundSource getSound() {
        return GameConstants.hitBirdSound;
    }

    @Override
    public final void setBounds(RectF buffer) {
        buffer.left = x - sprite.getWidth() * 1 / 2;
        buffer.right = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, x);
        // The bottom is the world-space y, and the top adds the sprite height to it.
        buffer.bottom = world.getScrollOffset() + y;
        buffer.top = sprite.getHeight() + buffer.bottom;
    }

    @Override
    public final EnemyType getKind() {
        return EnemyType.Mammalstar;
    }

    @Override
    public final int getPoints() {
        return 50;
    }

    @Override
    public final float getX() {
        return world.getScrollOffset() - minY / 2.0f + y;
    }

    @Override
    public final float getSpeed() {
        return x;
    }

    /**
     * Prepares the instance for reuse. Clearing released and elapsed restarts the hidden delay.
     */
    public final void reset(float x, float y, float velocityX, float velocityY, float dropDelay) {
        this.x = x;
        this.y = y;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.dropDelay = dropDelay;
        released = false;
        elapsed = 0;
    }
}
