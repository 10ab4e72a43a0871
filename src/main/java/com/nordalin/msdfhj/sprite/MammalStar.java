/*
 * An enemy that waits at baseY until the scroll reaches triggerPoint, then runs in two phases
 * driven by accumulated getElapsed time. In the slide phase, lasting 2300 units, it is held at a
 * fixed screen height, scoreY above the scroll offset, while its x moves toward a clamp bound. In
 * the fall phase, baseY drops by timeScale per unit while x keeps moving outward from that bound.
 * spawn must run before update, because it sets the start x, timeScale, triggerPoint and
 * lastUpdate that update reads. The frame index comes straight from elapsed / 50, so the animation
 * plays from the first update.
 */
package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;

import com.nordalin.game.EnemyType;
import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.Note;
import com.nordalin.game.ScreenLayout;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.sound.SoundSource;

import javax.microedition.khronos.opengles.GL10;

public final class MammalStar implements Note {
    private float speed;
    private long baseY;
    private float fallTime;
    private float slideTime;
    private boolean facingRight;
    private long lastUpdate;
    private float minX;
    private float maxX;
    private float screenWidth;
    private float triggerPoint;
    private float sideInset;
    private float bottomInset;
    private FrameSprite sprite;
    private float posX;
    private float height;
    private float timeScale;
    private GameEngine world;
    private float rightStartX;
    private float leftStartX;

    public MammalStar(SpriteCatalog re, GameEngine ge) {
        world = ge;
        sprite = new FrameSprite(re, GameConstants.eventResIds);
        maxX = ScreenLayout.marginLeft;
        minX = ScreenLayout.usableWidth;
        height = (int) sprite.getHeight();
        screenWidth = GameConstants.screenWidth;
        // The hit box is trimmed by 4/75 of the height at the bottom and 6/75 of the width at the
        // sides; for a 75-wide sprite that is 6 per side.
        bottomInset = 4 * sprite.getHeight() / 75;
        sideInset = 6 * sprite.getWidth() / 75;
    }

    @Override
    public void setBounds(RectF bounds) {
        // Without a sprite the bounds collapse to an all-zero rectangle.
        if (sprite == null) {
            bounds.bottom = 0;
            bounds.top = 0;
            bounds.right = 0;
            bounds.left = 0;
            return;
        }
        bounds.left = posX - sprite.getWidth() / 2 + sideInset;
        bounds.right = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, posX) - sideInset;
        bounds.top = baseY + sprite.getHeight() - sideInset;
        bounds.bottom = baseY + bottomInset;
    }

    @Override
    public void draw(GL10 gl) {
        float top = world.getScrollOffset() + GameConstants.screenHeight - baseY;
        if (top < 0) {
            return;
        }
        if (top - height > GameConstants.screenHeight) {
            return;
        }
        gl.glPushMatrix();
        sprite.drawAt(gl, posX, GameConstants.screenHeight - top, !facingRight);
        gl.glPopMatrix();
    }

    @Override
    public void update() {
        // This is the time since the previous update or since spawn, and it is the only amount
        // added to slideTime and fallTime.
        float timeDelta = world.getElapsed() - lastUpdate;

        // speed is the horizontal distance per elapsed unit. For example, timeScale 0.5,
        // screenWidth 480, maxX 40 and scoreY - bottomBarX 220 give 0.5 * 440 / 220 = 1.0.
        speed = timeScale * (screenWidth - maxX)
                / (GameConstants.scoreY - GameConstants.bottomBarX);

        // Because triggerPoint = baseY - scoreY, the phases begin once scroll + scoreY passes the
        // spawn height.
        if (world.getScrollOffset() > triggerPoint) {
            if (slideTime < 2300) {
                slideTime += timeDelta;
                float xPos = speed * slideTime;
                // Rewriting baseY to scroll + scoreY on each call keeps the sprite at a fixed
                // screen position while the world scrolls.
                baseY = (long) (
                        world.getScrollOffset() + GameConstants.scoreY);
                if (facingRight) {
                    // The test reads posX from the previous call, so one step can land past maxX
                    // and is pulled back to maxX on the next call.
                    if (posX < maxX) {
                        posX = leftStartX + xPos;
                    } else if (posX > maxX) {
                        posX = maxX;
                    }
                } else {
                    if (posX > minX) {
                        posX = rightStartX - xPos;
                    } else if (posX < minX) {
                        posX = minX;
                    }
                }
            } else {
                fallTime += timeDelta;
                float xPos = speed * fallTime;
                // The fall subtracts timeScale * fallTime from the pinned height, so the sprite
                // drops at a steady rate from where the slide held it.
                baseY = (long) (
                        world.getScrollOffset() + GameConstants.scoreY
                        - timeScale * fallTime);
                // The fall's x restarts from minX or maxX, whether or not the slide reached that
                // bound within its 2300 units.
                if (!facingRight) {
                    posX = minX - xPos;
                } else {
                    posX = maxX + xPos;
                }
            }
        }

        // Updated every call, even before the trigger, so the first slide step does not include
        // time spent waiting.
        lastUpdate = world.getElapsed();

        int frame = (int) (world.getElapsed() / 50);

        sprite.setFrame(frame);
    }

    public void spawn(long startTime, boolean facingRight, float scale) {
        this.baseY = startTime;
        this.facingRight = facingRight;
        slideTime = 0;
        fallTime = 0;
        lastUpdate = world.getElapsed();
        timeScale = scale;
        // Stored once here, before update starts rewriting baseY.
        triggerPoint = baseY - GameConstants.scoreY;
        if (this.facingRight) {
            // The starting x is kept in leftStartX or rightStartX. The first phase adds its travel
            // to that value.
            posX = GameConstants.bottomBarY;
            leftStartX = posX;
        } else {
            posX = GameConstants.scoreX;
            rightStartX = posX;
        }
    }

    @Override
    public int getType() {
        if (sprite == null) {
            return -1;
        }

        boolean isOnLeft = posX - sprite.getWidth() / 2 < screenWidth;
        boolean isOnRight = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, posX) > 0;
        if (isOnLeft && isOnRight && baseY + sprite.getHeight() > world.getScrollOffset()
                && baseY < world.getScrollOffset() + GameConstants.screenHeight) {
            return 0;
        }
        if (baseY >= world.getScrollOffset() + GameConstants.screenHeight) {
            return 1;
        }

        return -1;
    }

    @Override
    public SoundSource getSound() {
        return GameConstants.hitBirdSound;
    }

    @Override
    public EnemyType getKind() {
        return EnemyType.Mammalstar;
    }

    @Override
    public float getY() {
        return baseY + height;
    }

    @Override
    public float getX() {
        return baseY;
    }

    @Override
    public float getSpeed() {
        return posX;
    }

    @Override
    public int getPoints() {
        return 50;
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
