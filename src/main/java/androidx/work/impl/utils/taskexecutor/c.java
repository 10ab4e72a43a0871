/*
 * Holds two executors. One is a main-thread Executor, backed by a Handler on the main looper. The
 * other is the given ExecutorService wrapped in i. Runnables passed to a, or to the executor
 * returned by b, go to i. Runnables passed to d, or to the Executor returned by c, are posted to
 * the main thread.
 */
package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.i;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class c implements a
{
    private final Executor c;
    private final Handler b;
    private final i a;
    
    public c(final ExecutorService executor) {
        this.b = new Handler(Looper.getMainLooper());
        this.c = new b(this);
        this.a = new i(executor);
    }
    
    public final void a(final Runnable runnable) {
        this.a.execute(runnable);
    }
    
    public final i b() {
        return this.a;
    }
    
    public final Executor c() {
        return this.c;
    }
    
    // Posts the runnable to the main thread
    public final void d(final Runnable runnable) {
        this.b.post(runnable);
    }
}
