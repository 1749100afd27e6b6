/*
 * Continuation for a suspended emit on the held FriendSyncCollector: on resume it saves the value
 * in result, sets the sign bit of label and calls that collector's emit with null and itself.
 */
package app.storage;

import app.flow4.FriendSyncCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StatusFlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FriendSyncCollector collector;

    public StatusFlowEmitContinuation(FriendSyncCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
