/*
 * Wraps a context and a buzz length. isEnabled and getMode read system state afresh on each call,
 * so changes in the device's settings take effect at once. play, and trigger which only calls it,
 * start one vibration of the fixed length.
 */
package com.nordalin.game;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;

/**
 * The runner's haptic feedback. As settings it follows the device: enabled while the system's
 * haptic-feedback setting is on, its mode the ringer mode (0 silent, 1 vibrate, 2 normal), which
 * the runner maps to a short, medium or long buzz; as a feedback it buzzes for its length.
 */
final class Feedback {
	private final Context context;
	private final long millis;

	Feedback(Context context, long millis) {
		this.context = context;
		this.millis = millis;
	}

	final boolean isEnabled() {
		// A missing setting reads as 0, so feedback then counts as off.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
	}

	final int getMode() {
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
	}

	final void play() {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Nothing happens when the service is absent or the device has no vibrator.
		if (vibrator != null && vibrator.hasVibrator()) {
			vibrator.vibrate(millis);
		}
	}

	final void trigger() {
		play();
	}
}
