/*
 * Static helpers the renderer and menus call: direct native-order buffers for GL arrays, splitting
 * a number into digits from the right, and a getter and setter pair for each saved setting. Each
 * accessor opens the private settings file through prefs and reads one fixed key with a fixed
 * default. Every setter writes one key with apply, so the next getter sees the new value at once
 * while the disk write happens later.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The game's own helper: GL buffers, the digits of a number, and the settings saved across starts
 * (one preferences file, "settings").
 */
public final class GameHelpers {

	/**
	 * Looked up on every call rather than kept. The platform returns one shared instance per name
	 * within a process, so every getter sees what any setter wrote.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** A direct buffer of the given size in the platform's byte order, as GL reads it. */
	public static ByteBuffer directBuffer(int bytes) {
		// allocateDirect keeps the bytes outside the Java heap, where the GL pointer calls can
		// read them.
		ByteBuffer buffer = ByteBuffer.allocateDirect(bytes);
		// Without native order, floats would be written big-endian and misread on little-endian
		// devices.
		buffer.order(ByteOrder.nativeOrder());
		return buffer;
	}

	public static FloatBuffer floatBuffer(ByteBuffer bytes) {
		// The float view starts at the byte buffer's current position and takes its byte order at
		// this moment, so it belongs after directBuffer has set native order.
		return bytes.asFloatBuffer();
	}

	/**
	 * Writes the decimal digits of value into the tail of digits, the last digit in the last slot,
	 * and returns the slot of the first digit: 345 in ten slots fills 7, 8, 9 and returns 7; 0 gives
	 * one digit.
	 */
	public static int writeDigits(int[] digits, int value) {
		// Digits are filled from the right, and the do-while writes at least one, so 0 gives a
		// single 0 in the last slot. 1000 in ten slots writes 0 into slots 9, 8 and 7, then 1 into
		// slot 6, and returns 6. digits needs a slot for every digit, or the index drops below 0
		// and throws.
		int pos = digits.length;
		do {
			digits[--pos] = value % 10;
			value /= 10;
		} while (value > 0);
		return pos;
	}

	/** Best score. */
	public static long getBestScore(Context context) {
		// 0 until a score is first saved.
		return prefs(context).getLong("best_score", 0L);
	}

	public static void setBestScore(Context context, long score) {
		prefs(context).edit().putLong("best_score", score).apply();
	}

	/** Music and sounds on (the default). */
	public static boolean isMusicOn(Context context) {
		return prefs(context).getBoolean("music_on", true);
	}

	public static void setMusicOn(Context context, boolean on) {
		prefs(context).edit().putBoolean("music_on", on).apply();
	}

	/** The menu's task board is open. */
	public static boolean isBoardOpen(Context context) {
		return prefs(context).getBoolean("board_open", false);
	}

	public static void setBoardOpen(Context context, boolean open) {
		prefs(context).edit().putBoolean("board_open", open).apply();
	}

	/** The help screen has been shown once. */
	public static boolean isHelpSeen(Context context) {
		return prefs(context).getBoolean("help_seen", false);
	}

	public static void markHelpSeen(Context context) {
		prefs(context).edit().putBoolean("help_seen", true).apply();
	}

	/** The current level's first (slot 0) task is done. */
	public static boolean isTask1Done(Context context) {
		return prefs(context).getBoolean("task1_done", false);
	}

	public static void setTask1Done(Context context, boolean done) {
		prefs(context).edit().putBoolean("task1_done", done).apply();
	}

	/** The current level's second (slot 1) task is done. */
	public static boolean isTask2Done(Context context) {
		return prefs(context).getBoolean("task2_done", false);
	}

	public static void setTask2Done(Context context, boolean done) {
		prefs(context).edit().putBoolean("task2_done", done).apply();
	}

	/** Levels finished, 0 to 10; the engine's speed step. */
	public static int getLevel(Context context) {
		// 0 on first start; SoundManager treats 10 and above as every level done.
		return prefs(context).getInt("level", 0);
	}

	public static void setLevel(Context context, int level) {
		prefs(context).edit().putInt("level", level).apply();
	}

	/** The first start has been recorded. */
	public static boolean isFirstRunDone(Context context) {
		return prefs(context).getBoolean("first_run_done", false);
	}

	public static void markFirstRunDone(Context context) {
		prefs(context).edit().putBoolean("first_run_done", true).apply();
	}
}
