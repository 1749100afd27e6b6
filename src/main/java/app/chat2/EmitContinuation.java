/*
 * Continuation frame for EmittingCollector.emit. It stores the resumed value and label and, when
 * resumed, calls emit again with itself.
 */
package app.chat2;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;
import app.lambdas2.EmittingCollector;

public final class EmitContinuation extends ContinuationImpl {
    public final EmittingCollector collector;
    public int label;
    public Object result;

    public EmitContinuation(EmittingCollector emittingCollector, Continuation continuation) {
        super(continuation);
        this.collector = emittingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Per the Kotlin continuation convention, the sign bit on label marks this as a
        // resumption; the value argument passed along is null.
        return this.collector.emit(null, this);
    }
}
