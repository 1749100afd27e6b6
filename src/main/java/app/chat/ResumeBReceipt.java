/*
 * Resume state for ReadReceiptHandler.handleReadReceipt; invokeSuspend puts the resumed value in
 * result2 and returns whatever handleReadReceipt gives back, marker included, with no Result
 * wrapping.
 */
package app.chat;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;
import com.alderex.data.remote.model.ReadReceipt;

// Continuation state for ReadReceiptHandler.handleReadReceipt.
public final class ResumeBReceipt extends ContinuationImpl {
    public final ReadReceiptHandler owner;
    /**
     * receipt and result are not assigned in this class.
     */
    public ReadReceipt receipt;
    public Object result2;
    public int label;
    public Object result;
    public ResumeBReceipt(ReadReceiptHandler i, Continuation continuation) {
        super(continuation);
        this.owner = i;
    }
    @Override
    public final Object invokeSuspend(Object i) {
        this.result2 = i;
        this.label |= 0x80000000;
        return owner.handleReadReceipt(null,
                this);
    }
}
