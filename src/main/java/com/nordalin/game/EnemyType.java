/*
 * Maps each star kind to its first atlas id and gives a Burst three frame lists built from it. For
 * Badguystar, firstId 46, attach passes 47, 48, 49 to grow, 49, 48, 47 to shrink and 46 for the
 * full star. Each call builds new arrays.
 */
package com.nordalin.game;

/**
 * The kind of star a Note reports. Each kind has its own star sprites in the atlas: the full star
 * at firstId, then three smaller ones; a Burst of that kind grows through them, shows the full
 * star and shrinks back.
 */
public enum EnemyType {
	Badguystar(46), Balconystar(51), Birdstar(57), Dartstar(146), Mammalstar(292), Shellstar(340);

	private final int firstId;

	EnemyType(int firstId) {
		this.firstId = firstId;
	}

	public final void attach(Burst burst) {
		burst.setFrames(new int[] { firstId + 1, firstId + 2, firstId + 3 },
				new int[] { firstId + 3, firstId + 2, firstId + 1 }, new int[] { firstId });
	}
}
