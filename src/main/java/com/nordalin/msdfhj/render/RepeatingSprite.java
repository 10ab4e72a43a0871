/*
 * Draws one atlas frame on a quad that can be stretched along one axis while the texture repeats
 * across it. repeat starts at 1, which gives a plain frame-sized quad. setRepeat rebuilds the
 * coordinates and vertices for tiling along the height through updateTexCoords and updateVertices,
 * and setRepeatCount rebuilds them for tiling along the width. Each change allocates fresh direct
 * buffers, which draw then hands to GL.
 */
package com.nordalin.msdfhj.render;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Quad whose texture tiles repeat times. draw sets both wrap modes to GL_REPEAT.
 */
public final class RepeatingSprite extends SpriteBuffers {
	private FrameData frame;
	private float width;
	private float height;
	/**
	 * Shared by both tiling directions; it records only the count, not the axis.
	 */
	private int repeat;
	protected ByteBuffer texCoords;
	protected ByteBuffer vertices;
	protected FloatBuffer texCoordFloats;
	protected FloatBuffer vertexFloats;

	public RepeatingSprite(TextureAtlas atlas, int i) {
		texCoords = null;
		vertices = null;
		texCoordFloats = null;
		vertexFloats = null;
		frame = atlas.getFrame(i);
		repeat = 1;
		updateTexCoords();
		updateVertices();
	}

	public final float getWidth() {
		return width;
	}

	public final float getHeight() {
		return height;
	}

	/**
	 * Returns early when count equals the current repeat, so after setRepeatCount(3) a call to
	 * setRepeat(3) keeps the horizontal layout.
	 */
	public final void setRepeat(int count) {
		if (repeat == count) {
			return;
		} else {
			repeat = count;
			updateTexCoords();
			updateVertices();
			return;
		}
	}

	private void updateTexCoords() {
		texCoords = com.google.android.gms.common.util.GameHelpers.directBuffer(32);
		texCoordFloats = com.google.android.gms.common.util.GameHelpers.floatBuffer(texCoords);
		float texWidth = frame.frameWidth;
		int textureHeight = frame.textureHeight;
		float textureWidth = frame.textureWidth;
		float coords[] = new float[8];
		// The texture span is textureHeight times repeat. Example: textureHeight 64 with repeat 3
		// gives 192.
		VertexUtils.normalizeCoords(0.0F, texWidth, repeat * textureHeight, textureWidth, textureHeight, coords);
		texCoordFloats.put(coords);
		texCoordFloats.position(0);
	}

	private void updateVertices() {
		vertices = com.google.android.gms.common.util.GameHelpers.directBuffer(48);
		vertexFloats = com.google.android.gms.common.util.GameHelpers.floatBuffer(vertices);
		width = frame.frameWidth;
		height = frame.frameHeight;
		// Only the quad's height grows; the width and height fields keep the single-frame size, so
		// getHeight leaves out the repeat. Example: frameHeight 50 with repeat 3 makes a quad 150
		// high.
		float vertexHeight = height * repeat;
		float coords[] = new float[12];
		VertexUtils.fillVertexData(0.0F, width, vertexHeight, coords);
		vertexFloats.put(coords);
		vertexFloats.position(0);
	}

	public final void draw(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, frame.textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}

	/**
	 * Tiles along the width instead of the height, inlining the same steps as updateTexCoords and
	 * updateVertices with the axes swapped. Example: frameWidth 32 with repeat 4 gives a texture
	 * span and a quad width of 128.
	 */
	public final void setRepeatCount(int count) {
		if (repeat == count) {
			return;
		}
		repeat = count;
		texCoords = com.google.android.gms.common.util.GameHelpers.directBuffer(32);
		texCoordFloats = com.google.android.gms.common.util.GameHelpers.floatBuffer(texCoords);
		float texWidth = frame.frameWidth * repeat;
		float textureHeight = frame.textureHeight;
		float textureWidth = frame.textureWidth;
		float coords[] = new float[8];
		VertexUtils.normalizeCoords(0.0F, texWidth, textureHeight, textureWidth, textureHeight, coords);
		texCoordFloats.put(coords);
		texCoordFloats.position(0);
		vertices = com.google.android.gms.common.util.GameHelpers.directBuffer(48);
		vertexFloats = com.google.android.gms.common.util.GameHelpers.floatBuffer(vertices);
		width = frame.frameWidth;
		height = frame.frameHeight;
		float vertexWidth = width * repeat;
		float vertexCoords[] = new float[12];
		VertexUtils.fillVertexData(0.0F, vertexWidth, height, vertexCoords);
		vertexFloats.put(vertexCoords);
		vertexFloats.position(0);
	}
}
