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
 * A single animated note. getType always returns -1.
 */
public final class ShellStar implements Note {
    private GameEngine world;
    private float offsetX;
    private boolean facingLeft;
    private long startTime;
    private FrameSprite sprite;
    @Override
    public final EnemyType getKind() {
        return EnemyType.Shellstar;
    }
    /** Fills the given rectangle with the note's hit bounds. */
    @Override
    public final void setBounds(RectF r) {
        r.left = offsetX - sprite.getWidth() / 2.0F;
        r.right = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, offsetX);
        // The bounds span the full sprite height from startTime.
        r.top = startTime + sprite.getHeight();
        r.bottom = startTime;
    }
    @Override
    public final int getType() {
        return -1;
    }
    /** Draws the animated sprite while it is within the visible range. */
    @Override
    public final void draw(GL10 gl) {
        // A negative value means the note has not scrolled in yet. More than 15 past screenHeight
        // means it has scrolled out; this is the same 15 that getY adds.
        float currentY = world.getScrollOffset() + GameConstants.screenHeight - startTime;
        if (currentY < 0.0F) {
            return;
        }
        if (currentY - 15.0F > GameConstants.screenHeight) {
            return;
        }
        gl.glPushMatrix();
        // screenHeight - currentY equals startTime minus the scroll offset.
        sprite.drawAt(gl, offsetX, GameConstants.screenHeight - currentY, !facingLeft);
        gl.glPopMatrix();
    }
    /** Returns the bonus awarded for this note. */
    @Override
    public final int getPoints() {
        return 300;
    }
    @Override
    public final boolean isActive() {
        return true;
    }
    @Override
    public final void update() {
        // One animation frame per 50 ms of elapsed time, so at 1000 ms the frame is 20.
        sprite.setFrame((int) world.getElapsed() / 50);
    }
    /** Returns the sound reported when this note is collected. */
    @Override
    public final SoundSource getSound() {
        return GameConstants.shellOnSound;
    }
    /** Returns the horizontal position. */
    @Override
    public final float getSpeed() {
        return offsetX;
    }
    @Override
    public final float getX() {
        return startTime;
    }
    @Override
    public final float getY() {
        return startTime + 15L;
    }
    public ShellStar(SpriteCatalog catalog, GameEngine engine) {
        world = engine;
        sprite = new FrameSprite(catalog, GameConstants.shellResIds);
    }
    /** Places the note at the given time on the given side. */
    public final void start(long t, boolean direction) {
        facingLeft = direction;
        startTime = t;
        // true places the note at scrollX, false at scrollY.
        offsetX = direction ? GameConstants.scrollX : GameConstants.scrollY;
    }
}
