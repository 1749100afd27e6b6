/*
 * Resume state for SocialRepository.refreshSession with two result slots: invokeSuspend writes the
 * resumed value to result2, not result, then re-enters ResumeCallsKt.refreshSession with itself.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import db.SocialRepository;

// Continuation state for SocialRepository.refreshSession.
public final class RefreshSessionContinuation extends ContinuationImpl {
    public final SocialRepository owner;
    public Object result;
    /**
     * result and session are not assigned in this class.
     */
    public Object session;
    public int label;
    public Object result2;
    public RefreshSessionContinuation(SocialRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result2 = i;
        this.label |= 0x80000000;
        Object j = ResumeCallsKt.refreshSession(owner, this);
        // The suspension marker is returned as is; finished values are boxed via
        // ResumeCallsKt.boxResult.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return ResumeCallsKt.boxResult(j);
    }
}
