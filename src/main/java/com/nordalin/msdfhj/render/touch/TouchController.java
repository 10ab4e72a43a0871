/*
 * Builds touch areas from sprite resources and tracks one press at a time across them. Areas are
 * taken from the pool when it holds any and are otherwise created, then set up with sprites from
 * the cache. A press records the hit area's id and index. Moves re-press or reset that area
 * depending on whether the touch is still inside. A release reports the id only if the touch ends
 * inside.
 */
package com.nordalin.msdfhj.render.touch;

import android.view.MotionEvent;

import com.qnqcyw.vvsksy.R;
import com.nordalin.game.SpriteCatalog;
import com.nordalin.msdfhj.render.Sprite;
import com.nordalin.msdfhj.render.SpriteCache;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public final class TouchController {
    private SpriteCatalog host;
    private LinkedList pool = new LinkedList();
    private SpriteCache factory;
    private int pressedIndex;
    private int pressedId;

    public TouchController(SpriteCatalog host, SpriteCache factory) {
        this.host = host;
        this.factory = factory;
        // -1 in both fields means no press is in progress.
        pressedIndex = -1;
        pressedId = -1;
    }

    private Sprite obtainFrame(int resId) {
        return factory.get(host, resId);
    }

    public static void drawAll(GL10 gl, TouchArea[] areas) {
        gl.glPushMatrix();
        for (TouchArea area : areas) {
            if (area != null) area.draw(gl);
        }
        gl.glPopMatrix();
    }

    private TouchArea obtainArea() {
        TouchArea area;
        if (pool.isEmpty()) {
            area = new TouchArea();
        } else {
            area = (TouchArea) pool.poll();
        }
        return area;
    }

    /**
     * Returns -2 for a null area or a miss, and otherwise the area's id. A single area counts as
     * index 0.
     */
    public final int pressArea(TouchArea area, MotionEvent event) {
        pressedIndex = -1;
        pressedId = -1;
        if (area == null) return -2;
        int hit = area.hitTest(event);
        if (hit == -1) return -2;
        pressedId = hit;
        pressedIndex = 0;
        area.press();
        return hit;
    }

    public final TouchArea createShareButton() {
        TouchArea area = obtainArea();
        Sprite frame1 = obtainFrame(11);
        Sprite frame2 = obtainFrame(11);
        // Places the button at the top-left of a 480 by 800 screen whose y grows upward. Both
        // frames come from resource 11, so pressing does not change its look.
        area.setup(0.0F, 800.0F - frame1.getHeight(), frame1, frame2, R.id.game_share, 480.0F, 800.0F);
        return area;
    }

    public final TouchArea createButton(float destX, float destY, int defaultFrameRes, int pressedFrameRes, int touchIdRes) {
        TouchArea area = obtainArea();
        Sprite frame1 = obtainFrame(defaultFrameRes);
        Sprite frame2 = obtainFrame(pressedFrameRes);
        // destX is the right edge, so destX 480 puts the button flush with the right side.
        area.setup(destX - frame1.getWidth(), destY, frame1, frame2, touchIdRes, 480.0F, 800.0F);
        return area;
    }

    public final TouchArea createSizedButton(float destX, float destY, int defaultFrameRes, int pressedFrameRes, int touchIdRes, float screenWidth, float screenHeight) {
        TouchArea area = obtainArea();
        Sprite frame1 = obtainFrame(defaultFrameRes);
        Sprite frame2 = obtainFrame(pressedFrameRes);
        area.setup(destX, destY, frame1, frame2, touchIdRes, screenWidth, screenHeight);
        return area;
    }

    /**
     * Only the first area that hits, in array order, is pressed. If none hits, both fields stay
     * -1.
     */
    public final void pressFirstHit(TouchArea[] areas, MotionEvent event) {
        pressedIndex = -1;
        pressedId = -1;
        int length = areas.length;
        for (int i = 0; i < length; i++) {
            TouchArea area = areas[i];
            if (area != null) {
                int hit = area.hitTest(event);
                if (hit != -1) {
                    pressedId = hit;
                    pressedIndex = i;
                    areas[i].press();
                    return;
                }
            }
        }
    }

    public final void updateArea(TouchArea area, MotionEvent event) {
        // Ignored unless a press is active. Moving out resets the frame, and moving back in
        // presses it again.
        if (pressedIndex == -1) return;
        int hit = area.hitTest(event);
        if (hit == -1) {
            area.reset();
        } else {
            area.press();
        }
    }

    /**
     * areas must be the array given to pressFirstHit, since pressedIndex indexes into it.
     */
    public final void updateSelected(TouchArea[] areas, MotionEvent event) {
        if (pressedIndex == -1) return;
        int hit = areas[pressedIndex].hitTest(event);
        if (hit == -1) {
            areas[pressedIndex].reset();
        } else {
            areas[pressedIndex].press();
        }
    }

    public final int releaseArea(TouchArea area, MotionEvent event) {
        // -2 means no press was active, and -1 means the touch ended outside. After a miss the
        // press stays recorded, so later moves still track it. A hit returns the id and clears the
        // press.
        if (pressedIndex == -1) return -2;
        area.reset();
        if (pressedIndex == -1) return -1;
        int hit = area.hitTest(event);
        int retval = pressedId;
        if (hit == pressedId) {
            pressedIndex = -1;
            pressedId = -1;
            return retval;
        }
        return -1;
    }

    /**
     * Same outcomes as releaseArea, for the area recorded by pressFirstHit.
     */
    public final int releaseSelected(TouchArea[] areas, MotionEvent event) {
        if (pressedIndex == -1) return -2;
        areas[pressedIndex].reset();
        if (pressedIndex == -1) return -1;
        int hit = areas[pressedIndex].hitTest(event);
        int retval = pressedId;
        if (hit == pressedId) {
            pressedIndex = -1;
            pressedId = -1;
            return retval;
        }
        return -1;
    }
}
