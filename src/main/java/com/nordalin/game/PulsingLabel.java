/*
 * Draws a label followed by the level number as a digit strip, tinted by level type. After start,
 * the label disappears for 500 units of active time, then fades from white to red; when the fade
 * ends it plays the level-up sound, advances the HUD level, shows the level plus one and returns
 * to drawing steadily in the tint set by show.
 */
package com.nordalin.game;

import android.app.Activity;

import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.StripSprite;

import javax.microedition.khronos.opengles.GL10;

public final class PulsingLabel
{
    private float fade;
    private float blue;
    private float green;
    private float red;
    private int digitCount;
    private float fadeStep;
    private GameEngine game;
    private boolean fading;
    private float elapsed;
    private float x;
    private float y;
    private Sprite labelSprite;
    private StripSprite digitStrip;
    /**
     * Digit scratch buffer of 10 entries; after updateDigits its first digitCount entries are the
     * digits to draw.
     */
    private int touchIds[];

    public PulsingLabel(SpriteCatalog assets, Activity activity)
    {
        touchIds = new int[10];
        labelSprite = ((MainActivity)activity).getSpriteCache().get(assets, 381);
        digitStrip = new StripSprite(assets, 335);
        fading = false;
    }

    // Refreshes the number drawn after the label
    private void updateDigits(boolean advanced)
    {
        // The digits occupy touchIds from the returned start to the end, so they are moved to the
        // front and that length becomes digitCount for the strip.
        int value = (advanced ? 1 : 0) + GameProgress.level;
        int start = com.google.android.gms.common.util.GameHelpers.writeDigits(touchIds, value);
        System.arraycopy(touchIds, start, touchIds, 0, digitCount = touchIds.length - start);
        digitStrip.setIndexes(touchIds, digitCount);
    }

    public final void show(float x0, float y0, int leveltype)
    {
        // Clears any fade in progress, so calling show during a fade cancels it before the
        // level-up steps run.
        fading = false;
        fade = 1.0F;
        x = x0;
        y = y0;
        updateDigits(false);
        // Level type 0 uses a dark tint and types 1 and 2 use white; any other value keeps the
        // previous tint.
        switch(leveltype)
        {
        case 0:
            red = 0.03529412F;
            green = 0.1254902F;
            blue = 0.13333334F;
            return;

        case 1:
        case 2:
            red = 1.0F;
            green = 1.0F;
            blue = 1.0F;
            return;
        }
    }

    /**
     * Must run before a fading draw, because only here is the engine stored that draw uses for
     * timing and events.
     */
    public final void start(GameEngine engine)
    {
        game = engine;
        fading = true;
        elapsed = 0.0F;
        fade = 1.0F;
        fadeStep = 0.05F;
    }

    public final void draw(GL10 gl)
    {
        if(!fading)
        {
            gl.glPushMatrix();
            gl.glColor4f(red, green, blue, 1.0f);
            gl.glTranslatef(x, y, 0.0F);
            labelSprite.draw(gl);
            gl.glTranslatef(labelSprite.getWidth(), 0.0F, 0.0F);
            digitStrip.draw(gl);
            gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            gl.glPopMatrix();
            return;
        }
        elapsed += game.getActiveTime();
        // Nothing is drawn until more than 500 units of active time have passed since start.
        if(elapsed > 500F)
        {
            // Fade drops 0.05 per draw, so after about 20 draws it goes below 0; the level-up
            // steps then run once because fading is cleared.
            fade = fade - fadeStep;
            if(fade < 0.0F)
            {
                fade = 0.0F;
                fading = false;
                game.sendEvent(GameConstants.levelUpSound);
                game.getHud().advanceLevel();
                updateDigits(true);
            }
            gl.glPushMatrix();
            // Green and blue follow fade while red stays 1, so the label shifts from white to red.
            gl.glColor4f(1.0F, fade, fade, 1.0F);
            gl.glTranslatef(x, y, 0.0F);
            labelSprite.draw(gl);
            gl.glTranslatef(labelSprite.getWidth(), 0.0F, 0.0F);
            digitStrip.draw(gl);
            gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            gl.glPopMatrix();
        }
    }
}
