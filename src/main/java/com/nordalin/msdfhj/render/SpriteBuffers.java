/*
 * Gives each sprite subclass one static index buffer that draws a four-corner quad as two
 * triangles.
 */
package com.nordalin.msdfhj.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public abstract class SpriteBuffers {
	// two triangles forming a quad
	protected static final short indices[] = {
		0, 1, 3, 1, 2, 3
	};
	protected static final ByteBuffer indexBuffer;

	static {
		indexBuffer = com.google.android.gms.common.util.GameHelpers.directBuffer(12);
		// Native order must be set before asShortBuffer so GL reads the indices as written.
		indexBuffer.order(ByteOrder.nativeOrder());
		ShortBuffer shortbuffer = indexBuffer.asShortBuffer();
		shortbuffer.put(indices);
		shortbuffer.position(0);
	}
}
