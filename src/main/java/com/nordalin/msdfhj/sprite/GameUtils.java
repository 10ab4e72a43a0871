/*
 * Holds stateless static helpers: a lookup from screen code to name, fresh copies of StateIndex
 * value arrays, a sprite-width offset, and iterators over single, fixed coroutine service
 * providers.
 */
package com.nordalin.msdfhj.sprite;

import androidx.fragment.app.StateIndex;

import com.nordalin.msdfhj.render.Sprite;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class GameUtils {

	/**
	 * Only codes 1 to 6 have names. Any other value reaches throw null, which throws a
	 * NullPointerException.
	 */
	public static String screenName(int screen) {
		switch (screen) {
		case 3:
			return "help";
		case 6:
			return "gamestop";
		case 5:
			return "gameover";
		case 4:
			return "loading";
		case 2:
			return "game";
		case 1:
			return "cover";
		}
		throw null;
	}

	public static int[] copyValues() {
		int[] source = StateIndex.values(7);
		int[] result = new int[7];
		// The result is always a new array of the requested length, filled from the start of the
		// source.
		System.arraycopy(source, 0, result, 0, result.length);
		return result;
	}

	public static float computeOffset(Sprite sprite, float divisor, float initialValue) {
		// With a divisor of 2 this centres the sprite on the value. For example, width 40 at 100
		// gives 80.
		return initialValue - (sprite.getWidth() / divisor);
	}

	public static int[] copySixValues() {
		int[] source = StateIndex.values(6);
		int[] result = new int[6];
		System.arraycopy(source, 0, result, 0, result.length);
		return result;
	}

	public static Iterator loadMainDispatchers() {
		try {
			// Any Throwable raised while building the provider is rethrown as
			// ServiceConfigurationError, the type ServiceLoader uses for provider failures.
			return Arrays.asList(new kotlinx.coroutines.internal.MainDispatcherFactory[] { new kotlinx.coroutines.android.AndroidDispatcherFactory() })
					.iterator();
		} catch (Throwable loadFailure) {
			throw new ServiceConfigurationError(loadFailure.getMessage(), loadFailure);
		}
	}

	public static void requireNull(kotlin.coroutines.CoroutineContext context) {
		if (context != null) {
			throw new ClassCastException();
		}
	}

	public static Iterator loadExceptionHandlers() {
		try {
			// Wraps creation failures in ServiceConfigurationError, in the same way as the
			// dispatcher iterator.
			return Arrays.asList(new kotlinx.coroutines.CoroutineExceptionHandler[] { new kotlinx.coroutines.android.AndroidExceptionPreHandler() })
					.iterator();
		} catch (Throwable loadFailure) {
			throw new ServiceConfigurationError(loadFailure.getMessage(), loadFailure);
		}
	}

}
