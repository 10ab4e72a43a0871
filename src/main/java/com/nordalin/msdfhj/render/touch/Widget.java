/*
 * Contract for an element that updates and draws, where setBounds is optional and ignored by
 * default.
 */
package com.nordalin.msdfhj.render.touch;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

public interface Widget {
    default void setBounds(RectF boundingBox) {
    }

    void update();
    void draw(GL10 gl);
}
