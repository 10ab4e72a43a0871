/*
 * Draws a score counter over a background sprite, with the shown value climbing toward the
 * engine's score in random steps on each update. update() also checks two optional goal watches
 * and records a stats slot when one is met. It then writes the shown value's digits into the strip
 * sprite that draw() renders. watchScore and watchNoTouch arm the watches; the score watch is
 * tested first, so while it is armed the no-touch watch is not evaluated.
 */
package com.nordalin.game;

import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.StripSprite;
import com.nordalin.msdfhj.render.touch.Widget;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows shownScore as a number that chases the engine's score.
 */
public final class Rain implements Widget {
    private int taskSlot;
    private long digitValue;
    private int digitCount;
    private boolean watchingNoTouch;
    private GameEngine game;
    private Sprite background;
    private long targetScore;
    private StripSprite digitStrip;
    private Random random;
    private float digitWidth;
    private long shownScore;
    private int[] digits = new int[10];
    private boolean watchingScore;
    private float originX;
    private float originY;

    public Rain(SpriteCatalog resources, GameEngine gameEngine) {
        this.game = gameEngine;
        this.shownScore = 0;
        this.random = gameEngine.getRandom();
        this.background = gameEngine.getAssets().get(resources, 330);
        this.digitStrip = new StripSprite(resources, 333);
        // The offsets and the per-digit width come from the frame sizes of resources 330 and 333;
        // the strip frame is split into ten equal cells.
        this.originX = resources.getFrame(330).frameWidth * 0.4903226f;
        this.digitWidth = resources.getFrame(333).frameWidth / 10.0f;
        this.originY = (resources.getFrame(330).frameHeight * 0.44642857f) - (resources.getFrame(333).frameHeight / 2.0f);
        this.watchingScore = false;
    }

    @Override
    public final void update() {
        long score = this.game.updateScore();
        // A score watch records slot 0 at targetScore. A no-touch watch records slot 1 once the
        // score passes 900, or ends without recording if the solver stops first.
        if (this.watchingScore) {
            if (score >= this.targetScore) {
                this.game.getStats().record(this.taskSlot);
                this.watchingScore = false;
            }
        } else if (this.watchingNoTouch) {
            if (score > 900) {
                this.game.getStats().record(this.taskSlot);
                this.watchingNoTouch = false;
            } else if (!this.game.getSolver().isShielded()) {
                this.watchingNoTouch = false;
            }
        }
        long amount = 0;
        if (this.shownScore < score) {
            // Catch up in larger random steps the further behind the value is.
            if (score - this.shownScore > 5000) {
                // Each step is smaller than the gap that selects it (a gap of 1001 gives 100 to
                // 112), so shownScore never passes this update's score.
                amount = this.random.nextInt(47) + 300;
            } else if (score - this.shownScore > 1000) {
                amount = this.random.nextInt(13) + 100;
            } else if (score - this.shownScore > 500) {
                amount = this.random.nextInt(9) + 50;
            } else if (score - this.shownScore > 200) {
                amount = this.random.nextInt(7) + 20;
            } else if (score - this.shownScore > 100) {
                amount = this.random.nextInt(5) + 10;
            } else if (score - this.shownScore > 20) {
                amount = this.random.nextInt(3) + 2;
            } else {
                amount = 1;
            }
            this.shownScore += amount;
        }
        // writeDigits fills the tail of digits and returns where the number begins. The digits are
        // then shifted to the front so the strip uses indexes 0 to digitCount-1. shownScore is
        // narrowed to int here.
        int start = com.google.android.gms.common.util.GameHelpers.writeDigits(this.digits, (int) this.shownScore);
        this.digitCount = this.digits.length - start;
        System.arraycopy(this.digits, start, this.digits, 0, this.digitCount);
        this.digitStrip.setIndexes(this.digits, this.digitCount);
    }

    @Override
    public final void draw(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(0.0f, 0.0f, 0.0f);
        this.background.draw(gl);
        gl.glPopMatrix();
        float digits = 0.0f;
        this.digitValue = this.shownScore;
        // Counts divisions by ten until zero: 345 gives 2, and anything under 10 gives 0.
        // digitValue is scratch for this.
        while (true) {
            long value = this.digitValue / 10;
            if (value <= 0) {
                gl.glPushMatrix();
                // The left shift is digitWidth times the number of divisions, which is one less
                // than the digit count; for 345 it moves left by one digitWidth.
                gl.glTranslatef(this.originX - ((this.digitWidth * digits) / 2.0f), this.originY, 0.0f);
                this.digitStrip.draw(gl);
                gl.glPopMatrix();
                return;
            }
            digits += 1.0f;
            this.digitValue = value;
        }
    }

    /**
     * Arms a one-shot watch that records slot 0 once the score reaches targetScore.
     */
    public final void watchScore(long targetScore) {
        this.watchingScore = true;
        this.targetScore = targetScore;
        this.taskSlot = 0;
    }

    /**
     * Leaves any armed score watch in place, but both watches share taskSlot, so calling this
     * while a score watch is armed changes the slot that watch will record.
     */
    public final void watchNoTouch() {
        this.taskSlot = 1;
        this.watchingNoTouch = true;
    }
}
