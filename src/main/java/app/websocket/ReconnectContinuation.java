/*
 * Holds the suspended state of WebSocketManager.refreshToken and re-enters it when the coroutine
 * resumes.
 */
package app.websocket;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

public final class ReconnectContinuation extends ContinuationImpl {
    public WebSocketManager manager;
    public Object result;
    public int label;
    public final WebSocketManager manager2;

    public ReconnectContinuation(WebSocketManager webSocketManager, Continuation continuation) {
        super(continuation);
        manager2 = webSocketManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the top bit of label marks a resumption, so refreshToken continues from this
        // object instead of starting a new call.
        label |= Integer.MIN_VALUE;
        return WebSocketManager.refreshToken(manager2, this);
    }
}
