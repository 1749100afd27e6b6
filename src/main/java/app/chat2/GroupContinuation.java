/*
 * Carries the owning SnackbarEventHandler so that a resumed coroutine can re-enter its handle
 * method.
 */
package app.chat2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state for GroupEventHandler.handle (the group screens' SnackbarEventHandler). label and result persist
 * between suspensions.
 */
public final class GroupContinuation extends ContinuationImpl {
    public final SnackbarEventHandler owner;
    public int label;
    public Object result;
    public SnackbarEventHandler delegate;

    public GroupContinuation(SnackbarEventHandler groupEventHandler, Continuation continuation) {
        super(continuation);
        this.owner = groupEventHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets label's sign bit. It then calls owner.handle with a
        // null first argument and this continuation, returning whatever handle returns.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
