package app.profile.ui;

import androidx.compose.runtime.MutableFloatState;

public final class FullProgressEffect extends nc.i_2 implements uc.e_2 {
    public final boolean shouldComplete;
    public final MutableFloatState $progress$delegate;

    /**
     * Used to jump progress to full in one step.
     */
    public FullProgressEffect(boolean z, MutableFloatState mutableFloatState, lc.e_2 continuation) {
        super(2, continuation);
        this.shouldComplete = z;
        this.$progress$delegate = mutableFloatState;
    }

    @Override
    public final lc.e_2 create(Object obj, lc.e_2 continuation) {
        return new FullProgressEffect(this.shouldComplete, this.$progress$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FullProgressEffect effect = (FullProgressEffect) create(obj, (lc.e_2) obj2);
        hc.o_2 unit = hc.o_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i9.i1_2.n(obj);
        // Sets 1.0 whatever the current value. Unlike ProgressEffect, this path does not compare
        // against what is already there.
        if (this.shouldComplete) {
            this.$progress$delegate.setFloatValue(1.0f);
        }
        return hc.o_2.a;
    }
}
