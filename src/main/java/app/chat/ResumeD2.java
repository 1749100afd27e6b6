/*
 * Keeps a ChatRepository and resume state for fetchConversation; on resume it records the value,
 * flags label, and calls owner.fetchConversation with null and itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for ChatRepository.fetchConversation.
public final class ResumeD2 extends ContinuationImpl {
    public final ChatRepository owner;
    public Object result;
    public int label;
    public ResumeD2(ChatRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.fetchConversation(null,
                this);
        // Only the COROUTINE_SUSPENDED singleton escapes unwrapped; other values, null included,
        // become a new Result.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
