/*
 * Draws an animated sprite that waits out a delay and then moves in a straight line from a start
 * point for a set span of time. start() sets the position, velocity, delay and span, and setFrames
 * supplies three frame lists. draw() both advances the clock and renders, so update() does
 * nothing. Callers poll consumeFinished() to learn when the span has run out.
 */
package com.nordalin.game;

import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.touch.Widget;
import com.nordalin.msdfhj.sprite.GameUtils;

import javax.microedition.khronos.opengles.GL10;

public final class Burst implements Widget {
    private float accumulated;
    private float currentX;
    private float currentY;
    private float elapsed;
    private int[] endFrames = new int[3];
    private boolean finished;
    private Sprite frameImage;
    private GameEngine game;
    private int[] middleFrames = new int[1];
    private float originX;
    private float originY;
    private float speedX;
    private float speedY;
    private float spanLength;
    private int[] startFrames = new int[3];
    private float startX;
    private SpriteCatalog scene;

    public Burst(SpriteCatalog resources, GameEngine gameEngine) {
        this.scene = resources;
        this.game = gameEngine;
    }

    @Override
    public final void update() {
    }

    @Override
    public final void draw(GL10 gl) {
        float f;
        if (this.game.isFlashing()) {
            f = this.game.getUnscaledDelta();
        } else {
            f = this.game.getActiveTime();
        }
        // While the game is flashing, the clock advances by the unscaled delta, so the burst keeps
        // its normal pace; otherwise it advances by active time.
        this.elapsed = f;
        this.accumulated += this.elapsed;
        if (this.startX < this.accumulated && this.accumulated - this.startX < this.spanLength) {
            this.currentX = ((this.accumulated - this.startX) * this.speedX) + this.originX;
            this.currentY = ((this.accumulated - this.startX) * this.speedY) + this.originY;
            // An age under 80 uses start frames, an age within the last 100 of the span uses end
            // frames, and anything else uses middle frames. Start frames win when a short span
            // makes these ranges overlap. For example, span 500 and age 450 is above 400, so end
            // frames are used. Each list cycles one frame per 30 of game elapsed time and must be
            // non-empty.
            if (this.accumulated - this.startX < 80.0f) {
                this.frameImage = this.game.getAssets().get(this.scene, this.startFrames[(int) ((this.game.getElapsed() / 30) % this.startFrames.length)]);
            } else if (this.accumulated - this.startX > this.spanLength - 100.0f) {
                this.frameImage = this.game.getAssets().get(this.scene, this.endFrames[(int) ((this.game.getElapsed() / 30) % this.endFrames.length)]);
            } else {
                this.frameImage = this.game.getAssets().get(this.scene, this.middleFrames[(int) ((this.game.getElapsed() / 30) % this.middleFrames.length)]);
            }
            if (this.frameImage != null) {
                gl.glPushMatrix();
                gl.glTranslatef(GameUtils.computeOffset(this.frameImage, 2.0f, this.currentX), this.currentY - (this.frameImage.getHeight() / 2.0f), 0.0f);
                this.frameImage.draw(gl);
                gl.glPopMatrix();
            }
        } else if (this.startX < this.accumulated && this.accumulated - this.startX >= this.spanLength) {
            this.finished = true;
        }
    }

    public final void start(float x, float y, float startX, float spanLength, float speedX, float speedY, EnemyType particleBurstObserver) {
        this.currentX = x;
        this.originX = x;
        this.currentY = y;
        this.originY = y;
        this.speedX = speedX;
        this.speedY = speedY;
        this.startX = startX;
        this.spanLength = spanLength;
        this.accumulated = 0.0f;
        this.finished = false;
        if (particleBurstObserver != null) {
            particleBurstObserver.attach(this);
        }
    }

    public final void setFrames(int[] startFrames, int[] endFrames, int[] middleFrames) {
        this.startFrames = startFrames;
        this.endFrames = endFrames;
        this.middleFrames = middleFrames;
    }

    /**
     * Returns the flag and, when it is set, rewinds accumulated to zero; the flag itself stays
     * true until start() clears it.
     */
    public final boolean consumeFinished() {
        boolean finished = this.finished;
        if (finished) {
            this.accumulated = 0.0f;
        }
        return finished;
    }
}
