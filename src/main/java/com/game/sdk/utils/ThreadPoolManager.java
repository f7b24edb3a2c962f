/*
 * A lazily made, synchronized singleton around a cached thread pool: each added task runs on an
 * idle pooled thread or a new one, with no bound on thread count and no ordering between tasks.
 */
package com.game.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static ThreadPoolManager threadPoolManager = null;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadPoolManager getInstance() {
        if (threadPoolManager == null) {
            threadPoolManager = new ThreadPoolManager();
        }
        return threadPoolManager;
    }

    public void addTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
