/*
 * Resume state for SocialRepository.searchUsers; invokeSuspend records the value, sets label's top
 * bit, and calls searchUsers with null and this continuation.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for SocialRepository.searchUsers.
public final class ResumeN extends ContinuationImpl {
    public final SocialRepository owner;
    public Object result;
    public int label;
    public ResumeN(SocialRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.searchUsers(null, this);
        // The marker is returned unwrapped; other values, null included, become new Result(j).
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
