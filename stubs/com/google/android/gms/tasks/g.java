package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Play services' Task: the outcome of an asynchronous call, a result or an
 * exception, and the work waiting for it. Continuations run on the thread that completes it.
 */
public final class g {
    private final List<Runnable> a = new ArrayList<>();
    private boolean b;
    private Object c;
    private Exception d;

    g() {
    }

    final void a(Object result, Exception exception) {
        List<Runnable> waiting;
        synchronized (this) {
            if (this.b) {
                throw new IllegalStateException("Task is already complete");
            }
            this.b = true;
            this.c = result;
            this.d = exception;
            waiting = new ArrayList<>(this.a);
            this.a.clear();
        }
        for (Runnable runnable : waiting) {
            runnable.run();
        }
    }

    private void b(Runnable runnable) {
        synchronized (this) {
            if (!this.b) {
                this.a.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    /**
     * Once this task completes, runs continuation on it; the task returned completes as the task
     * the continuation returns does.
     */
    public g g(a continuation) {
        h next = new h();
        b(() -> {
            g then;
            try {
                // Runs on the completing thread; Play services' continueWithTask without an
                // executor runs it on the main thread.
                then = (g) continuation.r(this);
            } catch (Exception e) {
                next.b(e);
                return;
            }
            then.b(() -> next.a.a(then.c, then.d));
        });
        return next.a();
    }

    public synchronized Exception h() {
        return this.d;
    }

    /** The result; throws when the task is not complete or failed. */
    public synchronized Object i() {
        if (!this.b) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (this.d != null) {
            // A plain RuntimeException; Play services throws RuntimeExecutionException here.
            throw new RuntimeException(this.d);
        }
        return this.c;
    }

    /** Nothing cancels a stand-in task: it has no cancellation token. */
    public boolean j() {
        return false;
    }

    public synchronized boolean l() {
        return this.b && this.d == null;
    }
}
