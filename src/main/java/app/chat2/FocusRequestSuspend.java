/*
 * Suspend block that asks a Compose FocusRequester for focus when launched in a coroutine scope,
 * then completes without suspending.
 */
package app.chat2;

import androidx.compose.ui.focus.FocusRequester;

import app.base.Unit;
import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import app.functions.Function2;
import app.scope.CoroutineScope;

public final class FocusRequestSuspend extends AbstractSuspendLambda implements Function2 {
    public final FocusRequester requester;

    public FocusRequestSuspend(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.requester = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FocusRequester focusRequester = this.requester;
        // Each launch gets a new block bound to the same requester.
        return new FocusRequestSuspend(focusRequester, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FocusRequestSuspend lambda = (FocusRequestSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit returned directly; this is consistent
        // because invokeSuspend here never suspends.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried by the resumed value is rethrown first, so requestFocus is reached
        // only on a normal start.
        PublishStatusKt.throwOnFailure(obj);
        this.requester.requestFocus();
        return Unit.INSTANCE;
    }
}
