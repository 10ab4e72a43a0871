/*
 * Runs a banner through three phases, advanced by update and mirrored by draw. First the logo and
 * its shadow slide by a set distance. Next the logo stays while two scaled copies of the animated
 * title art play for a fixed time. Last, the subtitle steps one frame per 30 units of elapsed
 * time. reset must run first, because it sets the anchor, the slide duration and the phase flags.
 * With a zero slideDistance the slide phase ends on the first update.
 */
package com.nordalin.msdfhj.sprite;

import com.nordalin.game.SpriteCatalog;
import com.nordalin.game.GameEngine;
import com.nordalin.game.GameConstants;
import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.touch.Widget;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays a three-phase intro: the logo slides, then the title art animates, then the subtitle steps
 * through its frames. It is wave B's explosion: reaching stage 4 ends the wave and hands the
 * spawner on.
 */
public final class IntroBanner implements Widget {
    private float delta;
    private float offsetY;
    private float offsetX;
    private float elapsed;
    private int lastTick;
    private float slideDistance;
    private float holdDistance;
    private float scrollSpeed;
    private float scale;
    private float titleX1;
    private float titleX2;
    private float titleY;
    private boolean slideDone;
    private boolean holdDone;
    private int stage;
    private Sprite logoSprite;
    private Sprite shadowSprite;
    private FrameSprite titleSprite;
    private FrameSprite subtitleSprite;
    private GameEngine game;

    public IntroBanner(SpriteCatalog assets, GameEngine game) {
        this.game = game;
        titleSprite = new FrameSprite(assets, GameConstants.tileResIds);
        subtitleSprite = new FrameSprite(assets, GameConstants.descendResIds);
        logoSprite = game.getAssets().get(assets, 107);
        shadowSprite = game.getAssets().get(assets, 108);
        scrollSpeed = 0.4F;
        holdDistance = 400.0F;
        scale = 0.4F;
        titleX1 = -logoSprite.getWidth() / 2.0F - titleSprite.getWidth() * 0.33913043F * scale;
        titleX2 = logoSprite.getWidth() / 2.0F - titleSprite.getWidth() * 0.70434785F * scale;
        float logoTop = -logoSprite.getHeight() / 2.0F;
        titleY = logoTop + titleSprite.getHeight() * 0.5F * scale;
    }

    @Override
    public final void update() {
        delta = game.isFlashing() ? game.getUnscaledDelta() : game.getActiveTime();

        if (!slideDone) {
            // Phase 1: slide logo up
            if (elapsed < slideDistance) {
                elapsed += delta;
                offsetY -= scrollSpeed * delta;
            } else {
                slideDone = true;
                elapsed = 0;
            }
        } else if (!holdDone) {
            // Phase 2: show title art
            if (elapsed < holdDistance) {
                elapsed += delta;
                titleSprite.setFrame((int) (game.getElapsed() / 30));
            } else {
                holdDone = true;
                // lastTick records the 30-unit tick at which phase 3 begins, so stage counts ticks
                // from here.
                lastTick = (int) (game.getElapsed() / 30);
            }
        } else {
            // Phase 3: animate descend text
            int tick = (int) (game.getElapsed() / 30);
            // stage and lastTick each advance by at most one per update. Ticks skipped during a
            // slow frame are therefore caught up on the following updates instead of being
            // dropped.
            if (tick > lastTick) {
                lastTick = lastTick + 1;
                stage++;
            }

            subtitleSprite.setFrame(stage);
            // This check runs on every frame while stage equals 4, so deactivate() can be called
            // more than once.
            if (stage == 4) {
                game.getEnemyWaveB().deactivate();
            }
        }
    }

    @Override
    public final void draw(GL10 gl) {
        if (!slideDone) {
            // Draw logo during first phase
            gl.glPushMatrix();
            gl.glTranslatef(GameUtils.computeOffset(logoSprite, 2.0F, offsetX), offsetY - logoSprite.getHeight() / 2.0F, 0);
            logoSprite.draw(gl);
            shadowSprite.draw(gl);
        } else if (!holdDone) {
            gl.glPushMatrix();
            gl.glTranslatef(GameUtils.computeOffset(logoSprite, 2.0F, offsetX), offsetY - logoSprite.getHeight() / 2.0F, 0);
            logoSprite.draw(gl);
            shadowSprite.draw(gl);
            gl.glPopMatrix();

            // Draw title characters
            gl.glPushMatrix();
            gl.glTranslatef(
                    offsetX + titleX1 + titleSprite.getWidth() / 2.0F * scale,
                    offsetY + titleY + titleSprite.getHeight() / 2.0F * scale,
                    0
            );
            // Translating to the copy's centre, scaling, then shifting back by half the unscaled
            // size scales the title art about its own centre.
            gl.glScalef(scale, scale, 1);
            gl.glTranslatef(-titleSprite.getWidth() / 2.0F, -titleSprite.getHeight() / 2.0F, 0);
            titleSprite.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(
                    offsetX + titleX2 + titleSprite.getWidth() / 2.0F * scale,
                    offsetY + titleY + titleSprite.getHeight() / 2.0F * scale,
                    0
            );
            gl.glScalef(scale, scale, 1);
            gl.glTranslatef(-titleSprite.getWidth() / 2.0F, -titleSprite.getHeight() / 2.0F, 0);
            titleSprite.draw(gl);
        } else {
            gl.glPushMatrix();
            gl.glTranslatef(offsetX - subtitleSprite.getWidth() / 2.0F, offsetY - subtitleSprite.getHeight() / 2.0F, 0);
            subtitleSprite.draw(gl);
        }

        gl.glPopMatrix();
    }

    public final void reset(float x, float y) {
        offsetX = x;
        offsetY = y;
        elapsed = 0;
        float travelDistance;

        // Check if the logo reaches past the screen height
        if (logoSprite.getHeight() / 2.0F + y > GameConstants.screenHeight) {
            // Calculate overshoot offscreen
            float offscreen = offsetY + logoSprite.getHeight() / 2.0F - GameConstants.screenHeight + GameConstants.screenHeight * 0.1F;
            travelDistance = offscreen / scrollSpeed;
        } else {
            // Move 10% of screen height
            travelDistance = GameConstants.screenHeight * 0.1F / scrollSpeed;
        }

        slideDistance = travelDistance;
        holdDone = false;
        slideDone = false;
        stage = 0;
    }
}
