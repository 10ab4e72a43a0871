/*
 * Holds ten quads in native GL buffers and draws them as indexed triangles shifted vertically by
 * offsetY. The constructor fills a fixed index list once. buildMesh rewrites vertex and texture
 * data from the heights array, optionally trimming each quad against a second mesh, and stores how
 * many indices to draw. draw needs a prior buildMesh call, since indexCount stays 0 until then.
 */
package com.nordalin.msdfhj.sprite;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.nordalin.msdfhj.geom.Marker;
import com.nordalin.msdfhj.render.FrameData;
import com.nordalin.game.util.QuadBuilder;

public final class StripMesh {
    /** Mesh of up to ten textured quads built into GL buffers. */
    private float[] heights;
    private float offsetY;
    /**
     * Taken from the region's distance; the mesh counts as visible while offsetY + minY is above
     * 0. For example, a distance of 40 with offsetY -50 gives -10, so the mesh is skipped.
     */
    private float minY;
    protected Marker region;
    protected ByteBuffer vertexBuffer;
    protected ByteBuffer texCoordBuffer;
    protected ByteBuffer indexBuffer;
    protected int indexCount;

    public StripMesh(float[] heights1, Marker r) {
        heights = heights1;
        indexCount = 0;
        minY = r.distance;
        indexBuffer = null;
        texCoordBuffer = null;
        vertexBuffer = null;
        region = r;
        // Sizes fit ten quads: 10 x 4 vertices x 3 floats x 4 bytes = 480, 10 x 4 x 2 floats x 4
        // bytes = 320, and 10 x 6 indices x 2 bytes = 240.
        vertexBuffer = com.google.android.gms.common.util.GameHelpers.directBuffer(480);
        texCoordBuffer = com.google.android.gms.common.util.GameHelpers.directBuffer(320);
        indexBuffer = com.google.android.gms.common.util.GameHelpers.directBuffer(240);
        short[] indices = new short[]{0, 1, 3, 1, 2, 3};
        // The byte order is set before asShortBuffer because the short view takes the order in
        // effect when it is created.
        indexBuffer.order(ByteOrder.nativeOrder());
        ShortBuffer buf = indexBuffer.asShortBuffer();
        // Each quad is two triangles over its four vertices, offset by 4 per quad; quad 2 gets 8,
        // 9, 11, 9, 10, 11.
        for (int i = 0, quad = 0; quad < 10; quad++) {
            for (int j = 0; j < 6; j++) {
                buf.put((short) (indices[j] + i));
            }
            i += 4;
            i = (short) i;
        }
        ((Buffer) buf).position(0);
        ((Buffer) indexBuffer).position(0);
    }
    /** Draws the mesh with the given frame's texture. */
    public final void draw(GL10 gl, FrameData frame) {
        if (!isVisible()) {
            return;
        }
        gl.glPushMatrix();
        gl.glTranslatef(0.0F, offsetY, 0.0F);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, frame.textureId);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        // Only indexCount indices are drawn, so quads skipped by buildMesh are left out.
        gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        gl.glPopMatrix();
    }
    /** Checks whether the mesh should be processed this frame. */
    public final boolean isVisible() {
        return offsetY + minY > 0.0F;
    }
    /** Rebuilds the quads; while the other mesh is visible, each quad starts above that mesh's matching quad. */
    public final void buildMesh(StripMesh derivedMesh) {
        int k = 0;
        ((Buffer) vertexBuffer).position(0);
        ((Buffer) texCoordBuffer).position(0);
        ((Buffer) indexBuffer).position(0);
        // Without a visible other mesh, all ten quads start at 0 and indexCount becomes 60.
        if (derivedMesh == null || !derivedMesh.isVisible()) {
            for (int j = 0; j < 80; j += 8) {
                QuadBuilder.addQuad(vertexBuffer, texCoordBuffer, region, heights[j], 0.0F, heights[j + 2] - heights[j], heights[j + 1]);
            }
            k = 60;
        } else {
            for (int i = 0; i < 80; i += 8) {
                float f = derivedMesh.heights[i + 5] + derivedMesh.offsetY;
                // For example, heights[i + 1] of 100 with the other mesh's entry 30 and offset -10
                // gives f = 20 and a quad from 20 spanning 80. An f above 100 skips the quad and
                // adds no indices, and a negative f is clamped to 0.
                if (f > heights[i + 1]) {
                    continue;
                }
                if (f < 0.0F) {
                    f = 0.0F;
                }
                QuadBuilder.addQuad(vertexBuffer, texCoordBuffer, region, heights[i], f, heights[i + 2] - heights[i], heights[i + 1] - f);
                k = (short) (k + 6);
            }
        }
        // Positions are reset afterwards so the GL pointer calls in draw read from the start of
        // each buffer.
        indexCount = k;
        ((Buffer) vertexBuffer).position(0);
        ((Buffer) texCoordBuffer).position(0);
        ((Buffer) indexBuffer).position(0);
    }
    /** Sets the vertical offset applied when drawing. */
    public final void setOffsetY(float f) {
        offsetY = f;
    }
}
