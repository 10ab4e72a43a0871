/*
 * Draws one atlas frame on a single quad of the frame's own size. The constructor fills the
 * texture-coordinate buffer and the vertex buffer once. draw binds the frame's texture and issues
 * the shared six-index triangle list, and drawAt centers the quad horizontally, optionally
 * mirrored.
 */
package com.nordalin.msdfhj.render;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class Sprite extends SpriteBuffers {
	private FrameData frame;
	private float width;
	private float height;
	protected ByteBuffer texCoords;
	protected ByteBuffer vertices;
	protected FloatBuffer texCoordFloats;
	protected FloatBuffer vertexFloats;
	/**
	 * Static scratch shared by every Sprite and used only by the constructor.
	 */
	private static final float[] scratch = new float[128];

	public Sprite(TextureAtlas atlas, int i) {
		texCoords = null;
		vertices = null;
		texCoordFloats = null;
		vertexFloats = null;
		frame = atlas.getFrame(i);
		vertices = com.google.android.gms.common.util.GameHelpers.directBuffer(48);
		vertexFloats = com.google.android.gms.common.util.GameHelpers.floatBuffer(vertices);
		texCoords = com.google.android.gms.common.util.GameHelpers.directBuffer(32);
		texCoordFloats = com.google.android.gms.common.util.GameHelpers.floatBuffer(texCoords);
		float frameWidth = frame.frameWidth;
		float frameHeight = frame.frameHeight;
		float textureWidth = frame.textureWidth;
		float textureHeight = frame.textureHeight;
		float coords[] = scratch;
		VertexUtils.normalizeCoords(0.0F, frameWidth, frameHeight, textureWidth, textureHeight, coords);
		texCoordFloats.position(0);
		texCoordFloats.put(coords, 0, 8);
		texCoordFloats.position(0);
		width = frame.frameWidth;
		height = frame.frameHeight;
		// This call overwrites the scratch array, so the texture coordinates must already have
		// been copied out above.
		VertexUtils.fillVertexData(0.0F, width, height, coords);
		vertexFloats.position(0);
		vertexFloats.put(coords, 0, VertexUtils.elementCount);
		vertexFloats.position(0);
	}

	public final float getWidth() {
		return width;
	}

	public final float getHeight() {
		return height;
	}

	public final void draw(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, frame.textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}

	/**
	 * Same placement as FrameSprite.drawAt: the quad is shifted to x minus half the width, and x
	 * is negated under the mirror scale so the quad keeps its span. The matrix is not restored.
	 */
	public final void drawAt(GL10 gl, float x, float y, boolean mirrored) {
		if (mirrored) {
			gl.glScalef(-1F, 1.0F, 1.0F);
			x = -x;
		}
		gl.glTranslatef(x - width / 2.0F, y, 0.0F);
		draw(gl);
	}
}
