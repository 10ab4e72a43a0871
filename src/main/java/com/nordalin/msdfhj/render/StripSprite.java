/*
 * Draws a horizontal strip of up to ten quads, each cut from a slice of one atlas frame. The
 * frame's steps give the slice widths; the constructor turns them into running offsets and fills a
 * fixed index buffer for ten quads. setIndexes then picks which slices to lay side by side and
 * rewrites the coordinate and vertex buffers, and draw renders the first count quads.
 */
package com.nordalin.msdfhj.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class StripSprite extends SpriteBuffers {
	private int count;
	private int indexes[];
	private float offsets[];
	private float height;
	private FrameData frame;
	protected ByteBuffer texCoordBytes;
	protected ByteBuffer vertexBytes;
	protected ByteBuffer indexBytes;
	protected FloatBuffer texCoordFloats;
	protected FloatBuffer vertexFloats;
	protected ShortBuffer indexShorts;
	private float[] coordScratch;
	private float[] vertexScratch;

	public StripSprite(TextureAtlas atlas, int i) {
		texCoordBytes = null;
		vertexBytes = null;
		indexBytes = null;
		texCoordFloats = null;
		vertexFloats = null;
		indexShorts = null;
		coordScratch = new float[8];
		vertexScratch = new float[12];
		frame = atlas.getFrame(i);
		// running start offset of each step
		offsets = new float[frame.steps.length];
		// Needs at least one step. Example: steps {10, 20, 5} give offsets {0, 10, 30}.
		offsets[0] = 0.0F;
		for (int j = 1; j < frame.steps.length; j++) {
			offsets[j] = offsets[j - 1] + frame.steps[j - 1];
		}

		height = frame.frameHeight;
		// Sized for ten quads: 80 texture floats, 120 vertex floats and 60 shorts.
		texCoordBytes = com.google.android.gms.common.util.GameHelpers.directBuffer(320);
		vertexBytes = com.google.android.gms.common.util.GameHelpers.directBuffer(480);
		indexBytes = com.google.android.gms.common.util.GameHelpers.directBuffer(120);
		// vertexFloats writes into vertexBytes and texCoordFloats into texCoordBytes, the buffers
		// draw hands to GL.
		vertexFloats = com.google.android.gms.common.util.GameHelpers.floatBuffer(vertexBytes);
		texCoordFloats = com.google.android.gms.common.util.GameHelpers.floatBuffer(texCoordBytes);
		indexBytes.order(ByteOrder.nativeOrder());
		indexShorts = indexBytes.asShortBuffer();
		for (int quad = 0; quad < 10; quad++) {
			short quadIndices[] = new short[6];
			for (int n = 0; n < 6; n++) {
				// Quad q uses corners 4q to 4q+3, so quad 2 gets indices 8, 9, 11, 9, 10, 11.
				int base = quad * 4;
				short index = indices[n];
				quadIndices[n] = (short) (base + index);
			}

			indexShorts.put(quadIndices);
		}

		indexShorts.position(0);
	}

	public final void draw(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, frame.textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, count * 6, GL10.GL_UNSIGNED_SHORT, indexBytes);
	}

	/**
	 * i must not exceed 10, or the puts overflow the buffers. Example with the steps above and
	 * indexes {2, 0}: the first quad spans x 0 to 5 with texture 30 to 35, and the second spans x
	 * 5 to 15 with texture 0 to 10. The array is kept by reference.
	 */
	public final void setIndexes(int stepIndexes[], int i) {
		indexes = stepIndexes;
		count = i;
		texCoordFloats.position(0);
		vertexFloats.position(0);
		float x = 0.0F;
		for (int j = 0; j < count; j++) {
			int k = indexes[j];
			float step = frame.steps[k];
			float offset = offsets[k];
			VertexUtils.normalizeCoords(offset, offset + step, frame.frameHeight,
					frame.textureWidth, frame.textureHeight, coordScratch);
			texCoordFloats.put(coordScratch);
			float nextX = x + step;
			VertexUtils.fillVertexData(x, nextX, height, vertexScratch);
			vertexFloats.put(vertexScratch);
			x = nextX;
		}

		texCoordFloats.position(0);
		vertexFloats.position(0);
	}
}
