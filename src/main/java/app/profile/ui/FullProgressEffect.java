/*
 * Suspend block that sets a float state to 1.0f when the captured flag is true. invoke copies
 * itself through create and calls invokeSuspend directly, which returns Unit without suspending.
 */
package app.profile.ui;

import androidx.compose.runtime.MutableFloatState;

public final class FullProgressEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean shouldComplete;
    public final MutableFloatState $progress$delegate;

    public FullProgressEffect(boolean z, MutableFloatState mutableFloatState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.shouldComplete = z;
        this.$progress$delegate = mutableFloatState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FullProgressEffect(this.shouldComplete, this.$progress$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FullProgressEffect effect = (FullProgressEffect) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.coroutine.utils.PublishStatusKt.throwOnFailure(obj);
        if (this.shouldComplete) {
            // The write is unconditional once the flag holds: a value already at 1.0f is written
            // again, and one above 1.0f is lowered to 1.0f. A false flag leaves the state
            // untouched.
            this.$progress$delegate.setFloatValue(1.0f);
        }
        return kotlin.Unit.INSTANCE;
    }
}
