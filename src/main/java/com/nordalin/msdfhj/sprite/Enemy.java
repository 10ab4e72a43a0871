/*
 * Runs one enemy through its whole life on a time step. spawn picks an entry point just off the
 * left, right or bottom edge, a target inside a fixed band of the screen, a matching exit point
 * and a new projectile emitter. update then walks a small state machine: wait, fly to the target,
 * idle and attack, fly out. A throw animation, a sliding stack frame and a red hit flash run
 * alongside it under their own flags. After the last hit, countdown switches update and draw to an
 * exit path that fades the sprite in, fades it out, then hands off to an explosion. spawn must run
 * before update reaches state 2, since that state calls the emitter spawn creates.
 */
package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;
import android.util.FloatMath;

import com.nordalin.game.GameConstants;
import com.nordalin.game.GameEngine;
import com.nordalin.game.NotePool;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.touch.Widget;

import javax.microedition.khronos.opengles.GL10;

/**
 * Both scroll offsets are fixed at zero; setBounds, update and draw are the overridden callbacks
 * that read and advance the state below.
 */
public final class Enemy implements ScrollSource, Widget {
    private static final float RADIUS_FULL = 2.0F;
    /**
     * The remaining hit-flash time is divided by this to tint green and blue, so the sprite shows
     * pure red at waitTime 1000 and white at 0; waitTime 250 gives 0.75.
     */
    private static final float DIM_FACTOR = 1000.0F;

    private GameEngine world;

    /**
     * Gates leaving state 2. It is cleared when an idle period ends and set again when a throw
     * animation or a stack slide finishes.
     */
    private boolean ready;
    private boolean throwing;
    private boolean stacking;
    private boolean facingRight;
    private boolean fadingOut;
    private boolean landed;
    private boolean exploded;
    private boolean effectPlayed;
    private boolean exiting;
    private boolean alive;
    private boolean started;
    private boolean available;
    private boolean killFlag;
    private boolean hitFlag;
    /**
     * True while the hit flash counts waitTime down; available stays false until it ends.
     */
    private boolean waiting;
    private boolean flipped;

    // Animation and effects
    private FrameSprite animation;
    private float animScale;
    private float animOffsetY;
    private float animHalfWidth;
    /**
     * Takes over update and draw once the exit fade reaches zero.
     */
    private IntroBanner explosion;
    private Sprite shadowFrame;
    private float shadowOffset;
    private Sprite bodyFrame;
    private Sprite altFrame;
    private Sprite activeFrame;
    private ParticleBurst effects;

    // Arc throw
    private int throwStep;
    /**
     * Exit point chosen in spawn; only its direction from the target is kept, in exitSpeedX and
     * exitSpeedY.
     */
    private float exitX;
    private float exitY;
    private float entrySpeedX;
    private float entrySpeedY;
    private float targetX;
    private float targetY;

    // Landing
    private float landLimit;
    private float exitSpeedX;
    private float exitSpeedY;
    private float stackSpeedX;
    private float stackSpeedY;
    private float stackX;
    private float stackY;
    private Sprite currentFrame;

    // Lifecycle
    private float fade;
    private float fadeStep;
    /**
     * Hits left; countdown starts the exit path when this reaches zero.
     */
    private int lives;
    private int frameCount;
    private int spawnCount;
    private float waitTime;

    // Positioning
    private float startY;
    private float posX;
    private float posY;
    /**
     * 0 waits 600 time units, 1 flies to the target, 2 idles and attacks, 3 flies out. Any other
     * value moves nothing.
     */
    private int state;
    private float stateTimer;
    private float delta;
    private int phase;
    /**
     * Time spent idle in state 2, compared against idleLimit, which is rerolled to 800..1299 after
     * each attack.
     */
    private float idleTimer;
    private float idleLimit;
    private float arcSpeed;
    private float spawnPos;

    // Dimensions
    private float bodyWidth;
    private float bodyHeight;
    private float screenWidth;
    private float screenHeight;
    private float totalSpan;
    private float minTargetX;
    private float maxTargetX;
    private float minY;
    private float maxY;

    private BurstEmitter projectile;

    /**
     * Milliseconds per animation frame; draw divides elapsed time by this to pick the frame.
     */
    private static final long FRAME_DURATION_MS = 30L;

    private Sprite[] stackFrames;
    private Sprite[] frames;

    public Enemy(SpriteCatalog atlas, GameEngine engine) {
        this.world = engine;

        this.bodyFrame = engine.getAssets().get(atlas, 98);
        this.activeFrame = bodyFrame;
        this.altFrame = engine.getAssets().get(atlas, 99);

        this.bodyWidth = bodyFrame.getWidth();
        this.bodyHeight = bodyFrame.getHeight();
        this.screenWidth = GameConstants.screenWidth;
        this.screenHeight = GameConstants.screenHeight;

        // Sum of the two bands spawn samples for an edge point: the side band (screenHeight +
        // bodyHeight) followed by the bottom band (screenWidth + bodyWidth).
        this.totalSpan = screenHeight + screenWidth + bodyHeight + bodyWidth;
        // minTargetX and maxTargetX bound targetX. With a width of 480, the target x
        // falls between 200 and 280.
        this.minTargetX = 0.41666666F * screenWidth;
        this.maxTargetX = screenWidth * 0.5833333F;
        this.minY = 0.7F * screenHeight;
        this.maxY = screenHeight * 0.8F;
        this.arcSpeed = 0.2F;
        this.lives = 10;
        this.effects = this.world.getSpawnRules();

        // Landing stack frames
        this.stackFrames = new Sprite[3];
        this.stackFrames[0] = engine.getAssets().get(atlas, 104);
        this.stackFrames[1] = engine.getAssets().get(atlas, 105);
        this.stackFrames[2] = engine.getAssets().get(atlas, 106);

        // Throw animation: alt alt body body alt alt
        this.frames = new Sprite[6];
        Sprite currentFrame = this.altFrame;
        this.frames[5] = currentFrame;
        this.frames[4] = currentFrame;
        this.frames[1] = currentFrame;
        this.frames[0] = currentFrame;
        currentFrame = this.bodyFrame;
        this.frames[3] = currentFrame;
        this.frames[2] = currentFrame;

        this.animScale = 2.0F / 3.0F;
        this.animation = new FrameSprite(atlas, GameConstants.enemyAnimation);
        // Vertical offset that places the 2/3-scaled animation relative to the body's center; draw
        // adds it to posY on both paths.
        this.animOffsetY = -0.1556064F * bodyHeight - bodyHeight / 2.0F + (animation.getHeight() / 2.0F) * animScale;
        this.animHalfWidth = animation.getWidth() / 2.0F;
        this.fade = 0.0F;
        this.fadeStep = 0.01F;
        this.explosion = new IntroBanner(atlas, this.world);
        this.exploded = false;
        this.shadowFrame = engine.getAssets().get(atlas, 107);
        this.shadowOffset = bodyHeight * 0.08924485F;
        this.effectPlayed = false;
        this.frameCount = 0;
        this.killFlag = false;
        this.hitFlag = false;
        this.spawnCount = 0;
    }

    @Override
    public final float getScrollY() {
        return 0.0F;
    }

    @Override
    public final float getScrollX() {
        return 0.0F;
    }

    private void updateActive() {
        // While the engine is flashing, the unscaled delta is used instead of active time, so this
        // enemy keeps moving at full rate.
        delta = world.isFlashing() ? world.getUnscaledDelta() : world.getActiveTime();
        float tempSpeedX;
        float tempSpeedY;

        switch (state) {
            case 0:
                // State 0 only counts time; after 600 units it enters the flight to the target.
                advanceState(1, 600.0F);
                break;

            case 1:
                tempSpeedX = entrySpeedX * delta;
                float tempVY = entrySpeedY * delta;

                // The entry speed points from the target back toward the start and is subtracted,
                // so overshooting the target on either axis snaps the enemy onto it and ends the
                // flight.
                if (tempSpeedX > 0.0F && posX - tempSpeedX < targetX
                        || tempSpeedX <= 0.0F && posX - tempSpeedX > targetX
                        || tempVY > 0.0F && posY - tempVY < targetY
                        || tempVY <= 0.0F && posY - tempVY > targetY) {
                    posX = targetX;
                    posY = targetY;
                    state = 2;
                } else {
                    posX -= tempSpeedX;
                    posY -= tempVY;
                }
                break;

            case 2:
                boolean throwReady;

                // When the idle period runs out, an attack is chosen and ready is cleared, which
                // holds the enemy in state 2 until a throw or landing sets ready again.
                if (idleTimer > idleLimit) {
                    idleLimit = 800 + world.getRandom().nextInt(500);
                    idleTimer = 0.0F;
                    ready = false;
                    throwReady = true;
                } else {
                    idleTimer += delta;
                    throwReady = false;
                }

                if (throwReady) {
                    // nextInt(100) yields 0..99, so 65 of 100 rolls fire the projectile emitter
                    // and the other 35 start the throw animation with its sound.
                    int roll = world.getRandom().nextInt(100);

                    if (roll < 65) {
                        projectile.emit();
                    } else {
                        throwing = true;
                        world.sendEvent(GameConstants.throwSound);
                    }
                }

                // Leaving state 2 needs ready, plus either 10000 units in the state or a
                // game-over.
                advanceState(3, 10000.0F);
                break;

            case 3:
                tempSpeedX = exitSpeedX * delta;
                tempSpeedY = exitSpeedY * delta;

                // Each side exit is detected one step ahead: moving left past -bodyWidth/2 or
                // right past screenWidth + bodyWidth/2. The position then snaps back to the target
                // before deactivating.
                if (tempSpeedX > 0.0F && posX - tempSpeedX < -bodyWidth / 2.0F) {
                    posX = targetX;
                    posY = targetY;
                    deactivate();
                    break;
                } else if (tempSpeedX <= 0.0F && posX - tempSpeedX > bodyWidth / 2.0F + screenWidth) {
                    posX = targetX;
                    posY = targetY;
                    deactivate();
                    break;
                } else if (!(tempSpeedY <= 0.0F) || !(posY - bodyHeight / 2.0F > screenHeight)) {
                    posX -= tempSpeedX;
                    posY -= tempSpeedY;
                    break;
                } else {
                    posX = targetX;
                    posY = targetY;
                    deactivate();
                }
        }

        if (throwing) {
            // throwStep runs 0..5 through frames, one per update, so the throw takes seven updates
            // before the stack slide begins.
            if (throwStep == 6) {
                throwing = false;
                ready = true;
                activeFrame = bodyFrame;
                stacking = true;
                throwStep = 0;
                // A random side is picked for the slide; landLimit sits a margin plus half the
                // last stack frame's width in from that edge.
                facingRight = world.getRandom().nextBoolean();

                if (facingRight) {
                    landLimit = GameConstants.sideMargin + stackFrames[2].getWidth() / 2.0F;
                } else {
                    landLimit = GameConstants.screenWidth - (GameConstants.sideMargin + stackFrames[2].getWidth() / 2.0F);
                }
            } else {
                activeFrame = frames[throwStep];
                throwStep++;
            }
        }

        if (stacking) {
            // The first three updates only place the stack frame beside the body and step through
            // stackFrames 0, 1, 2. Sliding starts on the fourth.
            if (phase < 3) {
                if (facingRight) {
                    stackX = posX - 0.1430206F * bodyWidth;
                } else {
                    stackX = posX + 0.1430206F * bodyWidth;
                }

                stackY = posY + 0.051487416F * bodyHeight;
                currentFrame = stackFrames[phase];
                phase++;
            } else {
                tempSpeedX = stackSpeedX * delta;
                tempSpeedY = stackSpeedY * delta;

                if (facingRight) {
                    // A landing is handled one update after it is detected: stacking ends and a
                    // star entity is added at the frame's top, shifted into scroll space.
                    if (landed) {
                        stacking = false;
                        landed = false;
                        NotePool scoreKeeper = world.getScoreKeeper();
                        world.addEntity(scoreKeeper.obtainBadGuyStar(world.getScrollOffset() + (stackY - currentFrame.getHeight()), facingRight));
                        phase = 0;
                    } else if (stackX - currentFrame.getWidth() / 2.0F - tempSpeedX < landLimit) {
                        stackX = landLimit + currentFrame.getWidth() / 2.0F;
                        landed = true;
                        ready = true;
                    } else {
                        stackX -= tempSpeedX;
                        stackY -= tempSpeedY;
                    }
                } else if (landed) {
                    stacking = false;
                    landed = false;
                    phase = 0;
                    NotePool scoreKeeper = world.getScoreKeeper();
                    world.addEntity(scoreKeeper.obtainBadGuyStar(world.getScrollOffset() + (stackY - currentFrame.getHeight()), facingRight));
                } else if (stackX + currentFrame.getWidth() / 2.0F + tempSpeedX > landLimit) {
                    stackX = GameUtils.computeOffset(currentFrame, 2.0F, landLimit);
                    landed = true;
                    ready = true;
                } else {
                    stackX += tempSpeedX;
                    stackY -= tempSpeedY;
                }
            }
        }

        if (waiting) {
            // Counts the hit flash down by delta; below zero it clamps to 0 and restores
            // availability.
            waitTime -= delta;
            if (waitTime < 0.0F) {
                waitTime = 0.0F;
                waiting = false;
                setReady();
            }
        }
    }

    private void advanceState(int nextState, float threshold) {
        // Timer accumulates every call; in states other than 2 only the threshold decides the
        // switch.
        stateTimer += delta;

        if (state == 2) {
            // Either condition needs ready, so an enemy still throwing or sliding cannot leave
            // state 2 even at game-over.
            if (stateTimer >= threshold && ready || ready && world.isGameOver()) {
                stateTimer = 0.0F;
                state = nextState;
            }
        } else if (stateTimer >= threshold) {
            stateTimer = 0.0F;
            state = nextState;
        }
    }

    @Override
    public final void setBounds(RectF rectF) {
        // Starts from an empty rect, so state 0 and any other state report zero-size bounds.
        rectF.left = rectF.right = rectF.top = rectF.bottom = 0.0F;
        float frameWidth = activeFrame.getWidth();
        float frameHeight = activeFrame.getHeight();

        if (state == 1 || state == 2 || state == 3) {
            rectF.left = posX - 0.27459955F * frameWidth;
            rectF.right = posX + 0.2860412F * frameWidth;
            // top is computed from the larger offset, so top ends up above bottom numerically;
            // both are shifted by the scroll offset into world space.
            rectF.bottom = posY - 0.4187643F * frameHeight + world.getScrollOffset();
            rectF.top = posY + 0.49885583F * frameHeight + world.getScrollOffset();
        }
    }

    @Override
    public final void update() {
        // Nothing updates until the scroll offset reaches the startY passed to spawn.
        if (!started) {
            if (world.getScrollOffset() < startY) {
                return;
            }
            started = true;
        }

        if (exiting) {
            // Once exploded, only the explosion advances.
            if (exploded) {
                explosion.update();
                return;
            }

            if (!fadingOut) {
                // With fadeStep 0.01, the fade-in takes about 100 updates and the fade-out about
                // 100 more.
                fade += fadeStep;
                if (fade > 1.0F) {
                    fade = 1.0F;
                    fadingOut = true;
                    return;
                }
            } else {
                fade -= fadeStep;
                if (fade < 0.0F) {
                    fade = 0.0F;
                    exploded = true;
                    // The explosion is placed at the same point where the shadow is drawn.
                    explosion.reset(posX, posY + bodyHeight / 2.0F - shadowOffset + shadowFrame.getHeight() / 2.0F);
                    return;
                }
            }
        } else {
            updateActive();
        }
    }

    @Override
    public final void draw(GL10 gl10) {
        if (!started) {
            return;
        }

        // Elapsed time / 30 ms gives the frame index, so both paths animate at the same rate.
        animation.setFrame((int) (world.getElapsed() / FRAME_DURATION_MS));
        if (!exiting) {
            gl10.glPushMatrix();
            // Hit-flash tint: red stays 1 while green and blue follow the remaining wait time.
            gl10.glColor4f(1.0F, (DIM_FACTOR - waitTime) / DIM_FACTOR, (DIM_FACTOR - waitTime) / DIM_FACTOR, 1.0F);
            gl10.glTranslatef(GameUtils.computeOffset(shadowFrame, 2.0F, posX), posY + bodyHeight / 2.0F - shadowOffset, 0.0F);
            shadowFrame.draw(gl10);
            gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            gl10.glPopMatrix();

            gl10.glPushMatrix();
            gl10.glTranslatef(posX, posY + animOffsetY, 0.0F);
            gl10.glScalef(animScale, animScale, 1.0F);
            gl10.glTranslatef(-animHalfWidth, -animation.getHeight() / 2.0F, 0.0F);
            animation.draw(gl10);
            gl10.glPopMatrix();

            gl10.glPushMatrix();
            gl10.glColor4f(1.0F, (DIM_FACTOR - waitTime) / DIM_FACTOR, (DIM_FACTOR - waitTime) / DIM_FACTOR, 1.0F);
            gl10.glTranslatef(posX - bodyWidth / 2.0F, posY - bodyHeight / 2.0F, 0.0F);
            // When the alt frame is active, the body frame is drawn under it first.
            if (activeFrame.equals(altFrame)) {
                bodyFrame.draw(gl10);
            }
            activeFrame.draw(gl10);
            gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            gl10.glPopMatrix();

            if (stacking) {
                gl10.glPushMatrix();
                if (facingRight) {
                    // The two branches place the stack frame differently for each side; both pass
                    // !facingRight as the last argument.
                    currentFrame.drawAt(gl10, GameUtils.computeOffset(currentFrame, RADIUS_FULL, stackX), stackY - currentFrame.getHeight(), !facingRight);
                } else {
                    currentFrame.drawAt(gl10, stackX + currentFrame.getWidth() / 2.0F, stackY - currentFrame.getHeight(), !facingRight);
                }
                gl10.glPopMatrix();
            }
        } else {
            if (exploded) {
                explosion.draw(gl10);
            } else {
                gl10.glPushMatrix();
                gl10.glTranslatef(GameUtils.computeOffset(shadowFrame, 2.0F, posX), posY + bodyHeight / 2.0F - shadowOffset, 0.0F);
                shadowFrame.draw(gl10);
                gl10.glPopMatrix();
            }

            // frameCount only advances while the effect has not been set up, so the particle burst
            // starts on the 15th exit-path draw, bounded by the active frame's rectangle.
            if (!effectPlayed && (++frameCount == 15)) {
                effectPlayed = true;
                effects.setup(GameConstants.burstSprites,
                        GameUtils.computeOffset(activeFrame, 2.0F, posX),
                        posX + activeFrame.getWidth() / 2.0F,
                        posY - activeFrame.getHeight() / 2.0F,
                        posY + activeFrame.getHeight() / 2.0F,
                        this);
            }

            if (!fadingOut) {
                gl10.glPushMatrix();
                gl10.glColor4f(1.0F, 1.0F, 1.0F, fade);
                gl10.glTranslatef(posX, posY + animOffsetY, 0.0F);
                gl10.glScalef(animScale, animScale, 1.0F);
                gl10.glTranslatef(-animHalfWidth, -animation.getHeight() / 2.0F, 0.0F);
                animation.draw(gl10);
                gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                gl10.glPopMatrix();

                gl10.glPushMatrix();
                gl10.glColor4f(1.0F, 1.0F, 1.0F, fade);
                gl10.glTranslatef(GameUtils.computeOffset(activeFrame, 2.0F, posX), posY - activeFrame.getHeight() / 2.0F, 0.0F);
                if (activeFrame.equals(altFrame)) {
                    bodyFrame.draw(gl10);
                }
                activeFrame.draw(gl10);
                gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                gl10.glPopMatrix();

                // During the fade-in, particles are not drawn until their setup has happened.
                if (!effectPlayed) {
                    return;
                }
            } else {
                gl10.glPushMatrix();
                gl10.glColor4f(fade, fade, fade, fade);
                gl10.glTranslatef(posX, posY + animOffsetY, 0.0F);
                gl10.glScalef(animScale, animScale, 1.0F);
                gl10.glTranslatef(-animHalfWidth, -animation.getHeight() / 2.0F, 0.0F);
                animation.draw(gl10);
                gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                gl10.glPopMatrix();

                gl10.glPushMatrix();
                gl10.glColor4f(fade, fade, fade, fade);
                gl10.glTranslatef(GameUtils.computeOffset(activeFrame, 2.0F, posX), posY - activeFrame.getHeight() / 2.0F, 0.0F);
                if (activeFrame.equals(altFrame)) {
                    bodyFrame.draw(gl10);
                }
                activeFrame.draw(gl10);
                gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                gl10.glPopMatrix();

                // After the explosion starts, particles are no longer drawn here.
                if (!effectPlayed || exploded) {
                    return;
                }

                if (fadingOut) {
                    effects.setAlpha(fade);
                }
            }

            effects.draw(gl10);
        }
    }

    public final void spawn(float scrollPos) {
        // Counts spawns across the whole life of this object; countdown reads it.
        spawnCount++;
        stateTimer = idleTimer = 0.0F;
        this.phase = 0;
        this.startY = scrollPos;
        this.alive = true;
        this.state = 0;
        this.available = true;
        this.throwing = false;
        this.stacking = false;
        this.ready = false;
        this.throwStep = 0;
        // Initial idle period of 800..1299 units, as rerolled after each attack.
        this.idleLimit = 800 + world.getRandom().nextInt(500);

        // Entry point: off the left or right edge, or above the top
        spawnPos = world.getRandom().nextFloat() * totalSpan;
        flipped = world.getRandom().nextBoolean();

        // Worked example with a 480x800 screen and a 40x60 body: totalSpan is 1380 and the side
        // band is 860. spawnPos 400 gives y = 200 + 400 = 600 on a side edge. spawnPos 1000 gives
        // y = 830, x = 1000 - 860 - 20 = 120.
        if (spawnPos < bodyHeight + screenHeight) {
            if (flipped) {
                posX = -bodyWidth / 2.0F;
            } else {
                posX = bodyWidth / 2.0F + screenWidth;
            }

            posY = spawnPos / 2.0F + screenHeight / 2.0F;
        } else {
            posY = bodyHeight / 2.0F + screenHeight;
            posX = spawnPos - (bodyHeight + screenHeight) - bodyWidth / 2.0F;
        }

        // Target band: x within minTargetX..maxTargetX, y within 70%..80% of screen height, e.g.
        // 560..640 on an 800 screen.
        targetX = minTargetX + world.getRandom().nextFloat() * (maxTargetX - minTargetX);
        targetY = minY + world.getRandom().nextFloat() * (maxY - minY);
        float tempSpeedX = posX - targetX;
        float tempSpeedY = posY - targetY;
        // Entry velocity is a unit vector scaled by arcSpeed. From (120, 830) to (240, 600): dist
        // is about 259.4, giving roughly (-0.0925, 0.1773) per unit of delta.
        float dist = FloatMath.sqrt(tempSpeedX * tempSpeedX + tempSpeedY * tempSpeedY);
        entrySpeedX = arcSpeed * tempSpeedX / dist;
        entrySpeedY = arcSpeed * tempSpeedY / dist;

        // The emitter origin is 90 above the target; arcDrop is its height over a point a quarter
        // up the screen. For targetY 600 on an 800 screen, that gives arcY 690 and arcDrop 490.
        float arcY = targetY + 90.0F;
        float leftX = GameConstants.sideMargin;
        float midY = GameConstants.screenHeight * 0.25F;
        float rightX = GameConstants.screenWidth - leftX;
        float arcDrop = arcY - midY;
        // Both angles share the same constant: the left one subtracts the atan of the run to the
        // left margin, and the right one adds the atan of the run to the right margin.
        float leftAngle = (float) (4.71238898038469D - Math.atan((targetX - leftX) / arcDrop));
        float rightAngle = (float) (Math.atan((rightX - targetX) / arcDrop) + 4.71238898038469D);

        // A new emitter is built on every spawn, configured from the target and a fraction of the
        // body width.
        projectile = new BurstEmitter(world);
        projectile.configure(targetX, arcY, leftAngle, rightAngle, bodyFrame.getWidth() * 0.09839817F);
        // The side is rerolled, so the exit edge is independent of the entry edge.
        flipped = world.getRandom().nextBoolean();

        // Exit point, chosen the same way as the entry point
        spawnPos = world.getRandom().nextFloat() * totalSpan;
        if (spawnPos < bodyHeight + screenHeight) {
            if (flipped) {
                exitX = -bodyWidth / 2.0F;
            } else {
                exitX = bodyWidth / 2.0F + screenWidth;
            }

            exitY = spawnPos / 2.0F + screenHeight / 2.0F;
        } else {
            exitY = bodyHeight / 2.0F + screenHeight;
            exitX = spawnPos - (bodyHeight + screenHeight) - bodyWidth / 2.0F;
        }

        tempSpeedX = exitX - targetX;
        tempSpeedY = exitY - targetY;
        dist = FloatMath.sqrt(tempSpeedX * tempSpeedX + tempSpeedY * tempSpeedY);
        // This sign is the reverse of entrySpeedX: (target − exit) instead of (start − target).
        // Since case 3 also subtracts, the enemy moves from the target toward the exit point.
        exitSpeedX = arcSpeed * (targetX - exitX) / dist;
        exitSpeedY = arcSpeed * (targetY - exitY) / dist;
        // Fixed slide velocity per unit of delta for the stack frame, used in both directions.
        stackSpeedX = 0.814433F;
        stackSpeedY = 0.58762884F;
        // Clears any hit-flash tint carried over from before.
        waitTime = 0.0F;
    }

    public final boolean isActive() {
        // Reports started, which is true only between reaching startY and deactivation.
        return started;
    }

    public final void deactivate() {
        alive = false;
        started = false;

        // The spawner is ticked only when deactivation happens on the exit path.
        if (exiting) {
            world.getSpawner().tick();
        }
    }

    public final boolean isReady() {
        return available;
    }

    public final boolean isFinished() {
        return exiting;
    }

    public final boolean isAlive() {
        return alive;
    }

    public final void flagHit() {
        hitFlag = true;
    }

    public final void flagKilled() {
        killFlag = true;
    }

    public final void setReady() {
        available = true;
    }

    public final void countdown() {
        if (exiting) {
            return;
        }

        world.sendEvent(GameConstants.hitSound);
        lives--;

        // Hits are ignored once exiting. A hit that leaves lives above zero starts the 1000-unit
        // red flash and clears available until the flash ends. The last hit records stats, sets
        // particle value 1 to 2, 1 or 0 depending on spawnCount (≤3, 4, more), and starts exiting.
        if (lives <= 0) {
            // A killFlag counts in stats only while spawnCount is at most 2; hitFlag is only
            // checked when killFlag is not set.
            if (killFlag) {
                if (spawnCount <= 2) {
                    world.getStats().record(0);
                    killFlag = false;
                }
            } else if (hitFlag) {
                world.getStats().record(0);
                hitFlag = false;
            }

            if (spawnCount <= 3) {
                world.getParticles().start(1, 2);
            } else if (spawnCount == 4) {
                world.getParticles().start(1, 1);
            } else {
                world.getParticles().start(1, 0);
            }

            exiting = true;
            fadingOut = false;
        } else {
            // Starts the red flash; draw's tint and updateActive's countdown both read waitTime.
            waiting = true;
            waitTime = 1000.0F;
            available = false;
        }
    }
}
