/*
 * Runs under Robolectric, whose main looper is paused, so work posted to it waits until the test
 * idles the looper. The first test checks that c's a runs work on a pool thread and that c()
 * returns an executor whose tasks run on the main thread. The second checks that twenty tasks
 * given through a run strictly one after another, in submission order, on a four-thread pool.
 */
package androidx.work.impl.utils.taskexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    @Test
    public void taskExecutorRunsWorkInTheBackgroundAndPostsToTheMainLooper() throws Exception {
        // A single thread and a latch let the test wait for the task before checking which thread
        // ran it.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        c executor = new c(pool);
        Thread[] ran = new Thread[2];
        CountDownLatch done = new CountDownLatch(1);
        executor.a(() -> {
            ran[0] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), ran[0]);

        executor.c().execute(() -> ran[1] = Thread.currentThread());
        // Still null: the posted task waits in the paused main looper until idle runs it.
        assertEquals(null, ran[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ran[1]);
        pool.shutdown();
    }

    @Test
    public void taskExecutorRunsBackgroundWorkOneAtATimeInOrder() throws Exception {
        // Four threads would allow overlap, so seeing none shows the serial order comes from c.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        c executor = new c(pool);
        List<Integer> order = new ArrayList<>();
        AtomicInteger running = new AtomicInteger();
        AtomicInteger mostAtOnce = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(20);
        for (int n = 0; n < 20; n++) {
            int task = n;
            executor.a(() -> {
                // Records the most tasks seen running at once; yield gives another thread the
                // chance to overlap if it could.
                mostAtOnce.accumulateAndGet(running.incrementAndGet(), Math::max);
                Thread.yield();
                // A plain ArrayList written from pool threads; the mostAtOnce check shows these
                // writes never overlap.
                order.add(task);
                running.decrementAndGet();
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, mostAtOnce.get());
        assertEquals(IntStream.range(0, 20).boxed().collect(Collectors.toList()), order);
        pool.shutdown();
    }
}
