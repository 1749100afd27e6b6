/*
 * Routes each submitted Runnable to one of three targets chosen by kind: a single-thread executor,
 * the handler held by an AuditStatus, or a Handler on the main looper. The target is fixed at
 * construction, and execute casts it back according to kind.
 */
package app.cache.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import handlers.AuditStatus;
import threading.NewUserEvent;

/**
 * 按 kind 分派任务的 Executor：0 为单线程池，1 为 AuditStatus 持有的 Handler，2 为主线程 Handler
 */
public final class DispatchingExecutor implements Executor {
    public static volatile DispatchingExecutor instance;
    public final int kind;
    public final Object target;

    /** kind 为 2 时使用主线程 Handler，否则创建单线程池 */
    public DispatchingExecutor(int kind) {
        this.kind = kind;
        // Any kind other than 2 gets a single-thread executor whose thread factory is built from
        // this instance.
        if (kind != 2) {
            target = Executors.newSingleThreadExecutor(new NewUserEvent(this));
            return;
        }
        target = new Handler(Looper.getMainLooper());
    }

    public DispatchingExecutor(AuditStatus target) {
        kind = 1;
        this.target = target;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                ((ExecutorService) target).execute(command);
                return;
            case 1:
                ((AuditStatus) target).handler.post(command);
                return;
            // Covers kind 2 and any other value besides 0 and 1.
            default:
                ((Handler) target).post(command);
                return;
        }
    }
}
