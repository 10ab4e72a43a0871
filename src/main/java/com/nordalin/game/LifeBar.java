/*
 * Runs in a cycle. addEntry scores and queues bursts, start arms the bar, and each draw shows the
 * bursts still rising and marks the bar complete once none drew. draw itself calls refill when the
 * engine no longer reports the bonus given. Bursts keep their order in the list, so their delays
 * follow the order of entry.
 */
package com.nordalin.game;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The new-record moment's tally. Each note on screen when the record falls is handed over as an
 * entry: its points go to the score and it becomes a burst of its kind's stars rising off the
 * top. The bar is complete once every burst has risen, and fills again once the record line has
 * left the view, so spawning, which pauses while it is complete, goes on.
 */
public final class LifeBar {
	private final SpriteCatalog catalog;
	private final GameEngine game;
	private final ArrayList<Burst> bursts = new ArrayList<Burst>();
	private boolean started;
	private boolean complete;

	public LifeBar(SpriteCatalog catalog, GameEngine game) {
		this.catalog = catalog;
		this.game = game;
	}

	/**
	 * y is the note's centre on screen. Bursts set off 100 ms apart and rise 0.5 units per ms for
	 * 1.6 s; a note without a kind only scores.
	 */
	public final void addEntry(EnemyType kind, float x, long y, int points) {
		game.addScore(points);
		if (kind != null) {
			Burst burst = new Burst(catalog, game);
			// The delay grows with the list: the third burst (list size 2) waits 200 ms before
			// rising.
			burst.start(x, y, bursts.size() * 100.0F, 1600.0F, 0.0F, 0.5F, kind);
			bursts.add(burst);
		}
	}

	public final void start() {
		started = true;
		// With no bursts the bar completes at once, so a record with no notes of a kind holds
		// nothing up.
		complete = bursts.isEmpty();
	}

	public final boolean isActive() {
		return started && !complete;
	}

	public final boolean isComplete() {
		return complete;
	}

	public final void refill() {
		bursts.clear();
		started = false;
		complete = false;
	}

	public final void draw(GL10 gl) {
		// Reset only after completion, once the engine reports the bonus no longer given; a bar
		// still rising is never cleared here.
		if (complete && !game.isBonusGiven()) {
			refill();
		}
		if (!isActive()) {
			return;
		}
		boolean rising = false;
		for (int i = 0; i < bursts.size(); i++) {
			Burst burst = bursts.get(i);
			if (!burst.consumeFinished()) {
				burst.draw(gl);
				rising = true;
			}
		}
		// Complete once a whole frame passes in which no burst drew.
		complete = !rising;
	}
}
