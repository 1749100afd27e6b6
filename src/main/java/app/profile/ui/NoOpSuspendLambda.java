/*
 * Suspend lambda of one argument whose body only passes the resumed value to
 * PublishStatusKt.throwOnFailure and returns Unit.
 */
package app.profile.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NoOpSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public NoOpSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Always builds the copy with arity 1, whatever arity this instance was made with.
        return new NoOpSuspendLambda(1, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        // invoke returns Unit whatever invokeSuspend produces.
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
