package com.nordalin.msdfhj.render;

public final class FrameData {
    public int currentIndex;
    public float[] steps;
    public final int frameWidth;
    public final int cols;
    public final String name;
    public final int rows;
    public final int frameHeight;
    public final int offsetX;
    public final int offsetY;

    public FrameData(int colCount, int rowCount, int frameW, int frameH, int x, int y, String textureName) {
        cols = colCount;
        rows = rowCount;
        name = textureName;
        frameWidth = frameW;
        frameHeight = frameH;
        offsetX = x;
        offsetY = y;
    }

    /**
     * Single-frame form: steps splits the width into ten equal slices, so 50 wide gives 5.0 each;
     * the other constructor leaves steps null.
     */
    public FrameData(String textureName, int frameW, int frameH, int x, int y) {
        this(1, 1, frameW, frameH, x, y, textureName);
        steps = new float[10];
        for (int i = 0; i < 10; i++) {
            steps[i] = (frameW * 1.0f) / 10.0f;
        }
    }
}
