/*
 * Coroutine body that calls onComplete only when forceStop is true and skipIfBusy is false. In
 * each of the other three combinations it does nothing. It has no suspension point, so invoke runs
 * it to the end and returns Unit.
 */
package app.social.ui;

import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyCoroutine extends SuspendLambda implements Function2 {
    public final boolean forceStop;
    public final boolean skipIfBusy;
    public final Function0 onComplete;
    public NotifyCoroutine(boolean z, boolean z2, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.forceStop = z;
        this.skipIfBusy = z2;
        this.onComplete = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run needs its own continuation, so the three captured values are copied into a new
        // instance bound to the given one.
        return new NotifyCoroutine(this.forceStop, this.skipIfBusy, this.onComplete, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NotifyCoroutine coroutine = (NotifyCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows first if the resumed value carries a failure, so onComplete is never called
        // after an error.
        PublishStatusKt.throwOnFailure(obj);
        if (this.forceStop && !this.skipIfBusy) {
            this.onComplete.invoke();
        }
        return Unit.INSTANCE;
    }
}
