/*
 * Mutable holder pairing a Point with a float distance, both public.
 */
package com.nordalin.msdfhj.geom;

public final class Marker {
	public Point point;
	public float distance;

	public Marker(Point point, float distance) {
		this.point = point;
		this.distance = distance;
	}
}
