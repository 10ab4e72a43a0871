/*
 * Fixes the twenty tasks in a static table built once; the private constructor allows no others.
 * SoundManager picks two entries by level index and calls start. start switches on the sprite id
 * to arm the one engine part that counts that task, and passes amount where the task has one.
 * getResId and getSpriteId return the same id.
 */
package com.nordalin.game;

/**
 * One task of the task board: the id of its a_*.png sprite and the amount it asks for. entries
 * holds two per level, easy to hard: entries[2 * i] is level i's slot-0 task, entries[2 * i + 1]
 * its slot-1 task.
 */
public final class TextureLoader {

	// Amounts: 5 and 10 obstacles (a_desobs1/2) or shells (a_earnshell1/2); score targets
	// 2000, 4000 and 8000 (a_score1/2/3). The two tasks of a level never both use one of
	// PhaseController's phase, BonusStageController's step, Rain's mode or Tile's slot: each holds
	// the slot of one task only.
	public static final TextureLoader[] entries = {
			new TextureLoader(38, 2000), new TextureLoader(23, 5),   // a_score1, a_desobs1
			new TextureLoader(21, 0), new TextureLoader(25, 5),      // a_cavatarice, a_earnshell1
			new TextureLoader(22, 0), new TextureLoader(33, 0),      // a_cavatarstone, a_killplane
			new TextureLoader(29, 0), new TextureLoader(34, 0),      // a_killbody, a_killtank
			new TextureLoader(39, 4000), new TextureLoader(24, 10),  // a_score2, a_desobs2
			new TextureLoader(30, 0), new TextureLoader(35, 0),      // a_killbullet, a_notouch
			new TextureLoader(32, 0), new TextureLoader(26, 10),     // a_killhead, a_earnshell2
			new TextureLoader(28, 0), new TextureLoader(20, 0),      // a_killarm, a_cavatarfire
			new TextureLoader(37, 0), new TextureLoader(31, 0),      // a_pkillbody, a_killbylaser
			new TextureLoader(40, 8000), new TextureLoader(36, 0),   // a_score3, a_pkillarm
	};

	/**
	 * Also the key of the switch in start, so two entries with one id would arm the same counter.
	 */
	private final int resId;
	/**
	 * 0 where the engine part fixes its own target; only the score, obstacle and shell cases read
	 * it.
	 */
	private final int amount;

	private TextureLoader(int resId, int amount) {
		this.resId = resId;
		this.amount = amount;
	}

	public final int getResId() {
		return resId;
	}

	public final int getSpriteId() {
		return resId;
	}

	/** Sets this task up on the engine's part that reports it. */
	final void start(GameEngine engine) {
		// Example: entries[8] is id 39 with 4000, which reaches the default branch and calls
		// watchScore(4000) for slot 0 of level index 4.
		switch (resId) {
		case 21: // a_cavatarice: one waterman transformation
			engine.getBonusStage().beginDartCombo();
			break;
		case 22: // a_cavatarstone: two stoneman transformations in a row
			engine.getBonusStage().beginBirdCombo();
			break;
		case 20: // a_cavatarfire: six fireman transformations in a row
			engine.getBonusStage().beginMammalCombo();
			break;
		case 28: // a_killarm: the arm boss beaten on both sides
			engine.getEnemyWaveA().setBothSidesPending();
			break;
		case 36: // a_pkillarm: an arm boss side beaten on its first appearance
			engine.getEnemyWaveA().setSingleSidePending();
			break;
		case 29: // a_killbody: the body boss beaten
			engine.getEnemyWaveB().flagHit();
			break;
		case 37: // a_pkillbody: the body boss beaten within its first two appearances
			engine.getEnemyWaveB().flagKilled();
			break;
		case 32: // a_killhead: the head boss beaten
			engine.getEnemyWaveC().markBonus();
			break;
		case 31: // a_killbylaser: a jump through the head boss's laser
			engine.getEnemyWaveC().arm();
			break;
		case 30: // a_killbullet: 15 DartStar
			engine.getSolver().startPhaseZero();
			break;
		case 33: // a_killplane: 20 MammalStar
			engine.getSolver().startPhaseTwo();
			break;
		case 34: // a_killtank: 5 BirdStar
			engine.getSolver().startPhaseFour();
			break;
		case 23: // a_desobs1/2: balcony and bad guy notes
		case 24:
			// Both obstacle entries share this branch; only the amount, 5 or 10, differs.
			engine.getSolver().startPhaseOne(amount);
			break;
		case 25: // a_earnshell1/2: shells
		case 26:
			// Likewise the shell entries ask for 5 or 10.
			engine.getSolver().startPhaseThree(amount);
			break;
		case 35: // a_notouch: 900 points touching nothing but shells
			// Two parts are armed for this one task.
			engine.getTraps().watchNoTouch();
			engine.getSolver().enableShield();
			break;
		default: // a_score1/2/3: the score reaches the amount
			// In entries, only ids 38, 39 and 40 reach this branch; any id missing from the cases
			// above would land here too.
			engine.getTraps().watchScore(amount);
			break;
		}
	}
}
