/*
 * Coroutine body that submits text for a status: it passes the status id and the trimmed contents
 * of a text state to a two-argument callback, then calls a dismiss function. create copies the
 * four captured values into a fresh instance bound to the new continuation. invoke runs that
 * instance's invokeSuspend once with Unit, so everything happens without suspending.
 */
package app.status.ui;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeStatusCallbackContinuation extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final Function2 callback;
    public final long statusId;
    public final Function0 onDismiss;
    public final MutableState textState;

    public InvokeStatusCallbackContinuation(Function2 callback, long statusId, Function0 onDismiss, MutableState textState, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.statusId = statusId;
        this.onDismiss = onDismiss;
        this.textState = textState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeStatusCallbackContinuation(this.callback, this.statusId, this.onDismiss, this.textState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InvokeStatusCallbackContinuation invokeStatusCallbackContinuation = (InvokeStatusCallbackContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        invokeStatusCallbackContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // textState must hold a CharSequence; trim strips leading and trailing whitespace, so "
        // hi " reaches the callback as "hi", with the id boxed as a Long.
        this.callback.invoke(new Long(this.statusId), StringsKt.trim((CharSequence) this.textState.getValue()).toString());
        // Dismissal runs only after the callback returns; if the callback throws, onDismiss is
        // skipped.
        this.onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
