/*
 * Holds the suspended progress of WebSocketManager.cleanExpiredMessages. On resumption,
 * invokeSuspend saves the delivered result, sets the sign bit of state, and calls
 * cleanExpiredMessages again with this same object so it can continue.
 */
package app.websocket;

import app.continuation.Continuation;

import app.coroutine.ContinuationImpl;

public final class SuspendStateMachine extends ContinuationImpl {
    public Object result;
    public int state;
    public final WebSocketManager client;


    public SuspendStateMachine(WebSocketManager webSocketManager, Continuation continuation) {
        super(continuation);
        client = webSocketManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return WebSocketManager.cleanExpiredMessages(client, this);
    }
}
