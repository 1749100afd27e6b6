/*
 * One-shot scheduled task whose completion is tracked by a CallbackFuture built from a
 * CompositeCallback over the handler and callable. cancel and isCancelled go to that future, while
 * get and isDone go to its delegate. run executes the callable and reports through whatever
 * ConversationRemover is stored in completer. Delay and ordering are derived from triggerTime
 * against the wall clock.
 */
package app.cache.task;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import callback.CompositeCallback;
import futures.CallbackFuture;
import futures.ConversationRemover;

/**
 * 基于 Handler 的 RunnableScheduledFuture 实现
 */
public final class HandlerScheduledFuture implements RunnableScheduledFuture<Object> {

    // 触发时间（毫秒时间戳）
    public final long triggerTime;
    public final Callable<?> callable;
    /**
     * Starts empty, so run does work only once a completer has been stored here.
     */
    public final AtomicReference<ConversationRemover> completer = new AtomicReference<>(null);
    public final CallbackFuture future;

    public HandlerScheduledFuture(Handler handler, long triggerTime, Callable<?> callable) {
        this.triggerTime = triggerTime;
        this.callable = callable;
        this.future = ViewModelComposeHelper.createFuture(new CompositeCallback(this, handler, callable, 4));
    }

    @Override // java.util.concurrent.Future
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override // java.util.concurrent.Future
    public Object get() throws InterruptedException, ExecutionException {
        return this.future.delegate.get();
    }

    @Override // java.util.concurrent.Future
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.delegate.get(timeout, unit);
    }

    @Override // java.util.concurrent.Delayed
    public long getDelay(TimeUnit unit) {
        // This becomes negative once triggerTime has passed; for example, a trigger 250 ms ago
        // gives -250 ms.
        long remaining = this.triggerTime - System.currentTimeMillis();
        return unit.convert(remaining, TimeUnit.MILLISECONDS);
    }

    @Override // java.util.concurrent.Future
    public boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public boolean isDone() {
        return this.future.delegate.isDone();
    }

    @Override // java.util.concurrent.ScheduledFuture
    public boolean isPeriodic() {
        return false;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Taking and clearing the completer in one atomic step means concurrent or repeated run
        // calls invoke the callable at most once per stored completer.
        ConversationRemover remover = this.completer.getAndSet(null);
        if (remover != null) {
            try {
                remover.complete(callable.call());
            } catch (Exception e) {
                // Any exception from the callable fails the completer instead of escaping run.
                remover.fail(e);
            }
        }
    }

    @Override // java.lang.Comparable
    public int compareTo(Delayed other) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The earlier trigger sorts first: remaining delays of 100 ms and 300 ms compare as
        // negative.
        return Long.compare(getDelay(unit), other.getDelay(unit));
    }
}
