/*
 * Public entry point. a asks the service-backed m and then continues with j(this), which sends the
 * finished task to b. b either returns the task unchanged, swaps in the local provider from i.d,
 * or replaces the failure with a fixed message.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

public final class n implements com.google.android.gms.appset.a {
    private final m a;
    private final com.google.android.gms.appset.a b;

    public n(Context context) {
        this.a = new m(context, com.google.android.gms.common.d.c());
        this.b = i.d(context);
    }

    public static com.google.android.gms.tasks.g b(n manager, com.google.android.gms.tasks.g task) {
        // Tasks for which l() or j() is true are returned unchanged, and so are failures whose
        // exception is not a d.
        if (!task.l()) {
            if (!task.j()) {
                Exception exception = task.h();
                int statusCode;
                if (exception instanceof com.google.android.gms.common.api.d) {
                    statusCode = ((com.google.android.gms.common.api.d) exception).b();
                    // Codes 43001, 43002, 43003 and 17 fall back to the second provider. For
                    // example, m's unavailable-service failure with 17 ends up asking i.d's
                    // provider.
                    if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                        // 43000 and 15 become plain exceptions with fixed messages. Any other code
                        // keeps the original failed task.
                        if (statusCode == 43000) {
                            task =
                                    com.google.android.gms.tasks.j.b(
                                            new Exception(
                                                    "Failed to get app set ID due to an internal error. Please try again later."));
                        } else if (statusCode == 15) {
                            task =
                                    com.google.android.gms.tasks.j.b(
                                            new Exception(
                                                    "The operation to get app set ID timed out. Please try again later."));
                        }
                    } else {
                        task = manager.b.a();
                    }
                }
            }
        }

        return task;
    }

    @Override
    public final com.google.android.gms.tasks.g a() {
        return this.a.a().g(new j(this));
    }
}
