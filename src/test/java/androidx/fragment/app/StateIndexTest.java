package androidx.fragment.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StateIndexTest {

	@Test
	public void theValuesOneToNMapToTheIndexesZeroToNMinusOne() {
		int[] values = w0.c(6);
		assertEquals(6, values.length);
		for (int k = 0; k < values.length; k++) {
			assertEquals(k, w0.b(values[k]));
		}
	}
}
