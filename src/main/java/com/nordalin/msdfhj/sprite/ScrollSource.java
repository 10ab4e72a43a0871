/*
 * Supplies the scroll offsets that ParticleBurst adds to particle positions.
 */
package com.nordalin.msdfhj.sprite;

public interface ScrollSource {
	float getScrollY();

	float getScrollX();
}
