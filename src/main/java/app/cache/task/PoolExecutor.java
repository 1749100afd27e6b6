/*
 * Executor with two modes fixed at construction. Mode 0 owns a two-thread pool and passes commands
 * straight through. Mode 1 wraps each command in a DrinkingStatusContent before handing it to the
 * supplied ExecutorService.
 */
package app.cache.task;

import work.DrinkingStatusContent;

import pool.PoolThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 包装 Executor：模式 0 使用默认的 2 线程固定线程池，模式 1 委托给传入的 ExecutorService 并包装任务。
 */
public final class PoolExecutor implements Executor {

    public final Executor delegate;
    public final int mode;

    /** 从已有的 ExecutorService 包装创建 */
    public PoolExecutor(ExecutorService delegate) {
        this.delegate = delegate; // mode 1
        this.mode = 1;
    }

    /** 创建默认的 2 线程固定线程池 */
    public PoolExecutor() {
        // Threads for the pool are created through PoolThreadFactory, given null here.
        ExecutorService facility = Executors.newFixedThreadPool(2, new PoolThreadFactory(null));
        this.delegate = facility; // mode 0
        this.mode = 0;
    }

    @Override
    public void execute(Runnable command) {
        if (this.mode == 0) {
            ((ExecutorService) delegate).execute(command);
        } else {
            delegate.execute(new DrinkingStatusContent(command, 18));
        }
    }

    public static volatile PoolExecutor instance;
}
