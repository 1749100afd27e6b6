package app.chat;

import app.continuation.Continuation;
import app.core.Unit;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import app.functions.Function2;
import app.storage.DataReceiver;

// Suspend lambda that removes ProfileRepository.REMINDER_DATE_KEY from its receiver.
public final class ReadReceiptSender extends AbstractSuspendLambda implements Function2 {

    public Object receiver;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a fresh instance, so concurrent receivers never share one lambda's
        // state.
        ReadReceiptSender readReceiptSender = new ReadReceiptSender(2, continuation);
        readReceiptSender.receiver = obj;
        return readReceiptSender;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ReadReceiptSender readReceiptSender = (ReadReceiptSender) create((DataReceiver) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Runs the body immediately; its result is dropped and Unit is returned.
        readReceiptSender.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Precedes the removal, so a throw here leaves the key untouched.
        PublishStatusKt.throwOnFailure(obj);
        ((DataReceiver) this.receiver).remove(ProfileRepository.REMINDER_DATE_KEY);
        return Unit.INSTANCE;
    }

    public ReadReceiptSender(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
