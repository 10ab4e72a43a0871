/*
 * Holds the two values a layer shares with its drawing code. length is set by a subclass and stays
 * 0 until then; setOffset stores offset for the subclass to apply.
 */
package com.nordalin.msdfhj.tile;

/**
 * A vertically scrolled background layer: length is its height in design units, offset how far
 * it is moved along y when drawn (negative as the view climbs).
 */
public abstract class TileLayer {
    protected float length;
    protected float offset;

    public final float getLength() {
        return length;
    }

    public final void setOffset(float offset) {
        this.offset = offset;
    }
}
