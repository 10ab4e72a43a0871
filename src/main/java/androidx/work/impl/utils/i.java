/*
 * Serializes tasks by queueing wrappers and handing at most one of them to the wrapped executor at
 * a time. Each wrapper hands over the next one when its task ends.
 */
package androidx.work.impl.utils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one at a time, in the order given, on the executor it wraps.
 */
public final class i implements Executor {
    private final ArrayDeque<Runnable> a = new ArrayDeque<>();
    private final Executor b;
    /**
     * The wrapper in flight, or null once the queue has drained; execute starts the chain only in
     * that case.
     */
    private Runnable c;

    public i(final Executor executor) {
        this.b = executor;
    }

    @Override
    public final synchronized void execute(final Runnable runnable) {
        this.a.add(() -> {
            try {
                runnable.run();
            } finally {
                // In finally, so a task that throws still passes the turn on.
                this.d();
            }
        });
        if (this.c == null) {
            this.d();
        }
    }

    private synchronized void d() {
        // poll gives null on an empty queue, which clears c so the next execute restarts the
        // chain.
        this.c = this.a.poll();
        if (this.c != null) {
            this.b.execute(this.c);
        }
    }
}
