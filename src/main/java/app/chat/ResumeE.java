/*
 * Resume state for AuthRepository.sendSmsCode; invokeSuspend stores the value, flags label, and
 * calls sendSmsCode with null and itself.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;
import java.io.Serializable;

// Continuation state for AuthRepository.sendSmsCode.
public final class ResumeE extends ContinuationImpl {
    public final AuthRepository owner;
    public Object result;
    public int label;
    public ResumeE(AuthRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        // The call is typed Serializable, so both the suspension marker and the finished value
        // arrive as Serializable, and the identity check below tells them apart.
        Serializable j = owner.sendSmsCode(
                null,
                this);
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
