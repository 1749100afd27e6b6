/*
 * Resume state for ChatRepository.fetchHistory; invokeSuspend records the value, sets label's sign
 * bit, and calls fetchHistory with two 0L arguments and itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for ChatRepository.fetchHistory.
public final class ResumeG3 extends ContinuationImpl {
    public final ChatRepository owner;
    public Object result;
    public int label;
    public ResumeG3(ChatRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.fetchHistory(0L, 0L,
                this);
        // The marker is compared by identity and returned unwrapped; any other value becomes new
        // Result(j).
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
