/*
 * Resume state for PartyRepositoryImpl's invitation listing; invokeSuspend stores the value, sets
 * label's sign bit, and re-enters ResumeCallsKt.getInvitations with 0, 0, null and itself.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Continuation state for PartyRepositoryImpl.getInvitations.
public final class GetPartyInvitationsContinuation extends ContinuationImpl {
    public final PartyRepositoryImpl owner;
    public Object result;
    public int label;
    public GetPartyInvitationsContinuation(PartyRepositoryImpl i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = ResumeCallsKt.getInvitations(owner, 0, 0, null,
                this);
        // When the callee suspends again, its marker is returned unchanged; otherwise the value is
        // boxed by ResumeCallsKt.boxResult.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return ResumeCallsKt.boxResult(j);
    }
}
