/*
 * Draws one quad that can show any of several atlas frames. The constructor builds one
 * texture-coordinate buffer per frame and a single vertex quad sized from the first frame, so
 * every frame is drawn at that size. setFrame picks the frame whose coordinates and texture the
 * next draw binds. drawAt centers the quad horizontally before drawing.
 */
package com.nordalin.msdfhj.render;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class FrameSprite extends SpriteBuffers {
	protected FrameData frames[];
	protected float width;
	protected float height;
	protected int currentFrame;
	protected ByteBuffer vertices;
	protected ByteBuffer texCoordBytes[];
	protected FloatBuffer texCoords[];
	protected FloatBuffer vertexFloats;

	/**
	 * frameIndexes must hold at least one index, because the quad size is read from frames[0];
	 * each 32-byte buffer holds 8 floats, two per corner.
	 */
	public FrameSprite(TextureAtlas atlas, int frameIndexes[]) {
		texCoordBytes = null;
		texCoords = null;
		frames = new FrameData[frameIndexes.length];
		for (int i = 0; i < frameIndexes.length; i++) {
			frames[i] = atlas.getFrame(frameIndexes[i]);
		}

		vertices = null;
		vertexFloats = null;
		texCoords = new FloatBuffer[frames.length];
		texCoordBytes = new ByteBuffer[frames.length];
		for (int k = 0; k < frames.length; k++) {
			FrameData data = frames[k];
			texCoordBytes[k] = com.google.android.gms.common.util.GameHelpers.directBuffer(32);
			texCoords[k] = com.google.android.gms.common.util.GameHelpers.floatBuffer(texCoordBytes[k]);
			float frameWidth = data.frameWidth;
			float frameHeight = data.frameHeight;
			float textureWidth = data.textureWidth;
			float textureHeight = data.textureHeight;
			float coords[] = new float[8];
			VertexUtils.normalizeCoords(0.0F, frameWidth, frameHeight, textureWidth, textureHeight, coords);
			texCoords[k].put(coords);
			texCoords[k].position(0);
		}

		vertices = com.google.android.gms.common.util.GameHelpers.directBuffer(48);
		vertexFloats = com.google.android.gms.common.util.GameHelpers.floatBuffer(vertices);
		width = frames[0].frameWidth;
		height = frames[0].frameHeight;
		float vertexWidth = frames[0].frameWidth;
		float vertexHeight = frames[0].frameHeight;
		float vertexCoords[] = new float[12];
		VertexUtils.fillVertexData(0.0F, vertexWidth, vertexHeight, vertexCoords);
		vertexFloats.put(vertexCoords);
		vertexFloats.position(0);
	}

	public final float getWidth() {
		return width;
	}

	public final float getHeight() {
		return height;
	}

	/**
	 * Wraps the index onto the frame list, so with 3 frames setFrame(7) selects frame 1. A
	 * negative i stays negative after %, so callers must pass i >= 0.
	 */
	public final void setFrame(int i) {
		currentFrame = i % frames.length;
	}

	public final void draw(GL10 gl) {
		FrameData data = frames[currentFrame];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, data.textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes[currentFrame]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}

	public final void drawAt(GL10 gl, float x, float y, boolean mirrored) {
		if (mirrored) {
			gl.glScalef(-1F, 1.0F, 1.0F);
			x = -x;
		}
		// Shifts left by half the width to center on x; x 100 with width 40 gives 80. When
		// mirrored, x is negated under the flipped scale, so the quad still spans 80 to 120,
		// reversed. The matrix is not restored.
		gl.glTranslatef(x - width / 2.0F, y, 0.0F);
		draw(gl);
	}
}
