/*
 * Wraps one Context and forwards package and permission queries to its PackageManager, keeping no
 * state beyond that context. Lookups by package name throw NameNotFoundException for unknown
 * packages. g decides whether the binder caller is an instant app and treats calls from this same
 * process separately.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;

import androidx.core.util.d;

public final class b {
    protected final Context context;

    public b(Context context) { this.context = context; }

    /**
     * checkCallingOrSelfPermission checks the binder caller during an incoming call and this
     * process otherwise, and returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public final int a() {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public final int b(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    public final ApplicationInfo c(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final CharSequence d(String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager()
                .getApplicationLabel(
                        context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public final d e(String packageName) throws PackageManager.NameNotFoundException {
        // One getApplicationInfo lookup with flags 0 feeds both the label and the icon, so the
        // package is resolved once and both values come back together in d.
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        CharSequence label = context.getPackageManager().getApplicationLabel(applicationInfo);
        Drawable icon = context.getPackageManager().getApplicationIcon(applicationInfo);
        return new d(label, icon);
    }

    public final PackageInfo f(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public final boolean g() {
        int callingUid = Binder.getCallingUid();
        // A call from this same process is answered by a.F with the context instead of by a
        // package lookup.
        if (callingUid == android.os.Process.myUid()) {
            return a.F(context);
        }
        String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        // getNameForUid returns null for an unknown uid, and in that case the result is false.
        if (nameForUid != null) {
            return context.getPackageManager().isInstantApp(nameForUid);
        }
        return false;
    }
}
