/*
 * indexOf and values are inverses: values(n)[k] is k + 1, so indexOf gives back k. n of 0 gives an
 * empty array.
 */
package androidx.fragment.app;

/**
 * The game's own helper: its states and screens are numbered 1 to n, and switches run on their
 * index 0 to n - 1.
 */
public final class StateIndex {

	public static int indexOf(int value) {
		return value - 1;
	}

	/** The values 1 to n. */
	public static int[] values(int n) {
		int[] values = new int[n];
		for (int k = 0; k < n; k++) {
			values[k] = k + 1;
		}
		return values;
	}
}
