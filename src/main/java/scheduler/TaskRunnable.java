/*
 * Worker loop that drains tasks from a TaskRunner. It takes the next task while holding the
 * runner's lock, then runs it after releasing the lock. The loop ends when nextTask returns null.
 * If a task throws, this same runnable is resubmitted to the runner's executor before the
 * exception propagates, so draining continues on another thread. Timing and the start, finish and
 * failure messages happen only when FINE logging is enabled.
 */
package scheduler;

import app.chat.ChatUtils;
import app.coroutine.utils.AvatarSetupKt;

import java.util.logging.Level;

public final class TaskRunnable implements Runnable {
    public final TaskRunner taskRunner;

    public TaskRunnable(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }

    @Override
    public final void run() {
        Task task;
        while (true) {
            TaskRunner taskRunner = this.taskRunner;
            synchronized (taskRunner) {
                task = taskRunner.nextTask();
            }
            if (task == null) {
                return;
            }
            TaskQueue taskQueue = task.queue;
            // A task returned by nextTask must already belong to a queue, or the run stops here.
            ChatUtils.requireNonNull(taskQueue);
            TaskRunner taskRunner2 = this.taskRunner;
            long startNanos = -1;
            // Checked once per task, so a level change mid-run cannot pair a start message with an
            // untimed finish.
            boolean isLoggable = TaskRunner.LOGGER.isLoggable(Level.FINE);
            if (isLoggable) {
                startNanos = System.nanoTime();
                AvatarSetupKt.logMessage(task, taskQueue, "starting");
            }
            try {
                TaskRunner.runTask(taskRunner2, task);
            } catch (Throwable e) {
                // The finally block still logs the failure with its duration even though the
                // rethrow skips the finished message below.
                try {
                    // Hand the loop to a new runnable before rethrowing.
                    taskRunner2.backend.executor.execute(this);
                    throw e;
                } finally {
                    if (isLoggable) {
                        AvatarSetupKt.logMessage(task, taskQueue, "failed a run in ".concat(AvatarSetupKt.formatDuration(System.nanoTime() - startNanos)));
                    }
                }
            }
            if (isLoggable) {
                AvatarSetupKt.logMessage(task, taskQueue, "finished run in ".concat(AvatarSetupKt.formatDuration(System.nanoTime() - startNanos)));
            }
        }
    }
}
