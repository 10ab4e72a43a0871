/*
 * Tracks one counted goal at a time and resolves the notes the runner touches. Each start method
 * resets a counter, sets its limit, stores a value in phase and raises one flag. recordEvent then
 * counts matching notes for the first raised flag in a fixed order. Once the count reaches the
 * limit, it lowers that flag and records phase in the game's stats. handleEvent uses the note's
 * class and the runner's and bonus stage's states to decide whether a note is removed, sent to the
 * bonus stage, or makes the runner flash or fall. handleButton maps button indices to enemy-wave
 * actions, and sendCommand gates what reaches wave A.
 */
package com.nordalin.game.control;

import com.nordalin.game.BonusStageController;
import com.nordalin.game.EnemyType;
import com.nordalin.game.GameEngine;
import com.nordalin.game.Note;
import com.nordalin.game.Runner;
import com.nordalin.msdfhj.sound.SoundSource;
import com.nordalin.msdfhj.sprite.BadGuyStar;
import com.nordalin.msdfhj.sprite.BadguyStar;
import com.nordalin.msdfhj.sprite.BalconyStar;
import com.nordalin.msdfhj.sprite.BirdStar;
import com.nordalin.msdfhj.sprite.DartStar;
import com.nordalin.msdfhj.sprite.FallingSprite;
import com.nordalin.msdfhj.sprite.FlyingSprite;
import com.nordalin.msdfhj.sprite.MammalStar;
import com.nordalin.msdfhj.sprite.ShellStar;

public final class PhaseController {
    /** Tracks goal progress and applies the effects of notes the runner meets. */
    private GameEngine game;
    private Runner level;
    /**
     * Each count and limit pair belongs to one goal. A goal ends on the note that brings the count
     * to its limit, so a limit of 0 or 1 ends it on the first matching note.
     */
    private int hitCount, hitLimit;
    private int comboCount, comboLimit;
    private int bonusCount, bonusLimit;
    private int stepCount, stepLimit;
    private int chainCount, chainLimit;
    /**
     * One value is shared by all goals and overwritten by every start method, so a goal records
     * whatever the latest start call set. For example, after startPhaseZero and then
     * startPhaseOne, finishing either goal records 1.
     */
    private int phase;
    private BonusStageController status;
    /**
     * Set by enableShield and cleared in recordEvent by any hit note that is not a ShellStar.
     */
    private boolean shielded;
    /**
     * Each start method raises one of these flags and leaves the others as they are, so several
     * can be raised at once.
     */
    private boolean phaseOneActive;
    private boolean phaseZeroActive;
    private boolean phaseTwoActive;
    private boolean phaseThreeActive;
    private boolean phaseFourActive;

    public PhaseController(GameEngine game, Runner level, BonusStageController status) {
        this.game = game;
        this.level = level;
        this.status = status;
        phaseFourActive = false;
        phaseThreeActive = false;
        phaseTwoActive = false;
        phaseZeroActive = false;
        phaseOneActive = false;
    }
    /** Records a collected note: advances the active goal and reports the note's bonus, sound and type. */
    public final void recordEvent(Note star, boolean hitNote) {
        // With hitNote false nothing changes: no count, no shield change and no bonus, sound or
        // popup.
        if (hitNote) {
            // The chain is ordered, so only the first raised flag's goal can count this note. For
            // example, with phaseTwoActive and phaseThreeActive both raised, a ShellStar is not
            // counted here.
            if (phaseTwoActive) {
                if (star instanceof DartStar) {
                    hitCount++;
                    if (hitCount >= hitLimit) {
                        phaseTwoActive = false;
                        game.getStats().record(phase);
                    }
                }
            } else if (phaseFourActive) {
                if (star instanceof MammalStar) {
                    bonusCount++;
                    if (bonusCount >= bonusLimit) {
                        phaseFourActive = false;
                        game.getStats().record(phase);
                    }
                }
            } else if (phaseZeroActive) {
                if (star instanceof BirdStar) {
                    chainCount++;
                    if (chainCount >= chainLimit) {
                        phaseZeroActive = false;
                        game.getStats().record(phase);
                    }
                }
            } else if (phaseOneActive) {
                if (star instanceof BalconyStar || star instanceof BadguyStar || star instanceof BadGuyStar) {
                    comboCount++;
                    // With startPhaseOne(3), the third BalconyStar or bad guy note makes
                    // comboCount 3, which meets the limit, lowers the flag and records phase;
                    // later matches are not counted.
                    if (comboCount >= comboLimit) {
                        phaseOneActive = false;
                        game.getStats().record(phase);
                    }
                }
            } else if (phaseThreeActive) {
                if (star instanceof ShellStar) {
                    stepCount++;
                    if (stepCount >= stepLimit) {
                        phaseThreeActive = false;
                        game.getStats().record(phase);
                    }
                }
            }
            // A ShellStar leaves the shield as it is; every other hit note clears it, including a
            // note just counted toward a goal.
            if (shielded && !(star instanceof ShellStar)) {
                shielded = false;
            }
            int val = star.getPoints();
            SoundSource snd = star.getSound();
            EnemyType type = star.getKind();
            // Bonus, sound and popup are reported for every hit note, whether or not it matched a
            // goal.
            game.recordBonus(val);
            game.sendEvent(snd);
            game.setPendingPopup(type);
        }
    }
    /** Starts a goal of 15 DartStar notes that reports 0 when reached. */
    public final void startPhaseZero() {
        hitCount = 0;
        phaseTwoActive = true;
        phase = 0;
        hitLimit = 15;
    }
    /** Handles the button with the given index. */
    public final void handleButton(int idx) {
        // Runner state 6 blocks every button.
        if (level.getState() == 6) {
            return;
        }
        switch (idx) {
            case 0:
                // Button 0 sends 2 once the bonus stage is finished, and otherwise sends 1 only
                // while the runner is in state 2; both still pass through sendCommand's readiness
                // check.
                if (status.isFinished()) {
                    sendCommand(2);
                    return;
                }
                if (level.getState() == 2) {
                    sendCommand(1);
                }
                return;

            // Buttons 1 and 2 act only when their wave reports it can, and button 2 is also
            // ignored in runner state 1; indices other than 0 to 2 do nothing.
            case 1:
                if (game.getEnemyWaveB().isReady()) {
                    game.getEnemyWaveB().countdown();
                }
                return;

            case 2:
                if (level.getState() != 1 && game.getEnemyWaveC().isDone()) {
                    game.getEnemyWaveC().explode();
                }
                return;
        }
    }
    /** Starts a goal of 20 MammalStar notes that reports 1 when reached. */
    public final void startPhaseTwo() {
        phaseFourActive = true;
        bonusCount = 0;
        phase = 1;
        bonusLimit = 20;
    }
    /** Starts a goal of the given number of BalconyStar or bad guy notes that reports 1 when reached. */
    public final void startPhaseOne(int combo) {
        phase = 1;
        phaseOneActive = true;
        comboCount = 0;
        comboLimit = combo;
    }
    /** Starts a goal of 5 BirdStar notes that reports 1 when reached. */
    public final void startPhaseFour() {
        phase = 1;
        phaseZeroActive = true;
        chainCount = 0;
        chainLimit = 5;
    }
    /** Starts a goal of the given number of ShellStar notes that reports 1 when reached. */
    public final void startPhaseThree(int combo) {
        phase = 1;
        phaseThreeActive = true;
        stepCount = 0;
        stepLimit = combo;
    }
    /** Activates shield state until a note other than a ShellStar is collected. */
    public final void enableShield() {
        shielded = true;
    }
    /** Resolves the given note according to the runner's and the bonus stage's state. */
    public final void handleEvent(Note star) {
        if (star == null) {
            return;
        }
        // A ShellStar is handled before the finished check, so it is resolved the same way even
        // after the bonus stage ends.
        if (star instanceof ShellStar) {
            if (level.isActive()) {
                game.removeEntity(star, true);
            } else {
                // This is the only removal in this method that passes false, and this path counts
                // toward the ShellStar goal directly, without going through recordEvent.
                level.startSpinAnimation();
                if (phaseThreeActive) {
                    stepCount++;
                    if (stepCount >= stepLimit) {
                        phaseThreeActive = false;
                        game.getStats().record(phase);
                    }
                }
                game.removeEntity(star, false);
            }
        } else if (status.isFinished()) {
            game.removeEntity(star, true);
        } else if (!(star instanceof BalconyStar) && !(star instanceof BadguyStar) && !(star instanceof BadGuyStar)) {
            if (level.getState() == 2) {
                if (star instanceof DartStar || star instanceof BirdStar || star instanceof MammalStar) {
                    // State 2 does not check whether the runner is active; DartStar, BirdStar and
                    // MammalStar notes go to the bonus stage, and a FallingSprite switches it to
                    // its mammal state.
                    status.onGameEvent(star);
                    game.removeEntity(star, true);
                } else if (star instanceof FallingSprite) {
                    status.selectMammalState();
                    game.removeEntity(star, true);
                } else {
                    game.removeEntity(star, true);
                }
            } else if (level.getState() == 1) {
                // While the runner reports flashing, state-1 notes are left in place rather than
                // removed.
                if (!level.isFlashing()) {
                    if (star instanceof DartStar || star instanceof BirdStar || star instanceof MammalStar) {
                        // An active runner removes the note and starts a flash, and later notes on
                        // this path are ignored while it flashes; an inactive runner starts
                        // falling and the note stays.
                        if (level.isActive()) {
                            game.removeEntity(star, true);
                            status.onGameEvent(star);
                            level.triggerFlash();
                        } else {
                            level.startFall();
                        }
                    } else if (star instanceof FallingSprite) {
                        if (level.isActive()) {
                            game.removeEntity(star, true);
                            status.selectMammalState();
                            level.triggerFlash();
                        } else {
                            level.startFall();
                        }
                    } else if (star instanceof FlyingSprite) {
                        if (level.isActive()) {
                            game.removeEntity(star, true);
                            level.triggerFlash();
                        } else {
                            level.startFall();
                        }
                    } else {
                        game.removeEntity(star, true);
                    }
                }
            } else {
                game.removeEntity(star, true);
            }
        } else if (!level.isFlashing()) {
            if (level.isActive()) {
                game.removeEntity(star, true);
                level.triggerFlash();
            } else {
                level.startFall();
            }
        }
    }
    /** Checks whether shield state is currently active. */
    public final boolean isShielded() {
        return shielded;
    }
    /** Forwards the value to the first enemy wave when it accepts one. */
    public final void sendCommand(int x) {
        // Nothing is sent while wave A is not ready.
        if (!game.getEnemyWaveA().isReady()) {
            return;
        }
        game.getEnemyWaveA().applyHit(x);
    }
}
