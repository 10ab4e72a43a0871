package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stands in for Play services' availability check (GoogleApiAvailability). It looks the Play
 * services package up in the PackageManager, so on a phone without it the answer is 1 (missing).
 */
public class d {
    private static final d a = new d();

    public static d c() {
        return a;
    }

    /**
     * 0 when Play services is installed, enabled and at least minVersion; 1 when it is missing, 2
     * when it is older, 3 when it is disabled.
     */
    public int d(Context context, int minVersion) {
        // Checks no signature; Play services answers 9 (invalid) for a wrongly signed package.
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (info.getLongVersionCode() < minVersion) {
            return 2;
        }
        return info.applicationInfo != null && !info.applicationInfo.enabled ? 3 : 0;
    }
}
