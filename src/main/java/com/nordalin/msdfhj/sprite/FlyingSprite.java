/*
 * An enemy taken from a pool: reset must place it before it is updated or drawn, and it records
 * spawnTime, which drives the phase-0 wait and the collision grace period. update moves through
 * the phases using the engine's elapsed time, and on the switch to phase 1 it adds a sprite from
 * the score keeper and notifies wave C through the engine. baseY is a world coordinate. draw and
 * getType compare it with the scroll window, while posX stays in screen units.
 */
package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;

import com.nordalin.game.EnemyType;
import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.Note;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.sound.SoundSource;

import javax.microedition.khronos.opengles.GL10;

/**
 * Phase 0 shows a still body icon and tail icon for `delay` time units. Phase 1 then spawns a
 * TimedSprite at baseY, tells wave C its drop has landed, and patrols sideways between minX
 * and maxX, cycling animFrame 0..8.
 */
public final class FlyingSprite implements Note {
    private float posX;
    private Sprite tailIcon;
    private FrameSprite bodySprite;
    private GameEngine world;
    private float height;
    private float screenWidth;
    private boolean movingRight;
    private int phase;
    private float spawnTime;
    private float iconX;
    private int tickCount;
    private float speed;
    private float delay;
    private float baseY;
    private float sceneHeight;
    private float minX;
    private float iconY;
    private Sprite bodyIcon;
    private int animFrame;
    private float maxX;

    public FlyingSprite(SpriteCatalog catalog, GameEngine engine) {
        world = engine;
        bodySprite = new FrameSprite(catalog, GameConstants.digitResIds);
        height = bodySprite.getHeight();
        // maxX mirrors minX, so the patrol range is symmetric on screen. For example, with a
        // screen width of 480 and minX 60, maxX is 420.
        minX = androidx.activity.result.SpriteEdges.rightEdge(bodySprite, 2.0F, GameConstants.playfieldLeft);
        maxX = GameConstants.screenWidth - minX;
        sceneHeight = GameConstants.screenHeight;
        screenWidth = GameConstants.screenWidth;
        // Measured in engine elapsed time. update waits the full delay, and setBounds hides the
        // hit box for half of it.
        delay = 150;
        bodyIcon = engine.getAssets().get(catalog, GameConstants.digitResIds[0]);
        tailIcon = engine.getAssets().get(catalog, 115);
    }

    @Override
    public final int getType() {
        // Uses the same 0, 1 and -1 classification as the falling sprite, but tests baseY against
        // the world window from the scroll offset to the scroll offset plus sceneHeight.
        if (!(posX - bodySprite.getWidth() * 1 / 2 < screenWidth)
                || !(androidx.activity.result.SpriteEdges.rightEdge(bodySprite, 2.0F, posX) > 0)
                || !(bodySprite.getHeight() + baseY > world.getScrollOffset())
                || !(baseY < world.getScrollOffset() + sceneHeight)) {
            if (baseY >= world.getScrollOffset() + sceneHeight) {
                return 1;
            }
            return -1;
        }
        return 0;
    }

    @Override
    public final float getY() {
        return baseY + height;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final float getX() {
        return baseY + bodySprite.getHeight() / 2f;
    }

    @Override
    public final void update() {
        switch (phase) {
        case 0: {
            if (world.getElapsed() - spawnTime > delay) {
                phase = 1;
                // tickCount starts at the current 50-unit tick, so the animation counts from the
                // phase switch and not from zero.
                tickCount = (int)(world.getElapsed() / 50);
                // These calls run only once per reset, because phase is already 1 and case 0 is
                // not entered again.
                world.addEntity(world.getScoreKeeper().obtainTimedSprite(baseY, world.getRandom()));
                world.getEnemyWaveC().markHit();
            }
            break;
        }
        case 1: {
            // With speed between 4 and 6, an active time of 16 at speed 5 moves the sprite 8
            // units.
            float distDelta = world.getActiveTime() * 0.1f;
            if (movingRight) {
                posX += distDelta * speed;
                // Clamped and reversed at each edge, so posX always stays within minX and
                // maxX.
                if (posX > maxX) {
                    posX = maxX;
                    movingRight = false;
                }
            } else {
                posX -= distDelta * speed;
                if (posX < minX) {
                    posX = minX;
                    movingRight = true;
                }
            }
            // tickCount advances by at most one per update, so after a long frame the animation
            // catches up one step at a time. animFrame wraps from 8 to 0, giving nine frames.
            int frame = (int)(world.getElapsed() / 50);
            if (frame > tickCount) {
                ++tickCount;
                if (animFrame == 8) {
                    animFrame = 0;
                } else {
                    ++animFrame;
                }
            }
            bodySprite.setFrame(animFrame);
            break;
        }
        }
    }

    @Override
    public final void draw(GL10 gl) {
        // absoluteY is measured down from the top of the view. The later translation sceneHeight -
        // height - relativeY reduces to baseY - scrollOffset, the screen position.
        float absoluteY = world.getScrollOffset() + sceneHeight - baseY;
        if (absoluteY < 0 || absoluteY - height > sceneHeight) {
            return;
        }
        float relativeY = absoluteY - bodySprite.getHeight();
        int phase = this.phase;
        gl.glPushMatrix();
        // The red tint is set for the body and reset to white after it, so the tail icon and later
        // draws are untinted.
        gl.glColor4f(1f, 0.5f, 0.5f, 1);
        switch (phase) {
        case 0: {
            gl.glTranslatef(GameUtils.computeOffset(bodyIcon, 2.0f, posX),
                    sceneHeight - bodySprite.getHeight() - relativeY, 0.0f);
            bodyIcon.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
            gl.glPushMatrix();
            // iconX and iconY were fixed at reset using that moment's scroll offset, so the tail
            // icon keeps its screen position while the scene scrolls.
            gl.glTranslatef(iconX, iconY, 0.0f);
            tailIcon.draw(gl);
            break;
        }
        default: {
            bodySprite.drawAt(gl, posX, sceneHeight - bodySprite.getHeight() - relativeY, !movingRight);
            gl.glColor4f(1, 1, 1, 1);
            break;
        }
        }
        gl.glPopMatrix();
    }

    @Override
    public final SoundSource getSound() {
        return GameConstants.hitMammalSound;
    }

    @Override
    public final void setBounds(RectF buffer) {
        // During the first half of the delay, 75 units, the box is empty. After that it follows
        // posX and baseY, even while the sprite is still in phase 0.
        if (world.getElapsed() - spawnTime < delay / 2) {
            buffer.bottom = 0.0f;
            buffer.top = 0.0f;
            buffer.right = 0.0f;
            buffer.left = 0.0f;
            return;
        }
        buffer.left = posX - bodySprite.getWidth() * 1 / 2;
        buffer.right = androidx.activity.result.SpriteEdges.rightEdge(bodySprite, 2.0F, posX);
        buffer.top = baseY + bodySprite.getHeight();
        buffer.bottom = baseY;
    }

    @Override
    public final EnemyType getKind() {
        return EnemyType.Birdstar;
    }

    @Override
    public final int getPoints() {
        return 100;
    }

    @Override
    public final float getSpeed() {
        return posX;
    }

    public final void reset(float baseY, float posX) {
        phase = 0;
        // The passed value is treated as the icon's vertical centre. For example, 400 with an icon
        // height of 32 is stored as 384.
        this.baseY = baseY - bodyIcon.getHeight() / 2.0f;
        movingRight = world.getRandom().nextBoolean();
        this.posX = posX;
        animFrame = 0;
        iconY = this.baseY - world.getScrollOffset() - tailIcon.getHeight();
        iconX = GameUtils.computeOffset(tailIcon, 2.0f, this.posX);
        // The speed factor falls between 4 and 6.
        speed = 4.0f + (2.0f * world.getRandom().nextFloat());
        spawnTime = world.getElapsed();
    }

    public final boolean isIdle() {
        return phase == 0;
    }
}
