/*
 * A decoration note with no points, kind, sound or hitbox. spawn places it at world y startTime
 * and tiles its repeating sprite across the screen width, shifted left by a random amount, and
 * draw renders that strip while it is in view. update does nothing, so the strip moves only with
 * the scroll offset.
 */
package com.nordalin.msdfhj.sprite;

import android.graphics.RectF;

import com.nordalin.game.SpriteCatalog;
import com.nordalin.game.GameEngine;
import com.nordalin.game.GameConstants;
import com.nordalin.game.EnemyType;
import com.nordalin.game.Note;
import com.nordalin.msdfhj.render.RepeatingSprite;
import com.nordalin.msdfhj.sound.SoundSource;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class EmptySlot implements Note {
    private RepeatingSprite sprite;
    private long startTime;
    private float width;
    private int xOffset;
    private SpriteCatalog assets;
    private GameEngine game;

    public EmptySlot(SpriteCatalog assets, GameEngine game) {
        this.assets = assets;
        this.game = game;
        width = assets.getFrame(280).frameHeight;
        sprite = new RepeatingSprite(this.assets, 144);
    }

    @Override
    public final int getPoints() {
        return 0;
    }

    @Override
    public final EnemyType getKind() {
        return null;
    }

    @Override
    public final void update() {
    }

    @Override
    public final float getX() {
        return 0;
    }

    @Override
    public final float getY() {
        return startTime + width;
    }

    @Override
    public final int getType() {
        if (sprite == null) {
            return -1;
        } else {
            // y is how far the top of the scroll window has passed startTime. The method returns 1
            // when y + 14 is below 0 or y exceeds the screen height, and -1 in every other case,
            // so it never returns 0.
            long y = (long) (game.getScrollOffset() + GameConstants.screenHeight - startTime);
            return y + 3 * 5 - 1 < 0 || y > GameConstants.screenHeight ? 1 : -1;
        }
    }

    @Override
    public final SoundSource getSound() {
        return null;
    }

    @Override
    public final void setBounds(RectF bounds) {
        bounds.left = 0;
        bounds.right = 0;
        bounds.top = 0;
        bounds.bottom = 0;
    }

    @Override
    public final float getSpeed() {
        return 0;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void draw(GL10 gl) {
        if (game == null) {
            return;
        }

        float s = game.getScrollOffset() + GameConstants.screenHeight - startTime;
        long y = (long) s;
        if ((3 * 5 - 1) + y < 0 || y > GameConstants.screenHeight) {
            return;
        }

        // Reduces to startTime - scrollOffset - sprite height, so the strip's top sits at the
        // note's screen y.
        float drawY = (GameConstants.screenHeight - y) - sprite.getHeight();

        gl.glPushMatrix();
        gl.glTranslatef(GameConstants.leftMargin - 3 - xOffset, drawY, 0);
        sprite.draw(gl);
        gl.glPopMatrix();
    }

    public final void spawn(long startTime, Random random) {
        this.startTime = startTime;
        // Example: screen width 480 and sprite width 100 give 5 repeats (500 px). maxOffset is
        // then 500 - 400 = 100, so xOffset is drawn from 0 to 99. maxOffset must be positive or
        // nextInt throws IllegalArgumentException.
        int repeats = (int) (GameConstants.screenWidth / sprite.getWidth() + 1);
        int maxOffset = (int) (repeats * sprite.getWidth() - (GameConstants.screenWidth - 80));
        xOffset = random.nextInt(maxOffset);
        sprite.setRepeatCount(repeats);
    }
}
