/*
 * Holds a SocialRepository and resume state for getFollowers; invokeSuspend re-enters
 * owner.getFollowers with 0L and itself after saving the resumed value.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for SocialRepository.getFollowers.
public final class ResumeC3 extends ContinuationImpl {
    public final SocialRepository owner;
    public Object result;
    public int label;
    public ResumeC3(SocialRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        // A label of 0 becomes Integer.MIN_VALUE here; higher labels keep their low bits.
        this.label |= 0x80000000;
        Object j = owner.getFollowers(0L, this);
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
