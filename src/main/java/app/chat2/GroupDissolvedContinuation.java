/*
 * Continuation frame for GroupDissolvedCollector.onGroupDissolved. It keeps the resumed value and
 * label, and on resumption calls that method again with a null value and itself.
 */
package app.chat2;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

public final class GroupDissolvedContinuation extends ContinuationImpl {
    public GroupDissolvedCollector owner;
    public Object result;
    public int label;
    public final GroupDissolvedCollector owner2;

    public GroupDissolvedContinuation(GroupDissolvedCollector groupDissolvedCollector, Continuation continuation) {
        super(continuation);
        this.owner2 = groupDissolvedCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label follows the Kotlin continuation convention and marks this call as
        // a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner2.onGroupDissolved(null, this);
    }
}
