/*
 * Resume state for ChatRepository.fetchHistoryRange: the resumed value goes to result, label gains
 * bit 31, and fetchHistoryRange is called again with 0L, 0L and this object.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for ChatRepository.fetchHistoryRange.
public final class ResumeH3 extends ContinuationImpl {
    public final ChatRepository owner;
    public Object result;
    public int label;
    public ResumeH3(ChatRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.fetchHistoryRange(0L, 0L,
                this);
        // Only COROUTINE_SUSPENDED skips the Result wrapper.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
