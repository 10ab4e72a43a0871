/*
 * Checks how an app set id is obtained without Play services. m reports a failure code, n serves
 * and keeps an id in the app_set_id_storage preferences, and n.b decides which service failures
 * fall back to that local id. The binder callback l completes a task from a parcelled status and
 * id. Preferences persist across calls within a test, so stored values set up the expiry cases.
 */
package com.google.android.gms.internal.appset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;

import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.g;
import com.google.android.gms.tasks.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSetIdTest {
    /**
     * These are the same preferences n writes, so the tests can read or seed the stored id.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences store = app.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);

    private static String id(g task) {
        // Unwraps a successful task's result to its id string.
        return ((com.google.android.gms.appset.b) task.i()).a();
    }

    private static int code(g task) {
        // Unwraps a failed task's exception to its status code.
        return ((com.google.android.gms.common.api.d) task.h()).b();
    }

    @Test
    public void appSetIdComesFromTheLocalStoreWithoutPlayServices() {
        // With the availability object from common.d.c(), m fails with code 17.
        assertEquals(17, code(new m(app, com.google.android.gms.common.d.c()).a()));

        g first = new n(app).a();
        assertTrue(first.l());
        assertEquals(store.getString("app_set_id", null), id(first));
        // A second manager reads the stored value, so the id stays the same across calls.
        assertEquals(id(first), id(new n(app).a()));
    }

    @Test
    public void expiredAppSetIdIsClearedButOneNeverUsedIsKept() {
        // A last-used time of 0 counts as expired, so n replaces the old id.
        store.edit().putString("app_set_id", "old").putLong("app_set_id_last_used_time", 0).commit();
        assertNotEquals("old", id(new n(app).a()));

        store.edit().putString("app_set_id", "kept").remove("app_set_id_last_used_time").commit();
        // With no last-used time stored, running the g cleanup keeps the id.
        new com.google.android.gms.internal.appset.g(i.d(app)).run();
        assertEquals("kept", store.getString("app_set_id", null));
    }

    @Test
    public void appSetIdFallsBackOnlyForUnavailableServiceCodes() {
        n manager = new n(app);
        // Codes 43000 and 15 become failures whose messages mention an internal error and a
        // timeout.
        assertTrue(n.b(manager, failed(43000)).h().getMessage().contains("internal error"));
        assertTrue(n.b(manager, failed(15)).h().getMessage().contains("timed out"));
        g other = failed(8);
        // Any other failure, such as 8, is passed through as the same task object.
        assertSame(other, n.b(manager, other));
        // 43002 falls back to the local store and succeeds.
        assertTrue(n.b(manager, failed(43002)).l());
    }

    private static g failed(int code) {
        return com.google.android.gms.tasks.j.b(new com.google.android.gms.common.api.d(new Status(null, code)));
    }

    @Test
    public void appSetIdCallbackCompletesTheTaskFromTheServiceReply() throws Exception {
        h ok = new h();
        // Code 1 carries a status and an optional zzc. A success status with an id completes the
        // task with that id.
        new l(ok).transact(1, reply(new Status(null, 0), new zzc("service-id", 2)), null, 0);
        assertEquals("service-id", id(ok.a()));

        h failed = new h();
        // A failing status with no id fails the task with that status code.
        new l(failed).transact(1, reply(new Status(null, 43001), null), null, 0);
        assertEquals(43001, code(failed.a()));
    }

    /**
     * The layout is the interface token, then a presence flag of 1 and the status, then a presence
     * flag for the id and, if present, the id itself.
     */
    private static Parcel reply(Status status, zzc info) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetIdCallback");
        data.writeInt(1);
        status.writeToParcel(data, 0);
        data.writeInt(info == null ? 0 : 1);
        if (info != null) {
            info.writeToParcel(data, 0);
        }
        return data;
    }
}
