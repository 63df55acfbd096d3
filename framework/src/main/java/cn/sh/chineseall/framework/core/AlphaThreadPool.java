/*
 * Shares one process-wide cached thread pool: getInstance returns the single instance, whose tasks
 * run on threads created on demand and reused when idle.
 */
package cn.sh.chineseall.framework.core;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AlphaThreadPool {
    private final ExecutorService executor = Executors.newCachedThreadPool(NamedDaemonThreadFactory.getInstance("CachedExecutorService"));

    private AlphaThreadPool() {
    }

    public static AlphaThreadPool getInstance() {
        return threadPool;
    }

    /**
     * The Future is dropped, so an exception thrown by the task stays inside it and never reaches
     * the caller.
     */
    public void submit(final Runnable task) {
        Objects.requireNonNull(task);
        executor.submit(task);
    }

    public <T> Future<T> submit(final Callable<T> task) {
        Objects.requireNonNull(task);
        return executor.submit(task);
    }

    private static final AlphaThreadPool threadPool = new AlphaThreadPool();
}
