/*
 * Serializes tasks over another Executor by queuing commands in tasks under its lock and
 * submitting drainRunnable to the underlying executor to run them. state records whether a drain
 * has just been submitted (RUNNING), is pending (WAITING), idle or shut down. sequence is read
 * before submission and checked after, so execute marks WAITING only if nothing changed it
 * meanwhile.
 */
package app.cache.task;

import work.DrinkingStatusContent;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import adapter.ConversationInsertAdapter;

/**
 * 装饰指定 {@link Executor}，使任务按顺序逐个执行。
 */
public final class SerialExecutor implements Executor {

    public final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    public final Executor executor;
    public int state;
    public long sequence;
    public final DrinkingStatusContent drainRunnable;

    static final int STATE_IDLE = 1;

    static final int STATE_RUNNING = 2;

    static final int STATE_WAITING = 3;

    static final int STATE_SHUTDOWN = 4;

    /** 创建执行器，使用给定的 executor 来实际运行任务 */
    public SerialExecutor(Executor executorToDecorate) {
        Objects.requireNonNull(executorToDecorate);
        this.executor = executorToDecorate;
        this.drainRunnable = new DrinkingStatusContent(this, 5);
        this.state = STATE_IDLE;
    }

    @Override
    public void execute(Runnable command) {
        Objects.requireNonNull(command);
        long localSequence;
        ConversationInsertAdapter stackRunnable = new ConversationInsertAdapter(1, this, command);
        synchronized (this.tasks) {
            // In these states no drain is submitted; the raw command just joins the queue for the
            // drain already pending.
            if (this.state == STATE_SHUTDOWN
                    || this.state == STATE_WAITING) {
                this.tasks.add(command);
                return;
            }
            // The wrapper, not the raw command, is queued here so it can be found and removed if
            // the submission below fails.
            this.tasks.add(stackRunnable);
            localSequence = this.sequence;
            this.state = STATE_RUNNING;
        }
        Throwable thrown = null;
        try {
            this.executor.execute(this.drainRunnable);
        } catch (RuntimeException e) {
            thrown = e;
        } catch (Error e) {
            thrown = e;
        }
        if (thrown != null) {
            // 提交失败时撤回刚入队的任务；被拒绝且未撤回时不抛出
            boolean alreadyDraining = false;
            synchronized (this.tasks) {
                // Removal is tried only while the state is still IDLE or RUNNING; a successful
                // removal sets alreadyDraining, which forces the failure to be rethrown.
                if ((this.state == STATE_IDLE
                        || this.state == STATE_RUNNING)
                        && this.tasks.removeLastOccurrence(stackRunnable)) {
                    alreadyDraining = true;
                }
                // Errors other than rejection are always rethrown; a rejection is swallowed only
                // when the wrapper could not be removed.
                if (!(thrown instanceof RejectedExecutionException) || alreadyDraining) {
                    throw rethrow(thrown);
                }
            }
            return;
        }
        if (this.state != STATE_RUNNING) {
            return;
        }
        synchronized (this.tasks) {
            // A matching sequence and a still-RUNNING state mean nothing advanced since enqueue,
            // so the executor moves to WAITING and later calls only enqueue.
            if (this.sequence == localSequence && this.state == STATE_RUNNING) {
                this.state = STATE_WAITING;
            }
        }
    }

    // 不经包装地重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
