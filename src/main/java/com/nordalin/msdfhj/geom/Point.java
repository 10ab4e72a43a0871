/*
 * Mutable two-dimensional position whose float x and y are public.
 */
package com.nordalin.msdfhj.geom;

public final class Point {
	public float x;
	public float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
