/*
 * Draws a looping field of up to ten animated sprites scattered over a rectangle that moves with a
 * ScrollSource. setup loads the frames, sets the region and the scroll source, and marks every
 * particle dead. Each draw call respawns dead particles at random points, counts down each one's
 * start delay by the active time, and advances started particles by one frame. setup must run
 * before draw, since the sprite and scroll source are set only there.
 */
package com.nordalin.msdfhj.sprite;

import com.nordalin.game.SpriteCatalog;
import com.nordalin.game.GameEngine;
import com.nordalin.game.GameConstants;
import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.render.touch.Widget;

import javax.microedition.khronos.opengles.GL10;

/**
 * Up to 10 particles. Each respawns at a random point in the region, waits a random delay, then
 * plays the frames once. All the work happens in draw(), because update() is empty.
 */
public final class ParticleBurst implements Widget {
    private int frameCount;
    private float offsetY;
    private float activeCount;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private float fadeSpan;
    private SpriteCatalog assets;
    private FrameSprite sprite;
    private float[][] positions = new float[10][2];
    private boolean[] alive = new boolean[10];
    private int[] frameIndex = new int[10];
    private float[] fadeTime = new float[10];
    private float[] ages = new float[10];
    private boolean[] fading = new boolean[10];
    private float[] scales = new float[10];
    private float originMinX;
    private float originMaxX;
    private float originMaxY;
    private float alpha;
    private GameEngine game;
    private ScrollSource scroll;

    public ParticleBurst(SpriteCatalog assets, GameEngine game) {
        this.game = game;
        this.assets = assets;
    }

    @Override
    public final void update() {
    }

    @Override
    public final void draw(GL10 gl) {
        float scrollX = scroll.getScrollX();
        float scrollY = scroll.getScrollY();

        for (int i = 0; i < activeCount; i++) {
            // Spawn new particle if needed
            if (!alive[i]) {
                positions[i][0] = minX + game.getRandom().nextFloat() * (maxX - minX);
                positions[i][1] = minY + game.getRandom().nextFloat() * (maxY - minY);
                alive[i] = true;
                frameIndex[i] = 0;
                // The start delay lies in [0, 0.75 × fadeSpan). With 8 frames fadeSpan is 240, so
                // delays reach up to 180 time units. The scale lies in [0.6, 1.5).
                fadeTime[i] = game.getRandom().nextFloat() * fadeSpan * 3.0F / 4.0F;
                ages[i] = 0;
                fading[i] = false;
                scales[i] = 0.6F + 0.9F * game.getRandom().nextFloat();
            }

            float elapsed = game.getActiveTime();
            float particleX = positions[i][0] + scrollX;
            float particleY = positions[i][1] + scrollY;

            // Wait until the particle's start delay has passed
            if (!fading[i]) {
                ages[i] += elapsed;
                if (!(ages[i] > fadeTime[i])) {
                    continue;
                }
                // fading marks a particle whose delay has passed. From here its frames play, and
                // the sound is sent once per spawn unless alpha is 0.
                fading[i] = true;
                if (alpha != 0) {
                    game.sendEvent(GameConstants.bombSound);
                }
            }

            // Animate sprite frames
            sprite.setFrame(frameIndex[i]);
            // Frames advance once per draw call, not by time. After the last frame is drawn the
            // particle is marked dead, and the next draw respawns it at a new point with a new
            // delay.
            if (frameIndex[i] == frameCount - 1) {
                alive[i] = false;
            }
            frameIndex[i]++;

            // Apply transformations before drawing
            gl.glPushMatrix();
            gl.glTranslatef(particleX, particleY, 0);
            gl.glScalef(scales[i], scales[i], 1);
            gl.glTranslatef(-sprite.getWidth() / 2.0F, -sprite.getHeight() / 2.0F, 0);

            // Apply alpha fade
            gl.glColor4f(alpha, alpha, alpha, alpha);
            sprite.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
        }

        // Update bounding region with scroll
        minX = scrollX + originMinX;
        maxX = scrollX + originMaxX;
        maxY = scrollY + originMaxY;
        minY = offsetY + scrollY;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void setup(int[] frames, float minX, float maxX, float minY, float maxY, ScrollSource scrollSource) {
        this.scroll = scrollSource;

        // Reset particle state
        for (int i = 0; i < alive.length; i++) {
            alive[i] = false;
        }

        sprite = new FrameSprite(assets, frames);
        activeCount = 10;
        frameCount = frames.length;
        fadeSpan = frames.length * 30;

        // Align particle region to bounds
        if (sprite.getWidth() + minX < maxX) {
            this.minX = androidx.activity.result.SpriteEdges.rightEdge(sprite, 2.0F, minX);
            this.maxX = maxX - sprite.getWidth() / 2.0F;
        } else {
            this.minX = minX;
            this.maxX = maxX;
        }

        if (sprite.getHeight() + minY < maxY) {
            this.minY = minY + sprite.getHeight() / 2.0F;
            this.maxY = maxY - sprite.getHeight() / 2.0F;
        } else {
            this.minY = minY;
            this.maxY = maxY;
        }

        // Store original region for scrolling
        this.maxY = maxY;
        this.minY = minY;
        this.originMinX = this.minX;
        this.originMaxX = maxX;
        this.originMaxY = maxY;
        offsetY = minY;
        alpha = 1;
    }
}
