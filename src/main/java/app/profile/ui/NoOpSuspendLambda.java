package app.profile.ui;

import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import app.function.Function1;
import app.util.Unit;

/**
 * A suspend lambda taking only a continuation whose body does nothing. A failed resume result is
 * still rethrown.
 */
public final class NoOpSuspendLambda extends AbstractSuspendLambda implements Function1 {
    public NoOpSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Always creates with arity 1, whatever arity this instance was built with.
        return new NoOpSuspendLambda(1, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        NoOpSuspendLambda lambda = (NoOpSuspendLambda) create((Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
