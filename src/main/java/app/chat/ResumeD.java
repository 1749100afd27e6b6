/*
 * Resume state for ProfileRepository.scheduleReminder; invokeSuspend stores the value, sets
 * label's top bit, and returns scheduleReminder(0, this) directly, with no Result wrapping.
 */
package app.chat;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

// Continuation state for ProfileRepository.scheduleReminder.
public final class ResumeD extends ContinuationImpl {
    public final ProfileRepository owner;
    /**
     * stage and index are not assigned in this class.
     */
    public ProfileRepository stage;
    public Object result;
    public int label;
    public int index;
    public ResumeD(ProfileRepository i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        return owner.scheduleReminder(0, this);
    }
}
