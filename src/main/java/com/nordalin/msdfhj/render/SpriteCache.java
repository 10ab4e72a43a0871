/*
 * Caches one Sprite per frame index and creates it on first request while holding the object's
 * lock.
 */
package com.nordalin.msdfhj.render;

import com.nordalin.game.SpriteCatalog;

import java.util.HashMap;

public final class SpriteCache {
	private HashMap cache;
	/**
	 * Reused for lookups to avoid allocating. A fresh CacheKey is stored on a miss, because
	 * changing a key already stored would break the map.
	 */
	private final CacheKey lookupKey = new CacheKey(0);
	private Sprite current;

	public SpriteCache() {
		cache = new HashMap();
	}

	public final Sprite get(SpriteCatalog catalog, int i) {
		Sprite result;
		synchronized (this) {
			lookupKey.key = i;
			current = (Sprite) cache.get(lookupKey);
			if (current == null) {
				current = new Sprite(catalog, i);
				cache.put(new CacheKey(i), current);
			}
			result = current;
		}
		return result;
	}

}
