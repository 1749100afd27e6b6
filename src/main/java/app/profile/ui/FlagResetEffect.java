package app.profile.ui;

import androidx.compose.runtime.MutableFloatState;

/**
 * Sets progress back to 0 only when shouldReset is true. Otherwise the current value stays as it
 * is.
 */
public final class FlagResetEffect extends nc.i_2 implements uc.e_2 {
    public final boolean shouldReset;
    public final MutableFloatState $progress$delegate;

    public FlagResetEffect(boolean z, MutableFloatState mutableFloatState, lc.e_2 continuation) {
        super(2, continuation);
        this.shouldReset = z;
        this.$progress$delegate = mutableFloatState;
    }

    @Override
    public final lc.e_2 create(Object obj, lc.e_2 continuation) {
        return new FlagResetEffect(this.shouldReset, this.$progress$delegate, continuation);
    }

    /**
     * The body never suspends, so invokeSuspend is run straight through and Unit is returned
     * whatever it yields.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        FlagResetEffect effect = (FlagResetEffect) create(obj, (lc.e_2) obj2);
        hc.o_2 unit = hc.o_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i9.i1_2.n(obj);
        if (this.shouldReset) {
            this.$progress$delegate.setFloatValue(0.0f);
        }
        return hc.o_2.a;
    }
}
