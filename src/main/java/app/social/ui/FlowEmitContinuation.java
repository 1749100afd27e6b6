/*
 * Resumption frame for LambdaCollector.emit. On resume it stores the incoming result, sets the
 * sign bit of label and calls emit again with a null value and this frame.
 */
package app.social.ui;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;
import app.lambdas2.LambdaCollector;

public final class FlowEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final LambdaCollector collector;

    public FlowEmitContinuation(LambdaCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
