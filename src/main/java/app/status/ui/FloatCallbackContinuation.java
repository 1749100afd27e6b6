/*
 * Coroutine body that reads the current float from a MutableFloatState and passes it, boxed, to a
 * one-argument callback. create copies the captured callback and state into a fresh instance bound
 * to the new continuation. invoke builds that instance and runs invokeSuspend directly with Unit.
 * The body has no suspension point, so it finishes in one step.
 */
package app.status.ui;

import androidx.compose.runtime.MutableFloatState;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FloatCallbackContinuation extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final MutableFloatState alpha;

    public FloatCallbackContinuation(Function1 callback, MutableFloatState alphaState, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.alpha = alphaState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FloatCallbackContinuation(this.callback, this.alpha, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        FloatCallbackContinuation floatCallbackContinuation = (FloatCallbackContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        floatCallbackContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // The value is read when the body runs, not when the lambda was created, so the callback
        // gets the latest alpha.
        this.callback.invoke(new Float(this.alpha.getFloatValue()));
        return Unit.INSTANCE;
    }
}
