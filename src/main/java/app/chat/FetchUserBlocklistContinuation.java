/*
 * Resume state for the user-blocklist fetch on StatusRepository; invokeSuspend writes the incoming
 * value to result, sets label's top bit, and re-enters ResumeCallsKt.fetchUserBlocklist with 0L
 * and this object.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Continuation state for StatusRepository.fetchUserBlocklist.
public final class FetchUserBlocklistContinuation extends ContinuationImpl {
    public final StatusRepository owner;
    public Object result;
    public int label;
    public FetchUserBlocklistContinuation(StatusRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = ResumeCallsKt.fetchUserBlocklist(owner, 0L, this);
        // A suspended callee yields COROUTINE_SUSPENDED, which is passed back unwrapped; finished
        // values are boxed by ResumeCallsKt.boxResult.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return ResumeCallsKt.boxResult(j);
    }
}
