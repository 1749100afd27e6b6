/*
 * Keeps a SocialRepository and resume state for getUserProfile; invokeSuspend stores the value,
 * sets label's top bit, and calls owner.getUserProfile with 0L and itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for SocialRepository.getUserProfile.
public final class ResumeA extends ContinuationImpl {
    public final SocialRepository owner;
    public Object result;
    public int label;
    public ResumeA(SocialRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.getUserProfile(0L, this);
        // A finished value is wrapped in a new app.core.Result; the suspension marker is not.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
