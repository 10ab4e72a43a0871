/*
 * An enemy that sits at a fixed world height, startTime, and plays a one-shot frame animation once
 * the scroll comes within triggerDistance of it. reset must be called before use, since it sets
 * the height, the facing and one of two start positions mirrored about the screen centre. After
 * launch, update moves forward at most one frame per call and at most one per 50-unit tick of
 * getElapsed, stopping at frame 11. draw and getType both compare startTime with getScrollOffset:
 * draw to skip off-screen work, getType to report whether the enemy is on screen, still ahead, or
 * neither.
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

public final class BadguyStar implements Note {
    private FrameSprite sprite;
    private long startTime;
    private float posX;
    private boolean launched;
    private int frame;
    private int lastTick;
    private boolean facingRight;
    private float screenHeight;
    private float triggerDistance;
    private GameEngine world;
    private float hitInset;
    private float height;
    private float screenWidth;
    private float rightStartX;
    private float leftStartX;

    public BadguyStar(SpriteCatalog re, GameEngine ge) {
        this.sprite = new FrameSprite(re, GameConstants.numberResIds);

        // 600 * 0.4 is 240, so the trigger distance is 240 plus hpBarHeight.
        triggerDistance = 600 * 0.4F + GameConstants.hpBarHeight;
        world = ge;
        screenWidth = GameConstants.screenWidth;
        screenHeight = GameConstants.screenHeight;
        // Mirrored start positions: leftStartX = screenWidth - rightStartX places the left-facing
        // start as far from the left edge as the right-facing start is from the right edge.
        rightStartX = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, GameConstants.centerX)
                - sprite.getWidth() * 0.23529412F;
        leftStartX = screenWidth - rightStartX;
        height = sprite.getHeight();
        // Width trimmed from one side of the hit box; setBounds picks the side from facingRight.
        hitInset = sprite.getWidth() * 0.3493976F;
    }

    @Override
    public void setBounds(RectF bounds) {
        // Facing right trims hitInset off the right edge, otherwise off the left edge. top is
        // above bottom because y grows upward in world space.
        if (facingRight) {
            bounds.left = posX - sprite.getWidth() / 2;
            bounds.right = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, posX) - hitInset;
        } else {
            bounds.left = posX - sprite.getWidth() / 2 + hitInset;
            bounds.right = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, posX);
        }
        bounds.top = startTime + sprite.getHeight();
        bounds.bottom = startTime;
    }

    @Override
    public void draw(GL10 gl) {
        // The distance of startTime below the top of the view. For example, scroll 1000,
        // screenHeight 800 and startTime 1500 give 300, so the sprite is drawn at 800 - 300 = 500.
        float top = world.getScrollOffset() + screenHeight - startTime;
        // A negative value means startTime is still above the view.
        if (top < 0) {
            return;
        }
        // Here the sprite's top edge has scrolled below the view.
        if (top - height > screenHeight) {
            return;
        }
        gl.glPushMatrix();
        sprite.drawAt(gl, posX, screenHeight - top, !facingRight);
        gl.glPopMatrix();
    }

    @Override
    public void update() {
        // Frame 11 is the last frame, so a finished animation stops updating.
        if (frame == 11) {
            return;
        }

        if (!launched) {
            if (world.getScrollOffset() > startTime - triggerDistance) {
                launched = true;
                // lastTick starts at the launch tick, so counting starts from the launch and not
                // from zero.
                lastTick = (int) (world.getElapsed() / 50);
            }
            sprite.setFrame(0);
            return;
        }

        // lastTick catches up by one per call. If elapsed jumps from tick 2 to tick 8, the
        // animation still moves one frame per update instead of skipping six.
        if (lastTick < (int) (world.getElapsed() / 50)
                && frame < 11) {
            lastTick += 1;
            frame += 1;
        }
        sprite.setFrame(frame);
    }

    @Override
    public int getType() {
        // Returns 0 when the sprite overlaps the screen horizontally and its span [startTime,
        // startTime + height] overlaps the view; 1 when it lies wholly above the view; -1
        // otherwise.
        boolean isOnLeft = posX - sprite.getWidth() / 2 < screenWidth;
        boolean isOnRight = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, posX) > 0;
        if (isOnLeft && isOnRight && startTime + sprite.getHeight() > world.getScrollOffset()
                && startTime < world.getScrollOffset() + screenHeight) {
            return 0;
        }
        if (startTime >= world.getScrollOffset() + screenHeight) {
            return 1;
        }

        return -1;
    }

    public void reset(long startTime, boolean facingRight) {
        this.startTime = startTime;
        this.facingRight = facingRight;
        this.posX = facingRight ? rightStartX : leftStartX;
        launched = false;
        frame = 0;
        lastTick = 0;
    }

    @Override
    public SoundSource getSound() {
        return GameConstants.hitBadguySound;
    }

    @Override
    public EnemyType getKind() {
        return EnemyType.Badguystar;
    }

    @Override
    public float getY() {
        return startTime + height;
    }

    @Override
    public float getX() {
        return startTime + sprite.getHeight() / 2;
    }

    @Override
    public float getSpeed() {
        return posX;
    }

    @Override
    public int getPoints() {
        return 300;
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
