/*
 * Controls and draws a player figure that clings to the side bounds, hops across between them, and
 * falls when startFall is called, while driving the engine's scroll offset as it climbs. The int
 * state field selects behaviour: tryStartJump, startFall, restart and setState write it, and
 * update() dispatches on StateIndex.indexOf(state). bounceTo carries a hop toward a bound and
 * updateState lands it, both reading the startX, startY, stateStartTime and cameraBase that
 * tryStartJump recorded. draw() layers a timed flash, bonus-stage variants (a shadowed sprite or a
 * fading trail fed by pushTrailPoint) and a pulsing, spinning indicator while active.
 */
package com.nordalin.game;

import android.graphics.RectF;

import androidx.fragment.app.StateIndex;

import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.touch.Widget;
import com.nordalin.msdfhj.sprite.DartStar;
import com.nordalin.msdfhj.sprite.MammalStar;

import java.lang.reflect.Array;

import javax.microedition.khronos.opengles.GL10;

public final class Runner implements Widget {
    private boolean active;
    private float angle;
    private FrameSprite currentSprite;
    private FrameSprite dropSprite;
    private boolean facingLeft;
    private int frame;
    private int frameTick;
    private Sprite glowSprite;
    private float hitInsetX;
    private FrameSprite idleSprite;
    private FrameSprite jumpSprite;
    private long lastSpinTime;
    private float maxBound;
    private float midBound;
    private float minBound;
    private float offsetLeft;
    private float offsetRight;
    private boolean pendingExit;
    private float posX;
    private float posY;
    private FrameSprite renderSprite;
    private int visibleSegments;
    private boolean scaleGrowing;
    private int segmentCount;
    private boolean skipDraw;
    private Sprite sparkleSprite;
    private float startX;
    private float startY;
    private long stateStartTime;
    private int state;
    private int stepCount;
    private FrameSprite[] trailSprites;
    /**
     * Trail history of historySize (16) entries, oldest at index 0 and newest at the last index;
     * trailFlip, trailTimes and trailIndex run parallel and are shifted together.
     */
    private float[][] trailPositions;
    private int[] trailTimes;
    private boolean[] trailFlip;
    private int[] trailIndex;
    private int historySize;
    /**
     * History slots that the four segments read: 0, 5, 10 and 15.
     */
    private int[] segmentDelays;
    /**
     * Colour multiplier per segment, 0.2, 0.5, 0.8 and 1.0, so the segment reading the newest slot
     * is drawn at full strength.
     */
    private float[] segmentAlpha;
    private float spinScale;
    private GameEngine world;
    /**
     * Scroll offset at hop start; updateState sets the scroll absolutely from this value rather
     * than adding to it.
     */
    private float cameraBase;
    private float topInset;
    private float bottomInset;
    private float shadowInset;
    private float gravity;
    private boolean flashing;
    private float flashAlpha;
    private float flashStartTime;
    private float flashSpeed;
    private float flashDuration;
    private Sprite shadowImage;
    private FrameSprite shadowSprite;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private long blinkInterval;

    public Runner(SpriteCatalog resources, GameEngine gameEngine) {
        this.state = 1;
        this.flashStartTime = 0.0f;
        this.world = gameEngine;
        this.minBound = GameConstants.cloudOffsetX;
        this.maxBound = GameConstants.cloudOffsetY;
        this.midBound = GameConstants.screenMidX;
        this.posX = this.minBound;
        this.posY = gameEngine.getScrollOffset() + GameConstants.bannerHeight;
        this.idleSprite = new FrameSprite(resources, GameConstants.tailResIds);
        this.jumpSprite = new FrameSprite(resources, GameConstants.bodyResIds);
        this.dropSprite = new FrameSprite(resources, GameConstants.headResIds);
        this.glowSprite = gameEngine.getAssets().get(resources, 337);
        this.sparkleSprite = gameEngine.getAssets().get(resources, 339);
        this.shadowSprite = new FrameSprite(resources, GameConstants.tileResIds);
        this.shadowImage = gameEngine.getAssets().get(resources, 325);
        this.shadowOffsetY = this.shadowSprite.getHeight() * (-0.16203703f);
        this.shadowOffsetX = (this.shadowImage.getWidth() / 2.0f) + (this.shadowSprite.getWidth() * 0.020833334f);
        this.posY = this.world.getScrollOffset() + GameConstants.bannerHeight;
        this.flashing = false;
        this.flashAlpha = 0.0f;
        this.frame = 0;
        this.frameTick = 0;
        this.blinkInterval = 30;
        // The hitbox insets are fixed fractions of the idle and drop sprite sizes, so the box
        // scales with the art.
        this.hitInsetX = (this.idleSprite.getWidth() * 5.0f) / 53.0f;
        this.bottomInset = (this.idleSprite.getHeight() * 10.0f) / 77.0f;
        this.topInset = (this.idleSprite.getHeight() * 17.0f) / 77.0f;
        this.shadowInset = (this.dropSprite.getHeight() * 5.0f) / 39.0f;
        // Edge zones at the same distance in from each screen side, used by tryStartJump.
        this.offsetLeft = (0.09375f * GameConstants.screenWidth) + GameConstants.marginX;
        this.offsetRight = GameConstants.screenWidth - this.offsetLeft;
        this.segmentCount = 4;
        this.historySize = 16;
        this.segmentDelays = new int[4];
        for (int i = 0; i < this.segmentCount; i++) {
            this.segmentDelays[i] = i * 5;
        }
        this.segmentAlpha = new float[this.segmentCount];
        float alpha = 0.2f;
        for (int i = 0; i < this.segmentCount - 1; i++) {
            this.segmentAlpha[i] = alpha;
            alpha += 0.3f;
        }
        this.segmentAlpha[this.segmentCount - 1] = 1.0f;
        this.trailPositions = (float[][]) Array.newInstance(float.class, this.historySize, 2);
        for (int i = 0; i < this.segmentCount; i++) {
            this.trailPositions[i][1] = 0.0f;
            this.trailPositions[i][0] = 0.0f;
        }
        this.trailFlip = new boolean[this.historySize];
        this.trailTimes = new int[this.historySize];
        this.trailIndex = new int[this.historySize];
        this.trailSprites = new FrameSprite[2];
        this.trailSprites[0] = new FrameSprite(resources, GameConstants.finalResIds);
        this.trailSprites[1] = new FrameSprite(resources, GameConstants.menuResIds);
        this.renderSprite = this.idleSprite;
    }

    /**
     * Lands a hop at a bound. Depending on StateIndex.indexOf(state), it either sets state 1 and
     * plays the landing sound (skipped while an exit is pending) or resets progress. It then plays
     * feedback and snaps posY and the scroll to the climb since the hop began. A pending exit is
     * consumed only once state is 1.
     */
    private void updateState() {
        switch (StateIndex.indexOf(this.state)) {
            case 1:
                this.state = 1;
                if (!this.pendingExit) {
                    this.world.sendEvent(GameConstants.landSound);
                    break;
                }
                break;
            case 2:
                this.world.resetProgress();
                break;
        }
        playInputFeedback();
        // Both values get the same climb, so posY minus scroll equals startY minus cameraBase, the
        // screen height the figure had when the hop began.
        float elapsedTime = ((float) (this.world.getElapsed() - this.stateStartTime)) * 0.4f;
        this.posY = this.startY + elapsedTime;
        this.world.setScrollOffset(elapsedTime + this.cameraBase);
        if (this.state == 1 && this.pendingExit) {
            this.world.getScoreKeeper().onEdgeLanding();
            this.pendingExit = false;
        }
    }

    /**
     * Moves posX by velocity times active time, toward maxBound when facingLeft and toward
     * minBound otherwise. On reaching a bound it clamps there and hands off to updateState,
     * leaving the arc height and sprite unchanged for that frame.
     */
    private void bounceTo(float horizontalVelocity, float minBound, float maxBound, FrameSprite sprite) {
        float scrollStep = horizontalVelocity * this.world.getActiveTime();
        if (this.facingLeft) {
            this.posX += scrollStep;
            if (this.posX > maxBound) {
                this.posX = maxBound;
                updateState();
                return;
            }
        } else {
            this.posX -= scrollStep;
            if (this.posX < minBound) {
                this.posX = minBound;
                updateState();
                return;
            }
        }
        // Position across the bounce mapped to -1..1, giving a parabolic arc height.
        float fraction = ((this.posX - ((maxBound + minBound) / 2.0f)) * 2.0f) / (maxBound - minBound);
        float scrollDelta = this.world.getActiveTime() * 0.4f;
        float climb = ((float) (this.world.getElapsed() - this.stateStartTime)) * 0.4f;
        // For example, bounds 100 and 300 with posX 250 give fraction 0.5, putting the figure 30
        // above the climb line; at 200 it is 40 above, and at either bound 0.
        this.posY = ((1.0f - (fraction * fraction)) * 40.0f) + this.startY + climb;
        // The scroll advances at the same 0.4 rate as the climb term, so the camera follows the
        // hop.
        this.world.addScrollOffset(scrollDelta);
        this.renderSprite = sprite;
    }

    public final float getPosY() {
        return this.posY;
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * Returns true only when a hop starts, which happens from state 1 and flips facingLeft. In
     * state 2, a tap inside offsetLeft while moving toward minBound, or beyond offsetRight while
     * moving toward maxBound, sets pendingExit. The coming landing then calls onEdgeLanding
     * instead of playing the landing sound, and this call still returns false.
     */
    public final boolean tryStartJump() {
        if (this.state == 2) {
            if ((this.posX < this.offsetLeft && !this.facingLeft) || (this.posX > this.offsetRight && this.facingLeft)) {
                if (!this.pendingExit) {
                    this.pendingExit = true;
                }
            }
        } else if (this.state == 1) {
            if (this.state == 1) {
                this.state = 2;
            }
            this.facingLeft = !this.facingLeft;
            this.startY = this.posY;
            this.startX = this.posX;
            this.stateStartTime = this.world.getElapsed();
            this.cameraBase = this.world.getScrollOffset();
            return true;
        }
        return false;
    }

    /**
     * Clears active and starts a quick flash: at 0.1 per draw the alpha reaches 1 after ten draws
     * and holds until 500 elapsed units have passed.
     */
    public final void triggerFlash() {
        this.world.sendEvent(GameConstants.shellOffSound);
        this.active = false;
        this.flashing = true;
        this.flashStartTime = (float) this.world.getElapsed();
        this.flashSpeed = 0.1f;
        this.flashDuration = 500.0f;
    }

    /**
     * Does nothing when feedback is disabled or the mode is not 0, 1 or 2.
     */
    public final void playInputFeedback() {
        if (this.world.getFeedbackSettings().isEnabled()) {
            switch (this.world.getFeedbackSettings().getMode()) {
                case 0:
                    this.world.getShortFeedback().play();
                    return;
                case 1:
                    this.world.getMediumFeedback().trigger();
                    return;
                case 2:
                    this.world.getLongFeedback().play();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Writes the hitbox with y growing upward, so top is posY plus half the sprite height. In
     * state 1 the box is trimmed by hitInsetX on both sides and by topInset and bottomInset, the
     * same whichever way it faces. In state 2 only the top is trimmed, by shadowInset. In any
     * other state it is the full sprite box.
     */
    @Override
    public final void setBounds(RectF out) {
        if (this.state == 1 && this.facingLeft) {
            out.left = (this.posX - (this.renderSprite.getWidth() / 2.0f)) + this.hitInsetX;
            out.right = androidx.activity.result.SpriteEdges.rightEdge(this.renderSprite, 2.0f, this.posX) - this.hitInsetX;
            out.top = ((this.renderSprite.getHeight() / 2.0f) + this.posY) - this.topInset;
            out.bottom = (this.posY - (this.renderSprite.getHeight() / 2.0f)) + this.bottomInset;
        } else if (this.state == 1 && !this.facingLeft) {
            out.left = (this.posX - (this.renderSprite.getWidth() / 2.0f)) + this.hitInsetX;
            out.right = androidx.activity.result.SpriteEdges.rightEdge(this.renderSprite, 2.0f, this.posX) - this.hitInsetX;
            out.top = ((this.renderSprite.getHeight() / 2.0f) + this.posY) - this.topInset;
            out.bottom = (this.posY - (this.renderSprite.getHeight() / 2.0f)) + this.bottomInset;
        } else if (this.state == 2) {
            out.left = this.posX - (this.renderSprite.getWidth() / 2.0f);
            out.right = androidx.activity.result.SpriteEdges.rightEdge(this.renderSprite, 2.0f, this.posX);
            out.top = ((this.renderSprite.getHeight() / 2.0f) + this.posY) - this.shadowInset;
            out.bottom = this.posY - (this.renderSprite.getHeight() / 2.0f);
        } else {
            out.left = this.posX - (this.renderSprite.getWidth() / 2.0f);
            out.right = androidx.activity.result.SpriteEdges.rightEdge(this.renderSprite, 2.0f, this.posX);
            out.top = (this.renderSprite.getHeight() / 2.0f) + this.posY;
            out.bottom = this.posY - (this.renderSprite.getHeight() / 2.0f);
        }
    }

    @Override
    public final void update() {
        switch (StateIndex.indexOf(this.state)) {
            case 0: {
                // Sliding on a wall: stick to the nearer side.
                float left = this.minBound;
                float right = this.maxBound;
                this.idleSprite.setFrame((int) (this.world.getElapsed() / 30));
                FrameSprite sprite = this.idleSprite;
                // posY and the scroll rise by the same amount, so the figure holds its screen
                // height while sliding.
                float scrollDelta = this.world.getActiveTime() * 0.4f;
                this.posY += scrollDelta;
                this.world.addScrollOffset(scrollDelta);
                // posX snaps to whichever bound lies on its side of midBound.
                if (this.posX < this.midBound) {
                    this.posX = left;
                } else {
                    this.posX = right;
                }
                this.renderSprite = sprite;
                return;
            }
            case 1: {
                float left = this.minBound;
                float right = this.maxBound;
                this.dropSprite.setFrame((int) (this.world.getElapsed() / 30));
                bounceTo(GameConstants.speedDrop, left, right, this.dropSprite);
                return;
            }
            // These indexes only ask the engine to start progress; the figure neither moves nor
            // changes sprite.
            case 2:
            case 3:
            case 4:
                this.world.startProgress();
                return;
            case 5: {
                // Once 1000 units have passed since stateStartTime, gameOver is called and nothing
                // else runs.
                long thrustTime = this.world.getElapsed() - this.stateStartTime;
                if (thrustTime > 1000) {
                    this.world.gameOver();
                    return;
                }
                // posY sinks at 0.2 per active-time unit while the scroll moves back half as fast,
                // so on screen the figure drops by half that amount.
                float scrollDelta = this.world.getActiveTime() * 0.2f;
                this.posY -= scrollDelta;
                this.world.subtractScrollOffset(scrollDelta / 2.0f);
                // For the first 250 units posX follows gravity·t²/2 + 0.4·t from startX, in the
                // direction facingLeft gives. With the gravity startFall sets, at t = 250 the
                // offset is exactly half of maxBound − minBound. After that posX stays put.
                if (thrustTime < 250) {
                    float time = (float) thrustTime;
                    float dropOffset = ((this.gravity * time * time) / 2.0f) + (0.4f * time);
                    if (this.facingLeft) {
                        this.posX = dropOffset + this.startX;
                    } else {
                        this.posX = this.startX - dropOffset;
                    }
                }
                this.jumpSprite.setFrame(this.frame);
                this.renderSprite = this.jumpSprite;
                // frame advances by one per update while frameTick lags elapsed/50, stopping at 4;
                // frameTick catches up one step per update, so a long gap plays out over several
                // updates.
                if (this.frameTick < this.world.getElapsed() / 50) {
                    this.frameTick++;
                    if (this.frame < 4) {
                        this.frame++;
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void draw(GL10 gl) {
        // The alpha ramps per draw, not per unit of time; once flashDuration has passed since
        // flashStartTime, flashing ends and alpha returns to 0.
        if (this.flashing) {
            if (this.world.getElapsed() - this.flashStartTime < this.flashDuration) {
                if (this.flashAlpha + this.flashSpeed > 1.0f) {
                    this.flashAlpha = 1.0f;
                } else {
                    this.flashAlpha += this.flashSpeed;
                }
            } else {
                this.flashing = false;
                this.flashAlpha = 0.0f;
            }
        }
        boolean charging = false;
        // skipNextFrame makes just this draw bypass the bonus-stage variants and take the plain
        // sprite path.
        if (this.skipDraw) {
            this.skipDraw = false;
        } else if (this.world.isProgressFinished()) {
            // Draws shadowSprite behind, then the figure, then shadowImage on top at the shadow
            // offsets, all from the same screen-space baseY. charging suppresses the plain draw
            // below.
            if (this.world.getBonusStage().getCurrentType().equals(MammalStar.class)) {
                float baseY = (this.posY - this.world.getScrollOffset()) - (this.renderSprite.getHeight() / 2.0f);
                this.shadowSprite.setFrame((int) (this.world.getElapsed() / 50));
                gl.glPushMatrix();
                gl.glTranslatef(this.posX - this.shadowOffsetX, this.shadowOffsetY + baseY, 0.0f);
                this.shadowSprite.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glTranslatef(this.posX - (this.renderSprite.getWidth() / 2.0f), baseY, 0.0f);
                this.renderSprite.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glTranslatef(this.posX - this.shadowOffsetX, baseY + this.shadowOffsetY, 0.0f);
                this.shadowImage.draw(gl);
                gl.glPopMatrix();
                charging = true;
            } else if (this.world.getBonusStage().getCurrentType().equals(DartStar.class)) {
                // Draw the most recent trail segments, fading in toward the newest.
                int index = this.segmentCount - this.visibleSegments;
                while (true) {
                    int i = index;
                    if (i >= this.segmentCount) {
                        charging = true;
                        break;
                    } else {
                        // Each segment reads history slot segmentDelays[i]. With visibleSegments
                        // 2, segments 2 and 3 read slots 10 and 15 at alpha 0.8 and 1.0.
                        // trailIndex selects one of the two trail sprites, so stored values must
                        // be 0 or 1.
                        int slot = this.segmentDelays[i];
                        gl.glPushMatrix();
                        this.currentSprite = this.trailSprites[this.trailIndex[slot]];
                        gl.glColor4f(this.segmentAlpha[i], this.segmentAlpha[i], this.segmentAlpha[i], this.segmentAlpha[i]);
                        this.currentSprite.setFrame(this.trailTimes[slot]);
                        this.currentSprite.drawAt(gl, this.trailPositions[slot][0], this.trailPositions[slot][1], !this.trailFlip[slot]);
                        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                        gl.glPopMatrix();
                        index = i + 1;
                    }
                }
            }
        }
        if (!charging) {
            // Screen y is world posY minus the scroll offset, lowered by half the sprite height.
            float baseY = (this.posY - this.world.getScrollOffset()) - (this.renderSprite.getHeight() / 2.0f);
            gl.glPushMatrix();
            if (!this.flashing) {
                this.renderSprite.drawAt(gl, this.posX, baseY, !this.facingLeft);
            } else {
                gl.glColor4f(this.flashAlpha, this.flashAlpha, this.flashAlpha, this.flashAlpha);
                this.renderSprite.drawAt(gl, this.posX, baseY, !this.facingLeft);
                gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            }
            gl.glPopMatrix();
            // Every blinkInterval (30) elapsed units, the scale steps by 0.015 between 0.4 and
            // 0.6, turning back at each end, and the angle advances 10 degrees.
            if (!this.world.isProgressFinished() && this.active) {
                if (this.world.getElapsed() - this.lastSpinTime > this.blinkInterval) {
                    if (this.scaleGrowing) {
                        if (this.spinScale + 0.015f > 0.6f) {
                            this.spinScale = 0.6f;
                            this.scaleGrowing = !this.scaleGrowing;
                        } else {
                            this.spinScale += 0.015f;
                        }
                    } else if (this.spinScale - 0.015f < 0.4f) {
                        this.spinScale = 0.4f;
                        this.scaleGrowing = !this.scaleGrowing;
                    } else {
                        this.spinScale -= 0.015f;
                    }
                    this.angle = (this.angle + 10.0f) % 360.0f;
                    this.lastSpinTime = this.world.getElapsed();
                } else {
                    this.lastSpinTime = this.world.getActiveTime();
                }
                // This reduces to baseY plus half the render sprite height, the figure's vertical
                // centre, whatever spinScale is.
                float indicatorY = (baseY - ((((this.glowSprite.getHeight() * this.spinScale) / 2.0f) - (this.renderSprite.getHeight() / 2.0f)) * 1.0f)) + ((this.glowSprite.getHeight() * this.spinScale) / 2.0f);
                gl.glPushMatrix();
                gl.glTranslatef(this.posX, indicatorY, 0.0f);
                gl.glScalef(this.spinScale, this.spinScale, 1.0f);
                gl.glRotatef(this.angle, 0.0f, 0.0f, 1.0f);
                // Shifting by minus half the glow size after the scale and rotation makes both act
                // about the glow's centre; the sparkle below gets the same scale but no rotation.
                gl.glTranslatef(-(this.glowSprite.getWidth() / 2.0f), -(this.glowSprite.getHeight() / 2.0f), 0.0f);
                this.glowSprite.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glTranslatef(this.posX, indicatorY, 0.0f);
                gl.glScalef(this.spinScale, this.spinScale, 1.0f);
                gl.glTranslatef(-(this.glowSprite.getWidth() / 2.0f), -(this.glowSprite.getHeight() / 2.0f), 0.0f);
                this.sparkleSprite.draw(gl);
                gl.glPopMatrix();
            }
        }
    }

    public final void setPosX(float x) {
        this.posX = x;
    }

    public final void startBounce(float verticalVelocity, float leftBound, float rightBound, FrameSprite sprite) {
        bounceTo(verticalVelocity, leftBound, rightBound, sprite);
    }

    /**
     * Restarts the trail at one visible segment and writes only the newest slot, leaving older
     * slots and trailIndex unchanged. Here frameIndex goes into trailTimes as the frame to draw,
     * unlike in pushTrailPoint.
     */
    public final void addTrailPoint(float x, float y, int frameIndex) {
        this.stepCount = 0;
        this.visibleSegments = 1;
        this.trailPositions[this.historySize - 1][0] = x;
        this.trailPositions[this.historySize - 1][1] = y;
        this.trailTimes[this.historySize - 1] = frameIndex;
        this.trailFlip[this.historySize - 1] = this.facingLeft;
    }

    public final void setRenderSprite(FrameSprite sprite) {
        this.renderSprite = sprite;
    }

    public final void setFacingLeft(boolean leftFacing) {
        this.facingLeft = leftFacing;
    }

    public final void setState(int newState) {
        this.state = newState;
    }

    /**
     * Starts a slower flash than triggerFlash: at 0.045 per draw the alpha takes 23 draws to reach
     * 1, within 1111.1111 units. It also returns to state 1 and has the engine stop progress and
     * clear a pending popup; active is left as it is.
     */
    public final void restart() {
        playInputFeedback();
        this.flashStartTime = (float) this.world.getElapsed();
        this.flashing = true;
        this.flashSpeed = 0.045f;
        this.flashDuration = 1111.1111f;
        this.state = 1;
        this.world.stopProgress();
        this.world.clearPopupPending();
    }

    public final void setPosY(float y) {
        this.posY = y;
    }

    public final void pushTrailPoint(float x, float y, int frameIndex) {
        // Grow the visible trail by one segment every five points, up to four.
        if (this.visibleSegments != 4) {
            // For example, after addTrailPoint the 5th push shows 2 segments, the 10th shows 3 and
            // the 15th shows 4, after which counting stops.
            if (this.stepCount + 1 == 5) {
                this.stepCount = 0;
                this.visibleSegments++;
            } else {
                this.stepCount++;
            }
        }
        // Shifts every parallel array down by one, dropping slot 0, then stores the new point with
        // the current animation frame (elapsed/50) and frameIndex as the trail sprite choice.
        for (int i = 0; i < this.historySize - 1; i++) {
            this.trailPositions[i][0] = this.trailPositions[i + 1][0];
            this.trailPositions[i][1] = this.trailPositions[i + 1][1];
            this.trailFlip[i] = this.trailFlip[i + 1];
            this.trailTimes[i] = this.trailTimes[i + 1];
            this.trailIndex[i] = this.trailIndex[i + 1];
        }
        this.trailPositions[this.historySize - 1][0] = x;
        this.trailPositions[this.historySize - 1][1] = y;
        this.trailFlip[this.historySize - 1] = this.facingLeft;
        this.trailTimes[this.historySize - 1] = (int) (this.world.getElapsed() / 50);
        this.trailIndex[this.historySize - 1] = frameIndex;
    }

    /**
     * Sets active and starts the indicator at its largest scale, shrinking first, with no
     * rotation.
     */
    public final void startSpinAnimation() {
        this.active = true;
        this.lastSpinTime = this.world.getElapsed();
        this.spinScale = 0.6f;
        this.angle = 0.0f;
        this.scaleGrowing = false;
        this.world.sendEvent(GameConstants.shellOnSound);
    }

    /**
     * Sets state 6 and sets facingLeft when posX is below midBound, then records the fall start
     * and syncs frameTick to the current elapsed/50. gravity = (span − 200) / 62500, where 62500 =
     * 250² and 200 = 5·0.8·50. For example, span 600 gives 0.0064, and 0.0064·250²/2 + 0.4·250 =
     * 300, which is half the span.
     */
    public final void startFall() {
        this.flashing = false;
        this.world.sendEvent(GameConstants.dieSound);
        this.facingLeft = this.posX < this.midBound;
        this.state = 6;
        this.startY = this.posY;
        this.startX = this.posX;
        this.stateStartTime = this.world.getElapsed();
        this.gravity = ((this.maxBound - this.minBound) - ((5 * 0.8f) * 50.0f)) / 62500;
        this.frameTick = (int) (this.world.getElapsed() / 50);
    }

    public final void skipNextFrame() {
        this.skipDraw = true;
    }

    public final boolean isFlashing() {
        return this.flashing;
    }

    public final boolean isFacingLeft() {
        return this.facingLeft;
    }

    public final int getState() {
        return this.state;
    }

    public final float getPosX() {
        return this.posX;
    }
}
