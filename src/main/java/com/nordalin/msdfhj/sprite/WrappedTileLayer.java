/*
 * setWindow maps a window on the 2048-long strip onto the two tiles and records in activeSegments
 * which ones hold part of it: bit 1 for the left tile and bit 2 for the right. draw reads those
 * bits, so it reflects the most recent setWindow call.
 */
package com.nordalin.msdfhj.sprite;

import com.nordalin.msdfhj.render.FrameData;
import com.nordalin.msdfhj.tile.TileLayer;
import com.nordalin.msdfhj.tile.TileStrip;

import javax.microedition.khronos.opengles.GL10;

// Two 1024-high tiles stacked with a 5-unit overlap.
public final class WrappedTileLayer extends TileLayer {
    private int activeSegments;
    private TileStrip leftTile;
    private TileStrip rightTile;
    public WrappedTileLayer(TileStrip leftTile, TileStrip rightTile) {
        this.leftTile = leftTile;
        this.rightTile = rightTile;
        length = 2048.0f;
    }

    public final void setWindow(float windowStart, float faceWidth, float windowLength) {
        // A window starting at 1019 or later lies wholly on the right tile. For example, 1100
        // becomes a local start of 81.
        if (windowStart >= 1019.0f) {
            activeSegments = 2;
            rightTile.setWindow(windowStart - 1024.0f + 5.0f, faceWidth, windowLength);
        } else {
            activeSegments = 1;
            // A window that straddles the seam is split. Start 900 with length 800 gives the left
            // tile 124 units and the right tile 681 units from its start.
            if (windowStart + windowLength > 1019.0f) {
                activeSegments = 0x1 | 0x2;
                leftTile.setWindow(windowStart, faceWidth, 1024.0f - windowStart);
                rightTile.setWindow(0.0f, faceWidth, windowStart + windowLength - 1024.0f + 5.0f);
            } else {
                leftTile.setWindow(windowStart, faceWidth, windowLength);
            }
        }
    }

    public final void draw(GL10 gl, FrameData resA, FrameData resB) {
        gl.glPushMatrix();
        gl.glTranslatef(0.0f, 0.0f, 0.0f);
        gl.glTranslatef(0.0f, offset, 0.0f);
        if ((activeSegments & 0x2) > 0) {
            gl.glPushMatrix();
            // The right tile is raised by 1019, so its origin meets the left tile's 1019 mark.
            gl.glTranslatef(0.0f, 1019.0f, 0.0f);
            rightTile.draw(gl, resB);
            gl.glPopMatrix();
        }
        if ((activeSegments & 0x1) > 0) {
            leftTile.draw(gl, resA);
        }
        gl.glPopMatrix();
    }
}
