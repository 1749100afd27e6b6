/*
 * Resume state for MessageEventCollector.onMessageRevoke; invokeSuspend stores the resumed value
 * in result and returns onMessageRevoke(null, this) as is, marker included, without a Result
 * wrapper.
 */
package app.chat;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;
import com.alderex.data.remote.model.MessageRevokeEvent;

// Continuation state for MessageEventCollector.onMessageRevoke.
public final class ResumeRevoke extends ContinuationImpl {
    public final MessageEventCollector owner;
    public Object result;
    /**
     * event and messageId are not assigned in this class.
     */
    public MessageRevokeEvent event;
    public int label;
    public String messageId;
    public ResumeRevoke(MessageEventCollector i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        this.label |= 0x80000000;
        return owner.onMessageRevoke(
                null, this);
    }
}
