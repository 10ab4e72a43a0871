/*
 * Checks the package wrapper in this package. c.a hands out one b per process, and b answers
 * permission, label, icon, package-info and instant-app questions from the shadow package manager.
 * The install helper registers fake packages before the wrapper is queried, so any package a test
 * asks about must be installed first.
 */
package com.google.android.gms.common.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class PackageWrapperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a package with the label "Other" and CAMERA both requested and granted. When
     * instant is true it also sets the instant-app private flag.
     */
    private PackageInfo install(String name, boolean instant) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = "Other";
        if (instant) {
            info.applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        }
        info.requestedPermissions = new String[] {Manifest.permission.CAMERA};
        // Flags line up by index with requestedPermissions, so CAMERA is the granted entry.
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(info);
        return info;
    }

    @Test
    public void packageWrapperAnswersFromThePackageManagerOnePerProcess() throws Exception {
        b wrapper = c.a(app);
        // Repeated calls return the same wrapper instance.
        assertSame(wrapper, c.a(app));
        install("com.example.other", false);
        Drawable icon = new ColorDrawable();
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.other", icon);

        assertEquals(PackageManager.PERMISSION_GRANTED, wrapper.b(Manifest.permission.CAMERA, "com.example.other"));
        assertEquals(PackageManager.PERMISSION_DENIED, wrapper.b(Manifest.permission.RECORD_AUDIO, "com.example.other"));
        // a() asks about the app's own permission. It reads denied until WRITE_EXTERNAL_STORAGE is
        // granted to the application and granted afterwards.
        assertEquals(PackageManager.PERMISSION_DENIED, wrapper.a());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(PackageManager.PERMISSION_GRANTED, wrapper.a());
        assertEquals("Other", wrapper.d("com.example.other").toString());
        // e returns the label and icon as one pair, with the label in a and the icon in b. An
        // unknown package makes it throw NameNotFoundException, as checked below.
        androidx.core.util.d labelAndIcon = wrapper.e("com.example.other");
        assertEquals("Other", labelAndIcon.a.toString());
        assertSame(icon, labelAndIcon.b);
        assertEquals("com.example.other", wrapper.f("com.example.other", 0).packageName);
        assertEquals("com.example.other", wrapper.c("com.example.other", 0).packageName);
        assertThrows(PackageManager.NameNotFoundException.class, () -> wrapper.e("com.example.missing"));
    }

    @Test
    public void packageWrapperAsksWhetherTheCallerIsAnInstantApp() {
        b wrapper = new b(app);
        // g() is false until the caller's own package is installed with the instant flag.
        assertFalse(wrapper.g());
        install(app.getPackageName(), true);
        assertTrue(wrapper.g());

        install("com.example.instant", true);
        // With the calling uid moved to one that has no package name, g() reads false. Once that
        // uid is named after an instant package, it reads true, so g() goes by the calling uid's
        // package.
        ShadowBinder.setCallingUid(Process.myUid() + 1);
        assertFalse(wrapper.g());
        shadowOf(app.getPackageManager()).setNameForUid(Process.myUid() + 1, "com.example.instant");
        assertTrue(wrapper.g());
    }
}
