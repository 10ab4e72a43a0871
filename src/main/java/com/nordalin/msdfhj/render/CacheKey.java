/*
 * Map key that wraps one mutable int; equality and hash use only that int.
 */
package com.nordalin.msdfhj.render;

final class CacheKey {
	int key;

	public CacheKey(int key) {
		this.key = key;
	}

	public final boolean equals(Object obj) {
		return (obj instanceof CacheKey) && key == ((CacheKey) obj).key;
	}

	public final int hashCode() {
		return key;
	}
}
