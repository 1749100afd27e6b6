/*
 * Continuation frame for a StateMachine. invokeSuspend records the resumed value in result, marks
 * label, and re-enters machine.resume with this same frame.
 */
package app.flow2;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public StateMachine owner;

    public Object result;
    public int label;
    public final StateMachine machine;

    public StateContinuation(StateMachine stateMachine, Continuation continuation) {
        super(continuation);
        this.machine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Set the sign bit of the label before resuming
        this.label = this.label | Integer.MIN_VALUE;
        return machine.resume(this);
    }
}
