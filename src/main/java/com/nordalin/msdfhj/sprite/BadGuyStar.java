/*
 * An enemy note worth 300 points that, once launched at a world y on the left or right side, plays
 * four spin frames and then holds the last one. launch sets the y, the side and the first frame,
 * and sends the freeze sound. update picks the frame and recomputes x while the animation runs.
 * draw recomputes the screen y on every call because the scroll offset moves between updates.
 * sprite is assigned only by launch and update, so one of them must run before draw, getType or
 * setBounds.
 */
package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;

import com.nordalin.game.SpriteCatalog;
import com.nordalin.game.GameEngine;
import com.nordalin.game.GameConstants;
import com.nordalin.game.EnemyType;
import com.nordalin.game.Note;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.sound.SoundSource;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays four frames once, one per update() call, then holds the last frame. Its hitbox sits
 * asymmetrically about posY.
 */
public final class BadGuyStar implements Note {
    private Sprite[] frames;
    private Sprite sprite;
    private GameEngine game;
    private float rangeX;
    private float visibleRange;
    private float posY;
    private float posX;
    private float drawY;
    /**
     * Animation counter from 0 to 4. Values 0 to 3 select a frame, and 4 means the animation has
     * finished.
     */
    private int frame;
    private boolean onLeft;
    private float topExtent;
    private float bottomExtent;

    public BadGuyStar(SpriteCatalog assets, GameEngine game) {
        this.game = game;
        frames = new Sprite[4];
        for (int i = 0; i < 4; i++) {
            frames[i] = game.getAssets().get(assets, GameConstants.spinResIds[i]);
        }

        rangeX = GameConstants.screenWidth;
        visibleRange = GameConstants.screenHeight;
        // Both extents are fixed fractions of the last frame's height, halved, so the hitbox keeps
        // one size whichever frame is showing.
        topExtent = frames[3].getHeight() * 0.09016393F / 2.0F;
        bottomExtent = frames[3].getHeight() * 0.13934426F / 2.0F;
    }

    @Override
    public final int getPoints() {
        return 300;
    }

    @Override
    public final EnemyType getKind() {
        return EnemyType.Badguystar;
    }

    @Override
    public final void update() {
        // Step through the frames until the last one is reached
        if (frame != 4) {
            sprite = frames[frame];
            refreshPosition();
        } else {
            sprite = frames[3];
        }

        // Trace after launch: updates one to four show frames 0, 1, 2 and 3 and leave frame at 4.
        // Later updates keep frames[3] and skip refreshPosition, so x stays where the fourth
        // update put it.
        if (frame < 4) {
            frame++;
        }
    }

    @Override
    public final float getX() {
        return posY + sprite.getHeight() / 2.0F;
    }

    @Override
    public final float getY() {
        return posY + sprite.getHeight() / 2.0F;
    }

    @Override
    public final SoundSource getSound() {
        return GameConstants.hitIceSound;
    }

    // Update sprite tracking
    private void refreshPosition() {
        // onLeft selects a placement near the left edge. Otherwise the x is derived from rangeX,
        // and the sprite is drawn flipped.
        posX = onLeft
                ? sprite.getWidth() / 2.0F
                : GameUtils.computeOffset(sprite, 2.0F, rangeX);
        drawY = posY - game.getScrollOffset() - sprite.getHeight() / 2.0F;
    }

    @Override
    public final int getType() {
        // Returns 0 while the sprite overlaps the view on both axes. Otherwise it returns 1 if its
        // lower edge is at or beyond scrollOffset + visibleRange, and -1 for any other exit.
        if (!(GameUtils.computeOffset(sprite, 2.0F, posX) < rangeX) || !(posX + sprite.getWidth() / 2.0F > 0) || !(posY + sprite.getHeight() / 2.0F > game.getScrollOffset()) || !(posY - sprite.getHeight() / 2.0F < game.getScrollOffset() + visibleRange)) {
            return posY - sprite.getHeight() / 2.0F >= game.getScrollOffset() + visibleRange ? 1 : -1;
        }

        return 0;
    }

    @Override
    public final void setBounds(RectF bounds) {
        bounds.left = GameUtils.computeOffset(sprite, 2.0F, posX);
        bounds.right = posX + sprite.getWidth() / 2.0F;
        bounds.top = posY + topExtent;
        bounds.bottom = posY - bottomExtent;
    }

    @Override
    public final float getSpeed() {
        return posX;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void draw(GL10 gl) {
        drawY = posY - game.getScrollOffset() - sprite.getHeight() / 2.0F;
        // The push/pop pair stops any matrix change made by drawAt from carrying into later draws.
        gl.glPushMatrix();
        sprite.drawAt(gl, posX, drawY, !onLeft);
        gl.glPopMatrix();
    }

    public final void launch(float targetY, boolean onLeft) {
        posY = targetY;
        frame = 0;
        this.onLeft = onLeft;
        sprite = frames[0];
        refreshPosition();
        game.sendEvent(GameConstants.bossFreezeSound);
    }
}
