/*
 * Continuation frame for ChatSessionManager.cleanupExpiredSecrets. It holds the resumed value and
 * the state label, and resuming it re-enters that method with this same frame.
 */
package app.chat2;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

public final class CleanupSecretsContinuation extends ContinuationImpl {
    public ChatSessionManager owner;
    public Object result;
    public int label;
    public final ChatSessionManager owner2;

    public CleanupSecretsContinuation(ChatSessionManager owner, Continuation continuation) {
        super(continuation);
        this.owner2 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit follows the Kotlin continuation convention, telling the callee that
        // this frame is being resumed rather than called afresh.
        this.label |= Integer.MIN_VALUE;
        return ChatSessionManager.cleanupExpiredSecrets(this.owner2, this);
    }
}
