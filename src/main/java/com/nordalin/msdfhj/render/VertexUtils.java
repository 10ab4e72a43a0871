package com.nordalin.msdfhj.render;

/**
 * Slot tables map each output index to a source value; callers need arrays of at least 12 and 8
 * floats.
 */
public abstract class VertexUtils {
    private static final int[] layoutKinds;
    private static final int[] layoutOrder;
    public static int elementCount = 12;

    static {
        // Sized once from elementCount; changing that field later never resizes this table.
        int[] kinds = new int[elementCount];
        kinds[0] = 1;
        kinds[1] = 3;
        kinds[3] = 1;
        kinds[4] = 4;
        kinds[6] = 2;
        kinds[7] = 4;
        kinds[9] = 2;
        kinds[10] = 3;
        layoutKinds = kinds;
        int[] order = new int[8];
        order[0] = 1;
        order[1] = 3;
        order[2] = 1;
        order[3] = 4;
        order[4] = 2;
        order[5] = 4;
        order[6] = 2;
        order[7] = 3;
        layoutOrder = order;
    }

    // Fills out[0..7] with four coordinate pairs, divided by textureWidth and textureHeight.
    public static void normalizeCoords(float left, float right, float height, float textureWidth, float textureHeight, float[] out) {
        float ax = left / textureWidth;
        float ay = right / textureWidth;
        float az = 0.0f / textureHeight;
        float aw = height / textureHeight;

        // Pairs come out as (ax,0),(ax,aw),(ay,aw),(ay,0); left 64, right 128 and textureWidth 256
        // give ax 0.25 and ay 0.5.
        for (int i = 0; i < 8; i++) {
            switch (layoutOrder[i]) {
                case 1: out[i] = ax; break;
                case 2: out[i] = ay; break;
                case 3: out[i] = az; break;
                case 4: out[i] = aw; break;
            }
        }
    }

    // 12 floats: four x,y,z corners; x is left or right, y is height or 0, z is always 0.
    public static void fillVertexData(float left, float right, float height, float[] out) {
        for (int i = 0; i < 12; i++) {
            switch (layoutKinds[i]) {
                case 0: out[i] = 0.0f; break;
                case 1: out[i] = left; break;
                case 2: out[i] = right; break;
                case 3: out[i] = height; break;
                case 4: out[i] = 0.0f; break;
            }
        }
    }
}
