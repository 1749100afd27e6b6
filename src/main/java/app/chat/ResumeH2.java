/*
 * Keeps a UserRepository and resume state for loadSettings; on resume it stores the value in
 * result, flags label, and calls owner.loadSettings with only this continuation.
 */
package app.chat;

import app.continuation.Continuation;
import app.core.Result;
import app.coroutine.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;

// Continuation state for UserRepository.loadSettings.
public final class ResumeH2 extends ContinuationImpl {
    public final UserRepository owner;
    public Object result;
    public int label;
    public ResumeH2(UserRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        Object j = owner.loadSettings(this);
        // Suspension passes the marker through; completion wraps the value in app.core.Result.
        if (j == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return j;
        }
        return new Result(j);
    }
}
