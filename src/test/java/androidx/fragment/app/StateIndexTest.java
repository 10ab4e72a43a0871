/*
 * Checks for n = 6 that values returns six entries and that indexOf maps each one back to its
 * position, 0 to 5.
 */
package androidx.fragment.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StateIndexTest {

	@Test
	public void theValuesOneToNMapToTheIndexesZeroToNMinusOne() {
		int[] values = StateIndex.values(6);
		assertEquals(6, values.length);
		for (int k = 0; k < values.length; k++) {
			assertEquals(k, StateIndex.indexOf(values[k]));
		}
	}
}
