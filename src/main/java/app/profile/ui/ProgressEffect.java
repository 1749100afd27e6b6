package app.profile.ui;

import androidx.compose.runtime.MutableFloatState;

public final class ProgressEffect extends nc.i_2 implements uc.e_2 {
    public final int $targetPct;
    public final MutableFloatState $progress$delegate;

    public ProgressEffect(int i, MutableFloatState mutableFloatState, lc.e_2 continuation) {
        super(2, continuation);
        this.$targetPct = i;
        this.$progress$delegate = mutableFloatState;
    }

    @Override
    public final lc.e_2 create(Object obj, lc.e_2 continuation) {
        return new ProgressEffect(this.$targetPct, this.$progress$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressEffect effect = (ProgressEffect) create(obj, (lc.e_2) obj2);
        hc.o_2 unit = hc.o_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i9.i1_2.n(obj);
        // Float division turns a percentage into a fraction, for example 75 → 0.75. Integer
        // division would give 0 here.
        float f = this.$targetPct / 100.0f;
        MutableFloatState mutableFloatState = this.$progress$delegate;
        // Progress only moves up. A target at or below the current value, such as 40 after 75,
        // leaves it unchanged.
        if (f > mutableFloatState.getFloatValue()) {
            mutableFloatState.setFloatValue(f);
        }
        return hc.o_2.a;
    }
}
