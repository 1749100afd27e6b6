/*
 * Suspend block that sets a float state to 0 when the captured flag is true and leaves it alone
 * otherwise. invoke makes a fresh copy through create with the given continuation and runs
 * invokeSuspend directly. That call never suspends, so the whole block finishes synchronously and
 * returns Unit.
 */
package app.profile.ui;

import androidx.compose.runtime.MutableFloatState;

public final class FlagResetEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean shouldReset;
    public final MutableFloatState $progress$delegate;

    public FlagResetEffect(boolean z, MutableFloatState mutableFloatState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.shouldReset = z;
        this.$progress$delegate = mutableFloatState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FlagResetEffect(this.shouldReset, this.$progress$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FlagResetEffect effect = (FlagResetEffect) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.coroutine.utils.PublishStatusKt.throwOnFailure(obj);
        // The state is only written, never read, so any earlier progress value is overwritten; a
        // false flag makes the block a no-op.
        if (this.shouldReset) {
            this.$progress$delegate.setFloatValue(0.0f);
        }
        return kotlin.Unit.INSTANCE;
    }
}
