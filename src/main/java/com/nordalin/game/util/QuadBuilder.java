/*
 * Each call writes 48 bytes of vertex data and 32 bytes of uv data and leaves both positions just
 * after them, so quads can be appended back to back. The caller resets the positions before and
 * after.
 */
package com.nordalin.game.util;

import com.nordalin.msdfhj.geom.Marker;

import java.nio.ByteBuffer;

/**
 * Appends textured quads to native-order vertex and uv buffers at their current positions.
 */
public final class QuadBuilder {
    private QuadBuilder() {
    }

    /**
     * Appends the quad from (x, y) to (x + width, y + height) as four xyz vertices and four uv
     * pairs, corners in VertexUtils' order (top left, bottom left, bottom right, top right) for
     * the indices 0, 1, 3, 1, 2, 3. The texture is region.point big and its image region.distance
     * high, top row first, so the quad shows the image's pixels under it: u = x / point.x and
     * v = (distance - y) / point.y.
     */
    public static void addQuad(ByteBuffer vertices, ByteBuffer texCoords, Marker region, float x, float y, float width, float height) {
        // Example: texture 256 by 1024, distance 1000, quad at x 0 and y 100, 256 wide and 200
        // high. top is 300, u runs from 0 to 1, vTop is (1000 - 300) / 1024, about 0.684, and
        // vBottom is (1000 - 100) / 1024, about 0.879.
        float top = y + height;
        float right = x + width;
        // putFloat follows each buffer's byte order, so both buffers must already be native-order.
        // Each needs room for its writes, or it throws BufferOverflowException.
        vertices.putFloat(x).putFloat(top).putFloat(0.0F);
        vertices.putFloat(x).putFloat(y).putFloat(0.0F);
        vertices.putFloat(right).putFloat(y).putFloat(0.0F);
        vertices.putFloat(right).putFloat(top).putFloat(0.0F);
        float u0 = x / region.point.x;
        float u1 = right / region.point.x;
        float vTop = (region.distance - top) / region.point.y;
        float vBottom = (region.distance - y) / region.point.y;
        texCoords.putFloat(u0).putFloat(vTop);
        texCoords.putFloat(u0).putFloat(vBottom);
        texCoords.putFloat(u1).putFloat(vBottom);
        texCoords.putFloat(u1).putFloat(vTop);
    }
}
