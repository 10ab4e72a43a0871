/*
 * A screen button that draws one of two sprites at a fixed game-space position and tests touches
 * against a rectangle in surface pixels. setup must run first to store both frames and compute the
 * hit box. press and reset swap the drawn frame, and hitTest returns the area's id or -1.
 */
package com.nordalin.msdfhj.render.touch;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.nordalin.game.GameConstants;
import com.nordalin.msdfhj.render.Sprite;

import javax.microedition.khronos.opengles.GL10;

public final class TouchArea {
    private Sprite current;
    private Sprite defaultFrame;
    private Sprite pressedFrame;
    private float originX;
    private float originY;
    private int touchId;
    private float scaleX;
    private float scaleY;
    private RectF bounds;

    public final int hitTest(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Edges are exclusive, so a touch exactly on the border misses.
        if (x < bounds.right && x > bounds.left && y < bounds.bottom && y > bounds.top) {
            return touchId;
        }
        return -1;
    }

    public final void reset() {
        current = defaultFrame;
    }

    public final void setup(float originX, float originY, Sprite defaultFrame, Sprite pressedFrame, int touchId, float screenWidth, float screenHeight) {
        this.originX = originX;
        this.originY = originY;
        this.defaultFrame = defaultFrame;
        this.pressedFrame = pressedFrame;
        this.touchId = touchId;
        bounds = new RectF();
        // Scales game units to pixels and flips y, because GL y grows upward and touch y downward.
        // For example, originY 100 on an 800-high screen shown on 1600 pixels gives bottom (800 -
        // 100) * 2 = 1400.
        scaleX = GameConstants.surfaceWidth / screenWidth;
        scaleY = GameConstants.surfaceHeight / screenHeight;
        bounds.left = originX * scaleX;
        bounds.right = (originX + defaultFrame.getWidth()) * scaleX;
        bounds.bottom = (screenHeight - originY) * scaleY;
        bounds.top = ((screenHeight - originY) - defaultFrame.getHeight()) * scaleY;
        current = this.defaultFrame;
    }

    public final void draw(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(originX, originY, 0.0f);
        current.draw(gl);
        gl.glPopMatrix();
    }

    public final void press() {
        current = pressedFrame;
    }
}
