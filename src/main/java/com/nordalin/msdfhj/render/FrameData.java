/*
 * Holds one frame set's dimensions, texture group, prefix index and name, plus a texture id and a
 * per-step width table that callers may set afterwards.
 */
package com.nordalin.msdfhj.render;

public final class FrameData {
    public int textureId;
    public float[] steps;
    public final int frameWidth;
    public final int prefixIndex;
    public final String name;
    public final int group;
    public final int frameHeight;
    public final int textureWidth;
    public final int textureHeight;

    /**
     * This constructor leaves steps null and textureId 0 until a caller assigns them.
     */
    public FrameData(int prefix, int textureGroup, int frameW, int frameH, int textureW, int textureH, String textureName) {
        prefixIndex = prefix;
        group = textureGroup;
        name = textureName;
        frameWidth = frameW;
        frameHeight = frameH;
        textureWidth = textureW;
        textureHeight = textureH;
    }

    public FrameData(String textureName, int frameW, int frameH, int x, int y) {
        this(1, 1, frameW, frameH, x, y, textureName);
        // Fixes prefix and group at 1 and splits the frame width into ten equal steps, so a width
        // of 100 gives ten steps of 10.0.
        steps = new float[10];
        for (int i = 0; i < 10; i++) {
            steps[i] = (frameW * 1.0f) / 10.0f;
        }
    }
}
