/*
 * Keeps a ConversationRepository and resume state for fetchConversationInfo; each resume saves the
 * value in result, ORs bit 31 into label, and calls fetchConversationInfo with null and this
 * object.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for ConversationRepository.fetchConversationInfo.
public final class ResumeE2 extends ContinuationImpl {
    public final ConversationRepository owner;
    public Object result;
    public int label;
    public ResumeE2(ConversationRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.fetchConversationInfo(null,
                this);
        // A suspended callee's marker is returned as is; otherwise the value is wrapped in a new
        // app.core.Result.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
