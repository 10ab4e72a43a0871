/*
 * Links saved progress and the running game through statics. apply loads the saved level and the
 * given ticks into them, attach arms the level's unfinished tasks on an engine, record ticks a
 * slot, and saveProgress or finishRun write the ticks back. Both writers go through saveTicks,
 * which refuses to write once the saved level differs from the statics.
 */
package com.nordalin.game;

import android.content.Context;

import com.google.android.gms.common.util.GameHelpers;

/**
 * The task board's state. There are ten levels of two tasks (TextureLoader.entries). A run's engine
 * parts report a task done with record(slot); the ticks are saved when a run is left or ends, and
 * at the end of a run with both ticked the next level is saved with fresh ticks. The statics keep
 * the old level until the next apply, so the game-over overlay shows it and then its level-up.
 */
public final class SoundManager {
	/** Levels finished, 0 to 10. */
	public static int level;
	/** The current level, 0 to 9. */
	public static int levelIndex;
	/** All ten levels finished. */
	public static boolean locked;
	/** Nothing of the board to show on the overlays. */
	public static boolean simpleMode;
	/** Both tasks were just done: the game-over overlay starts the level-up once. */
	public static boolean levelUpPending;
	/** The slot-0 task is done. */
	public static boolean slot0Done;
	/** The slot-1 task is done. */
	public static boolean slot1Done;

	private Context context;

	public SoundManager(Context context) {
		this.context = context;
		// Loads the saved ticks, so a new instance resumes where the last run left off.
		apply(GameHelpers.isTask1Done(context), GameHelpers.isTask2Done(context));
	}

	/** Reads the saved level and the given ticks. */
	public final void apply(boolean task1Done, boolean task2Done) {
		levelUpPending = false;
		level = GameHelpers.getLevel(context);
		// At 10 or more the board is locked and levelIndex is held at 9, so PulsingLabel shows 10.
		// Level 3 gives index 3 and shows 4.
		locked = level >= 10;
		simpleMode = locked;
		levelIndex = locked ? 9 : level;
		GameProgress.level = levelIndex + 1;
		slot0Done = task1Done;
		slot1Done = task2Done;
	}

	/** Sets the current level's tasks not yet done up on a new run's engine. */
	public final void attach(GameEngine engine) {
		if (locked) {
			return;
		}
		if (!slot0Done) {
			// Level index 2 arms entries 4 and 5; a slot already ticked is left unarmed, so it is
			// not asked for again.
			TextureLoader.entries[2 * levelIndex].start(engine);
		}
		if (!slot1Done) {
			TextureLoader.entries[2 * levelIndex + 1].start(engine);
		}
	}

	public final void record(int slot) {
		if (slot == 0) {
			// Any slot but 0 counts as slot 1.
			slot0Done = true;
		} else {
			slot1Done = true;
		}
	}

	public final TextureLoader[] getTasks() {
		// A new two-element array on each call, slot 0 first.
		return new TextureLoader[] { TextureLoader.entries[2 * levelIndex], TextureLoader.entries[2 * levelIndex + 1] };
	}

	/** Saves the ticks earned so far; the run is left or the app paused. */
	public static void saveProgress(Context context) {
		saveTicks(context);
	}

	/** At the end of a run: saves the ticks and, with both done, moves on to the next level. */
	public static void finishRun(Context context) {
		// saveTicks runs first and always, so the ticks are saved even without a level-up. With
		// both done at level 3, level 4 is saved with both ticks cleared while the statics keep 3.
		// A repeat call then finds saved level 4, not 3, and changes nothing.
		if (saveTicks(context) && slot0Done && slot1Done) {
			levelUpPending = true;
			GameHelpers.setLevel(context, level + 1);
			GameHelpers.setTask1Done(context, false);
			GameHelpers.setTask2Done(context, false);
		}
	}

	// Saves nothing once all levels are done, or once the saved level has moved past the statics'.
	private static boolean saveTicks(Context context) {
		// locked covers level 10 and above, where the table has no slots left to save.
		if (locked || level != GameHelpers.getLevel(context)) {
			return false;
		}
		GameHelpers.setTask1Done(context, slot0Done);
		GameHelpers.setTask2Done(context, slot1Done);
		return true;
	}
}
