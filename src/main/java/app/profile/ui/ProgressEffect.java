/*
 * Suspend block that raises a float state to targetPct / 100 but never lowers it. invoke copies
 * itself through create and runs invokeSuspend right away, which returns Unit without suspending.
 */
package app.profile.ui;

import androidx.compose.runtime.MutableFloatState;

public final class ProgressEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int $targetPct;
    public final MutableFloatState $progress$delegate;

    public ProgressEffect(int i, MutableFloatState mutableFloatState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$targetPct = i;
        this.$progress$delegate = mutableFloatState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ProgressEffect(this.$targetPct, this.$progress$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressEffect effect = (ProgressEffect) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.coroutine.utils.PublishStatusKt.throwOnFailure(obj);
        // Converts a whole-number percent to a fraction: 45 becomes 0.45f. The value is not
        // clamped, so 150 gives 1.5f and negative values go below 0.
        float f = this.$targetPct / 100.0f;
        MutableFloatState mutableFloatState = this.$progress$delegate;
        // The strict comparison keeps the value monotonic. With the state at 0.6f, a target of 45
        // (0.45f) is skipped, and a target of 60 (0.6f) writes nothing.
        if (f > mutableFloatState.getFloatValue()) {
            mutableFloatState.setFloatValue(f);
        }
        return kotlin.Unit.INSTANCE;
    }
}
