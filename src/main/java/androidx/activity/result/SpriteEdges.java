/*
 * Both overloads return x plus the sprite's width over divisor. A divisor of 2 gives the right
 * edge of a sprite centred at x: width 64 at x 100 gives 132.
 */
package androidx.activity.result;

import com.nordalin.msdfhj.render.FrameSprite;
import com.nordalin.msdfhj.render.Sprite;

/**
 * The game's own helper under this name: the right edge of a sprite centred at x, the twin of
 * GameUtils.computeOffset, which gives the left edge.
 */
public abstract class SpriteEdges {

	public static float rightEdge(Sprite sprite, float divisor, float x) {
		return x + sprite.getWidth() / divisor;
	}

	public static float rightEdge(FrameSprite sprite, float divisor, float x) {
		return x + sprite.getWidth() / divisor;
	}
}
