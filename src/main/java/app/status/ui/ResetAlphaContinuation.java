/*
 * Coroutine body that sets a shared MutableFloatState back to 1.0 each time it runs, whatever
 * value it held before. create binds a fresh instance holding the same state object to the new
 * continuation. invoke runs it at once with Unit, so the reset completes without suspending.
 */
package app.status.ui;

import androidx.compose.runtime.MutableFloatState;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetAlphaContinuation extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final MutableFloatState alpha;

    public ResetAlphaContinuation(MutableFloatState alphaState, Continuation continuation) {
        super(2, continuation);
        this.alpha = alphaState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetAlphaContinuation(this.alpha, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ResetAlphaContinuation resetAlphaContinuation = (ResetAlphaContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        resetAlphaContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // Written unconditionally; composables that read this state see the new value on their
        // next recomposition.
        this.alpha.setFloatValue(1.0f);
        return Unit.INSTANCE;
    }
}
