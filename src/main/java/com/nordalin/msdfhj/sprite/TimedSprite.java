/*
 * A non-scoring scene item that, once started, fades in and steps its title frames over engine
 * ticks. It draws a repeated number strip and the title at the world height startTime. Both fonts
 * are static and replaced by every constructor, so all instances share the most recently built
 * font objects. The repeat count set in start therefore applies to every instance. start must run
 * before update and draw make sense.
 */
package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;

import com.nordalin.game.EnemyType;
import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.Note;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.render.RepeatingSprite;
import com.nordalin.msdfhj.sound.SoundSource;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class TimedSprite implements Note {
    private SpriteCatalog catalog;
    private GameEngine world;
    private float alpha;
    private float startTime;
    private boolean running;
    private static FrameSprite titleFont;
    private int stepIndex;
    private int tickCount;
    private float fadeSpeed;
    private int offsetX;
    private float lineHeight;
    private static RepeatingSprite numberFont;
    private int maxSteps;

    public TimedSprite(SpriteCatalog catalog, GameEngine engine) {
        this.catalog = catalog;
        this.world = engine;
        lineHeight = catalog.getFrame(280).frameHeight;
        titleFont = new FrameSprite(catalog, GameConstants.rowResIds);
        // stepIndex runs from 0 to 19, which is 20 frames, after which running stops.
        maxSteps = 19;
        // Alpha reaches 1 after 25 updates.
        fadeSpeed = 1.0f / 25;
        numberFont = new RepeatingSprite(this.catalog, 144);
    }

    @Override
    public final int getType() {
        if (numberFont != null) {
            // y is startTime measured down from the top of the view. For example, with offset 0,
            // screenHeight 800 and startTime 100, y is 700, which is visible, so the result is -1.
            // The method never returns 0.
            long y =
                    (long)(world.getScrollOffset() + GameConstants.screenHeight
                            -
                            startTime);
            if (14 + y < 0 || y > GameConstants.screenHeight) {
                return 1;
            }
        }
        return -1;
    }

    @Override
    public final float getY() {
        return startTime + lineHeight;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void update() {
        // Clamps alpha so it never passes 1.
        if (alpha + fadeSpeed > 1) {
            alpha = 1;
        } else {
            alpha += fadeSpeed;
        }
        if (running) {
            // Advances at most one step per update. When a tick arrives at stepIndex 19, running
            // turns off before setFrame, so the last frame stays set.
            int timer = (int)(world.getElapsed() / 50);
            if (timer > tickCount) {
                ++tickCount;
                if (stepIndex == maxSteps) {
                    running = false;
                    return;
                }
                ++stepIndex;
            }
            titleFont.setFrame(stepIndex);
        }
    }

    @Override
    public final void draw(GL10 gl) {
        if (world != null) {
            long y =
                    (long)(world.getScrollOffset() + GameConstants.screenHeight
                            -
                            startTime);
            if (14 + y < 0 || y > GameConstants.screenHeight) {
                return;
            }
            // This reduces to startTime - scrollOffset - font height.
            float positionY = GameConstants.screenHeight - y - numberFont.getHeight();
            gl.glPushMatrix();
            // Scaling every channel by alpha fades the strip in from zero, and the color is reset
            // to white before the title is drawn.
            gl.glColor4f(alpha, alpha, alpha, alpha);
            // The random offsetX shifts the repeated strip left, so its pattern starts at a
            // different place on each start.
            gl.glTranslatef(GameConstants.playfieldLeft - 3 - offsetX, positionY, 0.0f);
            numberFont.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
            gl.glPushMatrix();
            gl.glTranslatef(GameConstants.playfieldLeft - 2, positionY, 0.0f);
            titleFont.draw(gl);
            gl.glPopMatrix();
        }
    }

    @Override
    public final SoundSource getSound() {
        return null;
    }

    @Override
    public final void setBounds(RectF bounds) {
        // Always reports an empty rectangle at the origin.
        bounds.bottom = 0.0f;
        bounds.top = 0.0f;
        bounds.right = 0.0f;
        bounds.left = 0.0f;
    }

    @Override
    public final EnemyType getKind() {
        return null;
    }

    @Override
    public final int getPoints() {
        return 0;
    }

    @Override
    public final float getX() {
        return 0.0f;
    }

    @Override
    public final float getSpeed() {
        return 0.0f;
    }

    public final void start(float startTime, Random random) {
        running = true;
        this.startTime = startTime;
        // For example, a screen width of 480 and a font width of 64 give 480/64 + 1 = 8.5, which
        // truncates to 8. The bound is then 512 - 400 = 112, so offsetX falls between 0 and 111.
        // Because repeatCount exceeds screenWidth / width, the bound stays positive.
        int repeatCount = (int)(GameConstants.screenWidth / numberFont.getWidth() + 1);
        offsetX = random.nextInt((int)(numberFont.getWidth() * repeatCount - (GameConstants.screenWidth - 80)));
        numberFont.setRepeatCount(repeatCount);
        stepIndex = 0;
        // tickCount starts at the current tick, so the first step waits for the next 50-unit
        // boundary.
        tickCount = (int)(world.getElapsed() / 50);
        alpha = 0;
    }
}
