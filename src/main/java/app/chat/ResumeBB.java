/*
 * Holds a SocialRepository plus result and label for loadFeed; each resume re-enters
 * owner.loadFeed with 0L, 0, null and itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for SocialRepository.loadFeed.
public final class ResumeBB extends ContinuationImpl {
    public final SocialRepository owner;
    public Object result;
    public int label;
    public ResumeBB(SocialRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.loadFeed(0L, 0,
                null, this);
        // Returning the marker unchanged keeps the suspension visible to the caller; a finished
        // value becomes new Result(j).
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
