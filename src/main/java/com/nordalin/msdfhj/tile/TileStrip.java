/*
 * setWindow builds the strip's quad into its own direct buffers, and draw renders it through one
 * index buffer shared by all strips, translated by the layer's offset. setWindow must run before
 * draw, since the buffers hold only zeros until then, and again whenever the window moves.
 */
package com.nordalin.msdfhj.tile;

import com.nordalin.game.GameConstants;
import com.nordalin.game.util.QuadBuilder;
import com.nordalin.msdfhj.geom.Marker;
import com.nordalin.msdfhj.render.FrameData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * One tall background texture, drawn as a single quad over the window set by setWindow. The
 * window is given in the strip's own units, y up from its bottom edge, so a layer that moves the
 * strip by -start shows the window at the bottom of the screen.
 */
public final class TileStrip extends TileLayer {
    /**
     * Shared by all strips: six shorts in 12 bytes, two triangles over the corners 0-1-3 and
     * 1-2-3.
     */
    private static final ByteBuffer indexBuffer;
    private final Marker region;
    private final ByteBuffer vertices;
    private final ByteBuffer texCoords;

    static {
        indexBuffer = com.google.android.gms.common.util.GameHelpers.directBuffer(12);
        indexBuffer.order(ByteOrder.nativeOrder());
        // The short view writes without moving the byte buffer's own position, so GL still reads
        // from index 0.
        indexBuffer.asShortBuffer().put(new short[] {0, 1, 3, 1, 2, 3});
    }

    /** region.point is the texture size and region.distance the strip's length. */
    public TileStrip(Marker region) {
        this.region = region;
        length = region.distance;
        // 48 bytes hold four vertices of three floats each; 32 bytes hold four uv pairs.
        vertices = com.google.android.gms.common.util.GameHelpers.directBuffer(48);
        texCoords = com.google.android.gms.common.util.GameHelpers.directBuffer(32);
    }

    /**
     * Shows the part of the strip from start to start + windowLength, faceWidth wide and centred
     * on the screen, with the texture's matching columns and rows.
     */
    public final void setWindow(float start, float faceWidth, float windowLength) {
        // Rewound first so addQuad overwrites the old quad instead of running past the end.
        vertices.position(0);
        texCoords.position(0);
        // x centres the face: a face 200 narrower than the screen starts 100 in.
        QuadBuilder.addQuad(vertices, texCoords, region, (GameConstants.screenWidth - faceWidth) / 2.0F,
                start, faceWidth, windowLength);
        // Rewound again because addQuad leaves the positions at the end, where GL would find
        // nothing to read.
        vertices.position(0);
        texCoords.position(0);
    }

    public final void draw(GL10 gl, FrameData frame) {
        // Push and pop keep the offset from moving anything drawn later.
        gl.glPushMatrix();
        gl.glTranslatef(0.0F, offset, 0.0F);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, frame.textureId);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
        gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        gl.glPopMatrix();
    }
}
