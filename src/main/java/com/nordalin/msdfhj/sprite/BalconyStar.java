package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;

import com.nordalin.game.EnemyType;
import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.Note;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.sound.SoundSource;

import javax.microedition.khronos.opengles.GL10;

/**
 * A note made of a fixed part at anchorX and a moving part that swings 29 units inward from it
 * once triggered.
 */
public final class BalconyStar implements Note {
    private GameEngine world;
    private Sprite fixedSprite, movingSprite;
    private float baseWidth;
    private float baseLength;
    private long startTime;
    private float maxOffset;
    private float screenHeight;
    private float screenWidth;
    private boolean moving;
    private float minOffset;
    private float offset;
    private float swingSpeed;
    private boolean triggered;
    private boolean canSwing;
    private float triggerDistance;
    private float chainOffset;
    private boolean fromLeft;
    private float anchorX;
    private float hitInset;
    @Override
    public final EnemyType getKind() {
        return EnemyType.Balconystar;
    }
    /** Fills the given rectangle with the note's hit bounds. */
    @Override
    public final void setBounds(RectF r) {
        if (fromLeft) {
            // The span runs from the fixed part to the moving part on the left side, and from the
            // moving part to the fixed part on the right, so it widens as the part swings.
            r.left = GameUtils.computeOffset(fixedSprite, 2.0F, anchorX);
            r.right = offset + movingSprite.getWidth() / 2.0F;
        } else {
            r.left = GameUtils.computeOffset(movingSprite, 2.0F, offset);
            r.right = anchorX + fixedSprite.getWidth() / 2.0F;
        }
        // Both vertical edges are inset by hitInset. With a height of 90, hitInset is 14 and
        // the span is startTime+14 to startTime+76.
        r.top = startTime + fixedSprite.getHeight() - hitInset;
        r.bottom = startTime + hitInset;
    }
    /** Reports 0 while the note lies within the field, else 1 above it and -1 elsewhere. */
    @Override
    public final int getType() {
        if (!(GameUtils.computeOffset(fixedSprite, 2.0F, anchorX) < screenWidth)
                || !(fixedSprite.getWidth() / 2.0F + anchorX > 0.0F)
                || !(fixedSprite.getHeight() + startTime > world.getScrollOffset())
                || !(startTime < world.getScrollOffset() + screenHeight)) {
            if (startTime >= world.getScrollOffset() + screenHeight) {
                return 1;
            }
            return -1;
        }
        return 0;
    }
    /** Draws both parts, swinging the moving part in once the note has been triggered. */
    @Override
    public final void draw(GL10 gl) {
        // A negative value means the note has not scrolled in yet. More than baseLength past
        // screenHeight means it has scrolled out. In either case nothing is drawn or triggered.
        float currentY = world.getScrollOffset() + screenHeight - startTime;
        if (currentY < 0.0F) {
            return;
        }
        if (currentY - baseLength > screenHeight) {
            return;
        }
        // From here currentY is the on-screen position, startTime minus the scroll offset.
        currentY = screenHeight - currentY;
        // triggered keeps the swing and its sound to once per start call. canSwing is set only for
        // notes placed after 15000.
        if (canSwing && !triggered && currentY < triggerDistance) {
            moving = true;
            triggered = true;
            world.sendEvent(GameConstants.ciStretchSound);
        }
        if (moving) {
            if (fromLeft) {
                // Scaling by the frame delta keeps the swing rate independent of frame rate. A
                // delta of 16 moves the part 3.2 units.
                offset = (offset + world.getActiveTime() * swingSpeed);
                // Clamping and clearing moving stops the part exactly at its limit.
                if (offset > maxOffset) {
                    offset = maxOffset;
                    moving = false;
                }
            } else {
                offset = (offset - world.getActiveTime() * swingSpeed);
                if (offset < minOffset) {
                    offset = minOffset;
                    moving = false;
                }
            }
        }
        // Draw the moving part at its current offset
        gl.glPushMatrix();
        movingSprite.drawAt(gl, offset, currentY + chainOffset, !fromLeft);
        gl.glPopMatrix();
        // Draw the fixed part at the anchor position
        gl.glPushMatrix();
        fixedSprite.drawAt(gl, anchorX, currentY, !fromLeft);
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
    }
    /** Returns the sound reported when this note is collected. */
    @Override
    public final SoundSource getSound() {
        return GameConstants.hitBalconySound;
    }
    /** Returns the horizontal anchor position. */
    @Override
    public final float getSpeed() {
        return anchorX;
    }
    @Override
    public final float getX() {
        return startTime + fixedSprite.getHeight() / 2.0F;
    }
    @Override
    public final float getY() {
        return startTime + baseLength;
    }
    public BalconyStar(SpriteCatalog catalog, GameEngine engine) {
        fixedSprite = engine.getAssets().get(catalog, 296);
        movingSprite = engine.getAssets().get(catalog, 297);
        world = engine;
        screenWidth = GameConstants.screenWidth;
        screenHeight = GameConstants.screenHeight;
        baseLength = fixedSprite.getHeight();
        baseWidth = fixedSprite.getWidth();
        // One twelfth of screenWidth plus the banner height. With a screenWidth of 480 that is 40
        // plus bannerHeight.
        triggerDistance = GameConstants.screenWidth * 0.083333336F + GameConstants.bannerHeight;
        swingSpeed = 0.2F;
        chainOffset = baseLength * 0.35555556F;
        // Each limit is that side's anchor from start moved 29 units inward.
        maxOffset = GameConstants.hudMargin + baseWidth / 2.0F + 29.0F;
        minOffset = (screenWidth - (GameConstants.hudMargin + baseWidth / 2.0F) - 29.0F);
        hitInset = fixedSprite.getHeight() * 0.15555556F;
    }
    /** Places the note at the given time on the given side and resets its swing state. */
    public final void start(long t, boolean direction) {
        startTime = t;
        fromLeft = direction;
        if (fromLeft) {
            // The moving part starts on top of the fixed part.
            offset = anchorX = GameConstants.hudMargin + baseWidth / 2.0F;
        } else {
            offset = anchorX = (screenWidth - (GameConstants.hudMargin + baseWidth / 2.0F));
        }
        canSwing = false;
        triggered = false;
        moving = false;
        // Notes placed at 15000 or earlier never swing.
        if (t > 15000L) {
            canSwing = true;
        }
    }
}
