/*
 * Checks the consent settings types: whether debug settings turn on depends on the device
 * fingerprint, and request parameters copy their builder's state.
 */
package com.google.android.ump;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ConsentRequestSettingsTest {

    @Test
    public void debugSettingsAreOnOnlyForEmulatorsAndRequestParametersCopyTheirBuilder() {
        final Application app = RuntimeEnvironment.getApplication();
        // Robolectric's default fingerprint is not treated as an emulator, so a() reads false.
        assertFalse(new a(app).a().a());
        ShadowBuild.setFingerprint("generic/sdk_gphone/emu:15");
        // A fingerprint starting with generic is treated as an emulator.
        assertTrue(new a(app).a().a());

        // As AdsManager builds them: the under-age flag cleared, no debug settings or id.
        final f builder = new f();
        builder.c();
        // The copy constructor takes the builder's state, so b() is false and both a() and d() are
        // null.
        final f params = new f(builder);
        assertFalse(params.b());
        assertNull(params.a());
        assertNull(params.d());
    }
}
