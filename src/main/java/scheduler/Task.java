/*
 * Base for a named unit of work that TaskRunnable runs. Subclasses supply computeDelayNanos, and
 * toString reports only the name.
 */
package scheduler;

import app.chat.ChatUtils;

public abstract class Task {
    public TaskQueue queue;
    public final boolean isLongRunning;
    public final String name;
    public long scheduledTime;

    public Task(String name, boolean isLongRunning) {
        ChatUtils.checkParameterNotNull(name, "name");
        this.name = name;
        this.isLongRunning = isLongRunning;
        // Starts at -1 before any time is assigned.
        this.scheduledTime = -1L;
    }

    public abstract long computeDelayNanos();

    public final String toString() {
        return this.name;
    }
}
