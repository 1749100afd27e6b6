/*
 * Retry bookkeeping for the given action: a fixed 100 ms base delay, an attempt count starting at
 * -1, and the last attempt time.
 */
package app.cache;

import actions.BackoffAction;

import kotlin.jvm.functions.Function2;

public final class BackoffState {

    public final long baseDelayMillis;
    public int attempts;
    public long lastAttemptMillis;
    public final Function2 scope;

    public BackoffState(BackoffAction scope) {
        this.scope = scope;
        this.baseDelayMillis = 100L;
        this.attempts = -1;
    }
}
