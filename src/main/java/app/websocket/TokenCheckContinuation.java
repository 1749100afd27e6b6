/*
 * Holds the state of WebSocketManager.deletePersistedMessage across suspensions and re-enters it
 * when resumed.
 */
package app.websocket;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

public final class TokenCheckContinuation extends ContinuationImpl {
    public String lastId;
    public Object lastResult;
    public int label;
    public final WebSocketManager manager;

    public TokenCheckContinuation(WebSocketManager webSocketManager, Continuation continuation) {
        super(continuation);
        manager = webSocketManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        lastResult = obj;
        // The top bit of label marks a resumption, so deletePersistedMessage picks up this object
        // rather than beginning again.
        label |= Integer.MIN_VALUE;
        return WebSocketManager.deletePersistedMessage(manager, null, this);
    }
}
