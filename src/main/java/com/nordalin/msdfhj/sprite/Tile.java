/*
 * Runs one scripted enemy through a fixed cycle: it waits, slides in from one screen side, plays a
 * four-frame follow-up and a four-frame main sequence, pauses, and slides back out. begin arms it
 * and picks the side, update advances the state machine by the game's active time, and draw
 * renders the current frame. setBounds and getHitBounds each turn the same position, side and
 * frame indices into a rectangle. applyHit counts damage per side; when a side's hits run out, the
 * enemy is released, starts a particle burst and drifts off screen, and retireEntity then
 * deactivates it. begin must run before update for each new pass, because it resets every piece of
 * per-pass state.
 */
package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;

import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.touch.Widget;

import javax.microedition.khronos.opengles.GL10;

/**
 * An attacker that enters from one side of the screen, plays two frame sequences, pauses and
 * then slides away. Each side takes a fixed number of hits; once they run out the attacker is
 * released and flies off screen.
 */
public final class Tile implements ScrollSource, Widget {

    /** Initial state of the attacker state machine. */
    private static final int STATE_RISE = 0;

    private GameEngine game;
    private Sprite currentFrame;
    private Sprite firstFrame, secondFrame, thirdFrame, fourthFrame, fifthFrame;
    /**
     * Played in state 4; the constructor fills it with one sprite twice and fifthFrame twice, and
     * each entry is shown for one update.
     */
    private Sprite[] altFrames;
    private Sprite[] sequenceFrames;
    /**
     * altIndex and seqIndex index altFrames and sequenceFrames; each advances by one per update
     * rather than per unit of time, and begin resets both to 0.
     */
    private int altIndex;
    private int seqIndex;
    private int sequenceCount;
    private int altCount;
    /**
     * The states run in this order: 0 waits, 1 slides in, 4 plays altFrames, 2 plays
     * sequenceFrames, 3 pauses, and 5 slides out.
     */
    private int state;
    private boolean flashing;
    /**
     * True for the side near x = 0: the enemy settles at rightBound and exits past the left edge;
     * false mirrors this on the right.
     */
    private boolean flipped;
    private boolean active;
    private boolean released;
    private boolean ready;
    private float unitScale;
    /**
     * Read from game.getActiveTime on each active update; every speed, timeout and the flash
     * countdown use its units.
     */
    private float deltaTime;
    private float startOffset;
    /**
     * Time accumulated by advanceState toward the current state's timeout; it resets to 0 only on
     * a transition or in begin.
     */
    private float elapsed;
    /**
     * Counts down from 1000 after a survived hit; draw uses it to fade the red tint.
     */
    private float flashTime;
    private float posX, posY;
    /**
     * Indexed by slot, where 0 is the flipped side and 1 is the other; each side starts with 4.
     */
    private int[] hitsRemaining = new int[2];
    private boolean[] sideDefeated = new boolean[2];
    /**
     * Horizontal speed per unit of deltaTime, used both for sliding in and for flying off after
     * release.
     */
    private float horizFactor;
    /**
     * Vertical speed chosen so that unitScale units of time move posY by the whole lift from
     * leftMarginA down to restingY.
     */
    private float vertDrift;
    /** Per-side count of how often the attacker has been started on that side. */
    private int[] startCount;
    /**
     * leftBound and rightBound are the posX values where the slide-in stops for each side, and
     * restingY is the posY the enemy snaps to there.
     */
    private float leftBound, rightBound, restingY;
    /**
     * Captured by applyHit at release so that getScrollX and getScrollY report movement since that
     * moment; before any release both are 0.
     */
    private float originX, originY;
    private ParticleBurst effect;
    private float screenWidth;
    /**
     * One-shot flags that begin sets, so the stretch and swing sounds play once per pass, on the
     * first update of states 1 and 2.
     */
    private boolean stretchSfxPending;
    private boolean windupSfxPending;
    /**
     * Stat goals armed from outside; applyHit records pendingStatSlot when the matching condition
     * is met and then clears the flag.
     */
    private boolean bothSidesPending;
    private boolean singleSidePending;
    /**
     * The stat slot passed to record: 0 after setBothSidesPending and 1 after
     * setSingleSidePending. Whichever setter ran last decides the value.
     */
    private int pendingStatSlot;

    public Tile(SpriteCatalog catalog, GameEngine game) {
        this.game = game;
        screenWidth = GameConstants.screenWidth;

        firstFrame  = game.getAssets().get(catalog, 92);
        secondFrame = game.getAssets().get(catalog, 93);
        thirdFrame  = game.getAssets().get(catalog, 94);
        fourthFrame = game.getAssets().get(catalog, 95);
        fifthFrame  = game.getAssets().get(catalog, 96);
        Sprite followSprite = game.getAssets().get(catalog, 97);

        // Both sequences hold exactly four frames; update uses these counts to find each
        // sequence's last index, 3.
        sequenceCount = 4;
        altCount = 4;
        sequenceFrames = new Sprite[4];
        sequenceFrames[0] = firstFrame;
        sequenceFrames[1] = secondFrame;
        sequenceFrames[2] = thirdFrame;
        sequenceFrames[3] = fourthFrame;

        // Entries 0 and 1 are the same sprite, as are 2 and 3, so each image stays on screen for
        // two updates.
        altFrames = new Sprite[4];
        altFrames[0] = followSprite;
        altFrames[1] = followSprite;
        altFrames[2] = fifthFrame;
        altFrames[3] = fifthFrame;

        // Example: if the lift from leftMarginA to restingY is 300, vertDrift is 0.2, so a 16-unit
        // step moves posY by 3.2.
        unitScale = 1500.0F;
        posY = GameConstants.leftMarginA;
        float liftDistance = posY - (GameConstants.leftMarginB - firstFrame.getHeight());
        vertDrift = liftDistance / unitScale;
        horizFactor = catalog.getFrame(92).frameHeight / unitScale;

        // Example: with screenWidth 480, sideMargin 10 and a frame width of 100, rightBound is 60
        // and leftBound is 420. begin places the non-flipped enemy at 520, so it slides in by
        // exactly one frame width.
        rightBound = GameConstants.sideMargin + firstFrame.getWidth() / 2.0F;
        leftBound  = GameConstants.screenWidth - rightBound;
        restingY   = GameConstants.leftMarginB - firstFrame.getHeight();
        currentFrame = firstFrame;

        hitsRemaining[1] = 4;
        hitsRemaining[0] = 4;
        // The burst object is shared with the engine and is set up again on each release.
        effect = this.game.getSpawnRules();
        bothSidesPending = false;
        singleSidePending = false;
        startCount = new int[2];
    }

    /** Accumulates time in the current state; on overflow advances {@code state}. */
    private void advanceState(int nextState, float timeout) {
        // Overshoot is dropped rather than carried over. With timeout 400 and steps of 16, elapsed
        // reaches 400 on the 25th call, which is not greater than 400, so the switch happens on
        // the 26th call at 416.
        elapsed += deltaTime;
        if (elapsed > timeout) {
            elapsed = 0.0F;
            state = nextState;
        }
    }

    private void retireEntity() {
        // Leaves the enemy hidden and inactive until the next begin; draw and update skip it while
        // active is false.
        engaged = false;
        active = false;

        // The spawner is told only when both sides have been defeated.
        if ((sideDefeated[0]) && (sideDefeated[1]))
            game.getSpawner().tick();
    }

    @Override
    public final float getScrollX() {
        // Offset of the current position from the point of release; applyHit passes this object to
        // effect.setup.
        return posX - originX;
    }

    @Override
    public final float getScrollY() {
        return posY - originY;
    }

    @Override
    public final void setBounds(RectF rect) {
        rect.top = 0.0F;
        rect.bottom = 0.0F;
        rect.right = 0.0F;
        rect.left = 0.0F;
        float spriteWidth = currentFrame.getWidth();
        float spriteHeight = currentFrame.getHeight();

        switch (state) {
            // Example: with width 100 and posX 200, not flipped gives left 183.66 and right 250,
            // and flipped gives 150 to 216.34.
            case 3:
            case 5:
                if (!flipped) {
                    rect.left = (posX - spriteWidth * 0.1633987F);
                    rect.right = (posX + spriteWidth * 0.5F);
                } else {
                    rect.left = (posX - spriteWidth * 0.5F);
                    rect.right = (posX + spriteWidth * 0.1633987F);
                }
                rect.bottom = (posY + game.getScrollOffset());
                rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.30232558F);
                break;

            case 1:
                if (!flipped) {
                    rect.left = (posX - spriteWidth * 0.5F);
                    rect.right = (posX - spriteWidth * 0.20435968F);
                } else {
                    rect.left = (posX + spriteWidth * 0.20435968F);
                    rect.right = (posX + spriteWidth * 0.5F);
                }
                rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.08928572F);
                rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.25510204F);
                break;

            // In state 2 the rectangle follows seqIndex; the last frame is centred, so it needs no
            // mirrored variant.
            case 2:
                switch (seqIndex) {
                    case 0:
                        if (!flipped) {
                            rect.left = (posX - spriteWidth * 0.5F);
                            rect.right = (posX - spriteWidth * 0.20435968F);
                        } else {
                            rect.left = (posX + spriteWidth * 0.20435968F);
                            rect.right = (posX + spriteWidth * 0.5F);
                        }
                        rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.08928572F);
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.25510204F);
                        break;

                    case 1:
                        if (!flipped) {
                            rect.left = (posX - spriteWidth * 0.5F);
                            rect.right = (posX);
                        } else {
                            rect.left = posX;
                            rect.right = (posX + spriteWidth * 0.5F);
                        }
                        rect.bottom = (posY + game.getScrollOffset());
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.49382716F);
                        break;

                    case 2:
                        if (!flipped) {
                            rect.left = (posX - spriteWidth * 0.7777778F);
                            rect.right = (posX + spriteWidth * 0.38674033F);
                        } else {
                            rect.left = (posX - spriteWidth * 0.38674033F);
                            rect.right = (posX + spriteWidth * 0.7777778F);
                        }
                        rect.bottom = (posY + game.getScrollOffset());
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.65789473F);
                        break;

                    case 3:
                        rect.left = (posX - spriteWidth * 0.5F);
                        rect.right = (posX + spriteWidth * 0.5F);
                        rect.bottom = (posY + game.getScrollOffset());
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.41860464F);
                }
                break;

            // altIndex 0–1 and 2–3 share rectangles because the two halves of altFrames repeat the
            // same sprites.
            case 4:
                switch (altIndex) {
                    case 0:
                    case 1:
                        if (!flipped) {
                            rect.left = (posX - spriteWidth * 0.48379052F);
                            rect.right = (posX - spriteWidth * 0.09975062F);
                        } else {
                            rect.left = (posX + spriteWidth * 0.09975062F);
                            rect.right = (posX + spriteWidth * 0.48379052F);
                        }

                        rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.048076924F);
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.49358973F);
                        break;

                    case 2:
                    case 3:
                        if (!flipped) {
                            rect.left = (posX - spriteWidth * 0.43735224F);
                            rect.right = (posX - spriteWidth * 0.06382979F);
                        } else {
                            rect.left = (posX + spriteWidth * 0.06382979F);
                            rect.right = (posX + spriteWidth * 0.43735224F);
                        }
                        rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.13469388F);
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.5877551F);
                }
                break;
        }
    }

    @Override
    public final void draw(GL10 gl) {
        // Nothing is drawn before the scroll offset reaches startOffset or after retireEntity.
        if (!active)
            return;

        gl.glPushMatrix();
        // Green and blue are scaled by (1000 − flashTime)/1000. At flashTime 1000 the frame is
        // tinted fully red, at 250 they are at 0.75, and at 0 the frame is drawn untinted. White
        // is restored afterward so later draws are unaffected.
        gl.glColor4f(1.0F, (1000.0F - flashTime) / 1000.0F, (1000.0F - flashTime) / 1000.0F, 1.0F);
        currentFrame.drawAt(gl, posX, posY, flipped);
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        gl.glPopMatrix();

        // The particle burst is only drawn once applyHit has set it up.
        if (released)
            effect.draw(gl);
    }

    /**
     * Uses the same zeroing, mirroring and y convention as setBounds but different fractions.
     * Example: in state 1 with width 100, not flipped, posX 300 gives x from 295.91 to 322.07.
     */
    public final void getHitBounds(RectF rect) {
        rect.top = 0.0F;
        rect.bottom = 0.0F;
        rect.right = 0.0F;
        rect.left = 0.0F;
        float spriteWidth = currentFrame.getWidth();
        float spriteHeight = currentFrame.getHeight();

        switch (state) {
            case 0:
                break;

            case 1:
                if (!flipped) {
                    rect.left = (posX - spriteWidth * 0.040871933F);
                    rect.right = (posX + spriteWidth * 0.22070844F);
                } else {
                    rect.left = (posX - spriteWidth * 0.22070844F);
                    rect.right = (posX + spriteWidth * 0.040871933F);
                }
                rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.4387755F);
                rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.7653061F);
                break;

            case 2:
                switch (seqIndex) {
                    case 0:
                        if (!flipped) {
                            rect.left = (posX - spriteWidth * 0.040871933F);
                            rect.right = (posX + spriteWidth * 0.22070844F);
                        } else {
                            rect.left = (posX - spriteWidth * 0.22070844F);
                            rect.right = (posX + spriteWidth * 0.040871933F);
                        }
                        rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.4387755F);
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.7653061F);
                        break;

                    case 1:
                        if (!flipped) {
                            rect.left = (posX - spriteWidth * 0.08256881F);
                            rect.right = (posX + spriteWidth * 0.19571866F);
                        } else {
                            rect.left = (posX - spriteWidth * 0.19571866F);
                            rect.right = (posX + spriteWidth * 0.08256881F);
                        }
                        rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.44444445F);
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.78271604F);
                        break;

                    case 2:
                        if (!flipped) {
                            rect.left = (posX - spriteWidth * 0.3922652F);
                            rect.right = (posX + spriteWidth * 0.049723756F);
                        } else {
                            rect.left = (posX - spriteWidth * 0.049723756F);
                            rect.right = (posX + spriteWidth * 0.3922652F);
                        }
                        rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.01754386F);
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.877193F);
                        break;

                    case 3:
                        if (!flipped) {
                            rect.left = (posX - spriteWidth * 0.43137255F);
                            rect.right = (posX + spriteWidth * 0.13071896F);
                        } else {
                            rect.left = (posX - spriteWidth * 0.13071896F);
                            rect.right = (posX + spriteWidth * 0.43137255F);
                        }
                        rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.25581396F);
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.76744187F);
                        break;
                }
                break;

            case 3:
            // States 3 and 5 are entered only after the main sequence reaches index 3, and nothing
            // changes seqIndex there, so this branch always applies in those states.
            case 5:
                if (seqIndex == 3) {
                    if (!flipped) {
                        rect.left = (posX - spriteWidth * 0.43137255F);
                        rect.right = (posX + spriteWidth * 0.13071896F);
                    } else {
                        rect.left = (posX - spriteWidth * 0.13071896F);
                        rect.right = (posX + spriteWidth * 0.43137255F);
                    }
                    rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.25581396F);
                    rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.76744187F);
                }
                break;

            case 4:
                switch (altIndex) {
                    case 0:
                    case 1:
                        if (!flipped) {
                            rect.left = (posX + spriteWidth * 0.0074812965F);
                            rect.right = (posX + spriteWidth * 0.276808F);
                        } else {
                            rect.left = (posX - spriteWidth * 0.276808F);
                            rect.right = (posX - spriteWidth * 0.0074812965F);
                        }
                        rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.42307693F);
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.74038464F);
                        break;

                    case 2:
                    case 3:
                        if (!flipped) {
                            rect.left = (posX + spriteWidth * 0.01891253F);
                            rect.right = (posX + spriteWidth * 0.32624114F);
                        } else {
                            rect.left = (posX - spriteWidth * 0.32624114F);
                            rect.right = (posX - spriteWidth * 0.01891253F);
                        }
                        rect.bottom = (posY + game.getScrollOffset() + spriteHeight * 0.40816328F);
                        rect.top = (posY + game.getScrollOffset() + spriteHeight * 0.71428573F);
                }
                break;
        }
    }

    @Override
    public final void update() {
        // Stays dormant until the scroll offset reaches the startOffset given to begin, then
        // switches on for good.
        if (!active) {
            if (game.getScrollOffset() < startOffset)
                return;
            active = true;
        }

        deltaTime = (game.isFlashing()) ? game.getActiveTime() : game.getActiveTime();

        // A released enemy only drifts outward. The state machine and the flash timer stop, and
        // retireEntity runs once the frame is fully past the edge it faces.
        if (released) {
            float drift = horizFactor * deltaTime;
            if (flipped) {
                posX -= drift;
                if (posX < -(currentFrame.getWidth() / 2.0F)) {
                    retireEntity();
                    return;
                }
            } else {
                posX += drift;
                if (posX > screenWidth + (currentFrame.getWidth() / 2.0F)) {
                    retireEntity();
                    return;
                }
            }
        } else {
            // Both steps scale with deltaTime, so movement speed does not depend on the update
            // rate.
            float vStep = vertDrift * deltaTime;
            float hStep = horizFactor * deltaTime;
            switch (state) {
                case 0:
                    advanceState(1, 2000.0F);
                    break;

                case 1:
                    currentFrame = firstFrame;
                    // The slide-in moves toward the side's bound and up by vStep. When the next
                    // step would overshoot, the position snaps to the bound and restingY, and only
                    // from then on does advanceState count the 400-unit hold before state 4.
                    if (flipped) {
                        if (posX + hStep > rightBound) {
                            posX = rightBound;
                            posY = restingY;
                            advanceState(4, 400.0F);
                        } else {
                            posX += hStep;
                            posY -= vStep;
                        }
                    } else if (posX - hStep < leftBound) {
                        posX = leftBound;
                        posY = restingY;
                        advanceState(4, 400.0F);
                    } else {
                        posX -= hStep;
                        posY -= vStep;
                    }
                    if (stretchSfxPending) {
                        stretchSfxPending = false;
                        game.sendEvent(GameConstants.armStretchSound);
                    }
                    break;

                case 2:
                    currentFrame = sequenceFrames[seqIndex];
                    // Each frame has its own size, so the position is recomputed per frame to keep
                    // the outer edge at sideMargin and the bottom at leftMarginB.
                    if (flipped)
                        posX = ((GameConstants.sideMargin + currentFrame.getWidth() / 2.0F));
                    else
                        posX = ((screenWidth - (GameConstants.sideMargin + currentFrame.getWidth() / 2.0F)));
                    posY = ((GameConstants.leftMarginB - currentFrame.getHeight()));
                    // One frame per update until the last index, which is then held for 100 time
                    // units before the pause in state 3.
                    if (seqIndex == sequenceCount - 1)
                        advanceState(3, 100.0F);
                    else
                        seqIndex += 1;
                    if (windupSfxPending) {
                        windupSfxPending = false;
                        game.sendEvent(GameConstants.armSwingSound);
                    }
                    break;

                case 3:
                    advanceState(5, 900.0F);
                    break;

                case 5:
                    currentFrame = sequenceFrames[seqIndex];
                    // Slides out through the far side's own edge at the slide-in speed, using
                    // thirdFrame's width as the margin.
                    if (flipped) {
                        posX -= hStep;
                        if (posX < -(thirdFrame.getWidth() / 2.0F))
                            retireEntity();
                    } else {
                        posX += hStep;
                        if (posX > screenWidth + (thirdFrame.getWidth() / 2.0F))
                            retireEntity();
                    }
                    break;

                case 4:
                    currentFrame = altFrames[altIndex];
                    if (flipped)
                        posX = ((GameConstants.sideMargin + currentFrame.getWidth() / 2.0F));
                    else
                        posX = ((screenWidth - (GameConstants.sideMargin + currentFrame.getWidth() / 2.0F)));
                    posY = ((GameConstants.leftMarginB - currentFrame.getHeight()));

                    // The last alt frame is held for 400 time units before the main sequence
                    // starts.
                    if (altIndex == altCount - 1)
                        advanceState(2, 400.0F);
                    else
                        altIndex += 1;
                    break;
            }

            // The flash timer counts down from 1000 set by a survived hit and clamps at 0; its end
            // makes the attacker ready for the next hit.
            if (flashing) {
                // Example: with steps of 16, the 1000-unit flash ends after 63 updates, and enable
                // makes the enemy ready again.
                flashTime -= deltaTime;
                if (flashTime < 0.0F) {
                    flashTime = 0.0F;
                    flashing = false;
                    enable();
                }
            }
        }
    }

    /**
     * Re-arms the attacker at a new start offset and picks its side: random while neither side
     * is defeated, otherwise the side that is still standing.
     */
    public final void begin(float startOffset) {
        // Deactivated until update sees the scroll offset reach the new startOffset.
        active = false;

        this.startOffset = startOffset;
        flashTime = 0.0F;
        engaged = true;
        ready = true;
        flashing = false;
        released = false;

        // arrange a new lane.

        if ((!sideDefeated[0]) && (!sideDefeated[1]))
            flipped = (game.getRandom().nextBoolean());
        else if (!sideDefeated[0])
            flipped = true;
        else if (!sideDefeated[1])
            flipped = false;

        state = STATE_RISE;
        elapsed = 0.0F;

        // Both start positions sit outside the resting bounds, so state 1 has room to slide
        // inward.
        if (flipped)
            posX = (GameUtils.computeOffset(firstFrame, 2.0F, GameConstants.sideMargin));
        else {
            posX = ((screenWidth - GameConstants.sideMargin) + firstFrame.getWidth() / 2.0F);
        }
        posY = GameConstants.leftMarginA;
        seqIndex = 0;
        altIndex = 0;
        windupSfxPending = true;
        stretchSfxPending = true;

        if (flipped) {
            startCount[0] += 1;
        } else {
            startCount[1] += 1;
        }
    }

    /**
     * Applies {@code damage} to the current side. A survived hit only flashes; when the side's
     * hits run out it is marked defeated and the attacker is released.
     */
    public final void applyHit(int damage) {
        // Hits are ignored while the enemy is flying off.
        if (released)
            return;

        // Slot 0 is the flipped side and slot 1 the other, the same indexing begin uses for
        // startCount.
        int slot = (flipped) ? 0 : 1;
        game.sendEvent(GameConstants.hitSound);

        // Damage is subtracted even when it exceeds the remainder. Example: 4 hits left and damage
        // 5 gives −1, which defeats the side; four hits of 1 do the same.
        if ((hitsRemaining[slot] -= damage) <= 0) {
            sideDefeated[slot] = true;
            // The single-side goal is only recorded when this side was started exactly once and
            // the other side never was. While that goal is pending, the both-sides check is
            // skipped.
            if (singleSidePending) {
                if ((startCount[slot] == 1) && (startCount[(1 - slot)] == 0)) {
                    singleSidePending = false;
                    game.getStats().record(pendingStatSlot);
                }
            } else if ((bothSidesPending) && (sideDefeated[0]) && (sideDefeated[1])) {
                bothSidesPending = false;
                game.getStats().record(pendingStatSlot);
            }

            // The last particle argument is 2 on the first start of this side, 1 on the second,
            // and 0 after that.
            if (((flipped) && (startCount[0] == 1)) || ((!flipped) && (startCount[1] == 1))) {
                game.getParticles().start(0, 2);
            } else if (((flipped) && (startCount[0] == 2)) || ((!flipped) && (startCount[1] == 2)))
                game.getParticles().start(0, 1);
            else {
                game.getParticles().start(0, 0);
            }

            released = true;
            // currentFrame is synced to the state so the burst area and the drift-off use the
            // frame that was on screen.
            switch (state) {
                case 0:
                case 3:
                default:
                    break;

                case 1:
                    currentFrame = firstFrame;
                    break;

                case 2:
                case 5:
                    currentFrame = sequenceFrames[seqIndex];
                    break;

                case 4:
                    currentFrame = altFrames[altIndex];
            }

            originX = posX;
            originY = posY;
            // The burst is spread over the frame's area at the point of release, and this object
            // is passed as its scroll source.
            effect.setup(GameConstants.enemyResIds, GameUtils.computeOffset(currentFrame, 2.0F, posX), (posX + currentFrame.getWidth() / 2.0F), posY, (posY + currentFrame.getHeight()), this);
        } else {
            // A survived hit starts the 1000-unit flash and blocks readiness until update ends it.
            flashing = true;
            flashTime = 1000.0F;
            ready = false;
        }
    }

    /** {@code true} once the scroll offset has reached the start offset given to {@link #begin}. */
    public final boolean isActive() {
        return active;
    }

    /** {@code false} after a survived hit until {@link #begin} or {@link #enable} is called. */
    public final boolean isReady() {
        return ready;
    }

    /** {@code true} once the current side's hits have run out and the attacker flies off. */
    public final boolean isReleased() {
        return released;
    }

    /** {@code true} iff the attacker shows the last frame of its main sequence. */
    public final boolean isAtEnd() {
        return ((state == 2) && (seqIndex == 3));
    }

    /** {@code true} from {@link #begin} until the attacker leaves the screen. */
    public final boolean isEngaged() {
        return engaged;
    }

    public final void enable() {
        // Called by update when the flash runs out.
        ready = true;
    }

    public final void setBothSidesPending() {
        bothSidesPending = true;
        pendingStatSlot = 0;
    }

    public final void setSingleSidePending() {
        singleSidePending = true;
        pendingStatSlot = 1;
    }

    /**
     * The lane's currently-active attacker flag.
     */
    private boolean engaged;
}
