/*
 * Preferences edit lambda that deletes ProfileRepository.REMINDER_DATE_KEY: invoke builds a fresh
 * instance through create, binds the MutablePreferences as its receiver, runs invokeSuspend with
 * Unit, and returns Unit.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

// Suspend lambda that removes ProfileRepository.REMINDER_DATE_KEY from its receiver.
public final class ReadReceiptSender extends AbstractSuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set only by create on the new instance, not on the instance whose invoke was called.
     */
    public Object receiver;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReadReceiptSender readReceiptSender = new ReadReceiptSender(2, continuation);
        readReceiptSender.receiver = obj;
        return readReceiptSender;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument is cast to MutablePreferences, so any other type throws
        // ClassCastException here.
        ReadReceiptSender readReceiptSender = (ReadReceiptSender) create((MutablePreferences) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        readReceiptSender.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming result is checked before the preferences are edited.
        PublishStatusKt.throwOnFailure(obj);
        ((MutablePreferences) this.receiver).remove(ProfileRepository.REMINDER_DATE_KEY);
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 matches Function2: the preferences and the continuation.
     */
    public ReadReceiptSender(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
