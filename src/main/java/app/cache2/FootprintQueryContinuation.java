/*
 * Holds the state of a suspended ConversationUpdater.update call so that the call can be resumed.
 */
package app.cache2;

import app.cache2.ConversationUpdater;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FootprintQueryContinuation extends ContinuationImpl {
    public ConversationMessageDao dao;
    public List statusIds;
    public Object result;
    public int label;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the suspended call as being resumed
        this.label |= 0x80000000;
        // Resumption re-enters update with null arguments and passes this object as the
        // continuation that carries the stored result and label.
        return ConversationUpdater.update(null, null, this);
    }

    public FootprintQueryContinuation(Continuation continuation) {
        super(continuation);
    }
}
