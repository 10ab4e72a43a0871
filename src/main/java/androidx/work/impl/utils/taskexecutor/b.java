/*
 * Wraps c as an Executor whose execute forwards each runnable to c.d, which posts it to the main
 * thread.
 */
package androidx.work.impl.utils.taskexecutor;

import java.util.concurrent.Executor;

final class b implements Executor {
    final c m;
    b(final c taskExecutor) {
        this.m = taskExecutor;
    }
    
    @Override
    public final void execute(final Runnable runnable) {
        this.m.d(runnable);
    }
}
