package com.nordalin.game;

import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.StripSprite;
import com.nordalin.msdfhj.render.touch.Widget;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows nextSpawnTime as a number that chases the engine timer.
 */
public final class Rain implements Widget {
    private int soundMode;
    private long currentTime;
    private int count;
    private boolean fading;
    private GameEngine game;
    private Sprite background;
    private long endTime;
    private StripSprite rainSprite;
    private Random random;
    private float digitWidth;
    private long nextSpawnTime;
    private int[] history = new int[10];
    private boolean waiting;
    private float originX;
    private float originY;

    public Rain(SpriteCatalog resources, GameEngine gameEngine) {
        this.game = gameEngine;
        this.nextSpawnTime = 0;
        this.random = gameEngine.getRandom();
        this.background = gameEngine.getAssets().get(resources, 330);
        this.rainSprite = new StripSprite(resources, 333);
        this.originX = ((float) resources.getFrame(330).frameWidth) * 0.4903226f;
        // The strip holds ten glyphs of equal width.
        this.digitWidth = ((float) resources.getFrame(333).frameWidth) / 10.0f;
        this.originY = (((float) resources.getFrame(330).frameHeight) * 0.44642857f) - (((float) resources.getFrame(333).frameHeight) / 2.0f);
        this.waiting = false;
    }

    @Override
    public final void update() {
        long now = this.game.updateTimer();
        // A countdown records mode 0 at endTime. A fade records mode 1 once the timer passes 900,
        // or ends without recording if the solver stops first.
        if (this.waiting) {
            if (now >= this.endTime) {
                this.game.getStats().record(this.soundMode);
                this.waiting = false;
            }
        } else if (this.fading) {
            if (now > 900) {
                this.game.getStats().record(this.soundMode);
                this.fading = false;
            } else if (!this.game.getSolver().isShielded()) {
                this.fading = false;
            }
        }
        long amount = 0;
        if (this.nextSpawnTime < now) {
            // Catch up in larger random steps the further behind the value is.
            if (now - this.nextSpawnTime > 5000) {
                amount = this.random.nextInt(47) + 300;
            } else if (now - this.nextSpawnTime > 1000) {
                amount = this.random.nextInt(13) + 100;
            } else if (now - this.nextSpawnTime > 500) {
                amount = this.random.nextInt(9) + 50;
            } else if (now - this.nextSpawnTime > 200) {
                amount = this.random.nextInt(7) + 20;
            } else if (now - this.nextSpawnTime > 100) {
                amount = this.random.nextInt(5) + 10;
            } else if (now - this.nextSpawnTime > 20) {
                amount = this.random.nextInt(3) + 2;
            } else {
                amount = 1;
            }
            this.nextSpawnTime += amount;
        }
        int start = com.google.android.gms.common.util.GameHelpers.writeDigits(this.history, (int) this.nextSpawnTime);
        // Keeps the entries from start to the end and moves them to the front for the strip.
        this.count = this.history.length - start;
        System.arraycopy(this.history, start, this.history, 0, this.count);
        this.rainSprite.setIndexes(this.history, this.count);
    }

    @Override
    public final void draw(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(0.0f, 0.0f, 0.0f);
        this.background.draw(gl);
        gl.glPopMatrix();
        float digits = 0.0f;
        this.currentTime = this.nextSpawnTime;
        // Counts divisions by ten until zero: 345 gives 2, and anything under 10 gives 0.
        // currentTime is scratch for this.
        while (true) {
            long value = this.currentTime / 10;
            if (value <= 0) {
                gl.glPushMatrix();
                gl.glTranslatef(this.originX - ((this.digitWidth * digits) / 2.0f), this.originY, 0.0f);
                this.rainSprite.draw(gl);
                gl.glPopMatrix();
                return;
            }
            digits += 1.0f;
            this.currentTime = value;
        }
    }

    public final void startCountdown(long endTime) {
        this.waiting = true;
        this.endTime = endTime;
        this.soundMode = 0;
    }

    public final void startFade() {
        this.soundMode = 1;
        this.fading = true;
    }
}
