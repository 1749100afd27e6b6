/*
 * Holds the state of WebSocketManager.persistMessage, including the message, across suspensions
 * and re-enters it on resume.
 */
package app.websocket;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public WsMessage message;
    public Object result;
    public int label;
    public final WebSocketManager manager;

    public RetryContinuation(WebSocketManager webSocketManager, Continuation continuation) {
        super(continuation);
        manager = webSocketManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label marks a resumption, so persistMessage continues from this object
        // rather than starting over.
        label |= Integer.MIN_VALUE;
        return WebSocketManager.persistMessage(manager, null, this);
    }
}
