package com.google.android.gms.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndDigitsTest {

	@Test
	public void writesADigitPerSlotIntoTheTailAndReturnsTheFirstSlot() {
		int[] digits = new int[10];
		assertEquals(7, c.a(digits, 345));
		assertArrayEquals(new int[] { 3, 4, 5 }, Arrays.copyOfRange(digits, 7, 10));
		assertEquals(9, c.a(digits, 0));
		assertEquals(0, digits[9]);
	}

	@Test
	public void settingsStartAtTheirDefaultsAndKeepWhatIsSaved() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(c.i(app));
		assertFalse(c.t(app) || c.v(app) || c.p(app) || c.s(app) || c.u(app));
		assertEquals(0L, c.b(app));
		assertEquals(0, c.l(app));

		c.g(app, 5000000000L);
		c.j(app, false);
		c.o(app, true);
		c.z(app);
		c.q(app, true);
		c.m(app, 3);
		c.y(app);
		assertEquals(5000000000L, c.b(app));
		assertFalse(c.i(app) || c.s(app));
		assertTrue(c.t(app) && c.v(app) && c.p(app) && c.u(app));
		assertEquals(3, c.l(app));
	}
}
