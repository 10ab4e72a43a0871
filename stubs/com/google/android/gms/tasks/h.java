package com.google.android.gms.tasks;

/**
 * Stands in for Play services' TaskCompletionSource: the side that completes a task.
 */
public class h {
    final g a = new g();

    public final g a() {
        return this.a;
    }

    public final void b(Exception exception) {
        this.a.a(null, exception);
    }

    public final void c(Object result) {
        this.a.a(result, null);
    }
}
