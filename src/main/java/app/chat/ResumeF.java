/*
 * Resume state for ChatRepository.pullMessages: invokeSuspend writes the resumed value to result,
 * sets label's top bit, and repeats pullMessages with null and itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for ChatRepository.pullMessages.
public final class ResumeF extends ContinuationImpl {
    public final ChatRepository owner;
    public Object result;
    public int label;
    public ResumeF(ChatRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.pullMessages(null,
                this);
        // Completed values are wrapped in app.core.Result; the suspension marker is not.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
