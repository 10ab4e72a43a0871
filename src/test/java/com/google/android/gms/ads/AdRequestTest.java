/*
 * Checks three public-facing pieces of the ads package against Robolectric's application: a
 * request builder and the loader it feeds, an error type's printed and parcelled forms, and a
 * looper provider. Each test builds its objects fresh, so nothing is shared between them except
 * the Robolectric application.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.c3;
import com.google.android.gms.ads.internal.client.zze;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    @Test
    public void builtAdRequestReachesTheLoader() {
        final Application app = RuntimeEnvironment.getApplication();
        // Each call to c() takes a snapshot of the builder. The first request therefore keeps the
        // default r and an s of false, even after the builder is changed below.
        final e builder = new e();
        final f first = builder.c();
        assertEquals("B3EEABB8EE11C2BE770B684D95219ECB", first.a().r);
        builder.d("ABC");
        final Bundle extras = new Bundle();
        // Passing a bundle holding this key makes later requests report s as true. The bundle is
        // kept by identity, which the assertSame on q shows.
        extras.putBoolean("_emulatorLiveAds", true);
        builder.b(extras);
        final f request = builder.c();
        assertEquals("ABC", request.a().r);
        assertSame(extras, request.a().q);
        assertTrue(request.a().s);
        assertFalse(first.a().s);

        final List<c3> loaded = new ArrayList<>();
        // d pairs the application with a consumer, and a(request) hands that consumer one c3
        // carrying the request's a() and the application's package name.
        new d(app, loaded::add).a(request);
        assertSame(request.a(), loaded.get(0).request);
        assertEquals(app.getPackageName(), loaded.get(0).packageName);
        // A loader that fails is logged, not thrown.
        new d(app, r -> { throw new RemoteException(); }).a(request);
    }

    @Test
    public void adErrorPrintsItsWholeCauseChainAsJsonButParcelsOneLevel() throws Exception {
        // A three-deep chain: the outer code 3, the middle code 1 and the root code 2, built with
        // a three-argument constructor that has no cause.
        final a error = new a(3, "outer", "out", new a(1, "inner", "in", new a(2, "root", "rt")));
        final String text = error.toString();
        // The printed form is indented JSON, so the text starts with a newline and two spaces
        // before the first key.
        assertTrue(text.startsWith("{\n  \""));
        final JSONObject json = new JSONObject(text);
        assertEquals(3, json.getInt("Code"));
        assertEquals("out", json.getString("Domain"));
        final JSONObject root = json.getJSONObject("Cause").getJSONObject("Cause");
        assertEquals("root", root.getString("Message"));
        // Where a cause is absent, the JSON holds the string "null" rather than a JSON null.
        assertEquals("null", root.getString("Cause"));

        // e() keeps only the outer error and its direct cause; the root is dropped from the parcel
        // form.
        final zze parcel = error.e();
        assertEquals("outer", parcel.message);
        assertEquals("inner", parcel.cause.message);
        assertNull(parcel.cause.cause);
    }

    @Test
    public void looperProviderSharesOneStartedThreadBetweenItsUsers() {
        // The same simple name a is used here with a no-argument constructor, and the test treats
        // it as a provider of a looper.
        final a provider = new a();
        final Looper looper = provider.f();
        assertEquals("LooperProvider", looper.getThread().getName());
        assertTrue(looper.getThread().isAlive());
        // Repeated calls return the same looper, and d() gives a handler bound to it, so every
        // user shares one thread.
        assertSame(looper, provider.f());
        assertSame(looper, provider.d().getLooper());
        // Quitting stops the background thread so it does not outlive the test.
        looper.quit();
    }
}
