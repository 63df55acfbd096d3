/*
 * Checks that the shared thread pool runs both a Runnable and a Callable, and that its worker
 * threads are daemons whose names start with "CachedExecutorService".
 */
package cn.sh.chineseall.framework.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ThreadPoolTest {

    @Test
    void runsRunnablesAndCallablesOnNamedDaemonThreads() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        AlphaThreadPool.getInstance().submit(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        Future<Thread> future = AlphaThreadPool.getInstance().submit(Thread::currentThread);
        Thread thread = future.get(5, TimeUnit.SECONDS);
        assertTrue(thread.isDaemon());
        // The thread's name is passed as the failure message, so a mismatch shows the actual name.
        assertTrue(thread.getName().startsWith("CachedExecutorService"), thread.getName());
    }
}
