/*
 * Resume state for ChatRepository.markFailed, reached through the static form that takes the owner
 * first; invokeSuspend saves the value, flags label, and calls markFailed(owner, null, null,
 * this).
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;
import java.io.Serializable;

// Continuation state for ChatRepository.markFailed.
public final class ResumeRegistry extends ContinuationImpl {
    public final ChatRepository owner;
    public Object result;
    /**
     * key is not assigned in this class.
     */
    public String key;
    public int label;
    public ResumeRegistry(ChatRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Serializable j = ChatRepository.markFailed(owner,
                null, null, this);
        // The Serializable-typed result is compared by identity to the marker; anything else is
        // wrapped in app.core.Result.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
