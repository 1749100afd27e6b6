/*
 * Holds the state of MessageDispatcher.dispatch, such as the message and its id, across
 * suspensions.
 */
package app.websocket;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {
    public Object lastResult;
    public WsMessage message;
    public String messageId;
    public Object result;
    public int label;
    public final MessageDispatcher owner;

    public SendContinuation(MessageDispatcher messageDispatcher, Continuation continuation) {
        super(continuation);
        owner = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label marks a resumption, so dispatch continues from the fields saved
        // here instead of starting over.
        label |= Integer.MIN_VALUE;
        return owner.dispatch(null, this);
    }
}
