/*
 * Builds a fixed-size pool whose threads all come from a WorkerThreadFactory given the daemon
 * flag.
 */
package app.coroutine.utils;

import app.chat.ChatUtils;
import app.work.WorkerThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorFactoryKt {
    public static final ExecutorService createThreadPool(boolean daemon) {
        WorkerThreadFactory workerThreadFactory = new WorkerThreadFactory(daemon);
        // The size is available processors minus one, clamped to 2..4: 8 processors give 4, 3 give
        // 2, and 1 gives max(2, 0) = 2.
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), workerThreadFactory);
        ChatUtils.checkNotNullExpressionValue(newFixedThreadPool, "newFixedThreadPool(\n    …)),\n        factory\n    )");
        return newFixedThreadPool;
    }
}
