package app.profile.ui;

import androidx.compose.runtime.State;

import com.alderex.ui.profile.FootprintViewModel;

/**
 * Runs each time the effect is launched, but loads footprints only if the screen is visible at
 * that moment.
 */
public final class FootprintEffect extends nc.i_2 implements uc.e_2 {
    public final FootprintViewModel $viewModel;
    public final State<Boolean> $visible$delegate;

    public FootprintEffect(FootprintViewModel footprintViewModel, State<Boolean> state, lc.e_2 continuation) {
        super(2, continuation);
        this.$viewModel = footprintViewModel;
        this.$visible$delegate = state;
    }

    @Override
    public final lc.e_2 create(Object obj, lc.e_2 continuation) {
        return new FootprintEffect(this.$viewModel, this.$visible$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FootprintEffect effect = (FootprintEffect) create(obj, (lc.e_2) obj2);
        hc.o_2 unit = hc.o_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i9.i1_2.n(obj);
        cd.i_2 events = FootprintScreenKt.events;
        // Visibility is read when the effect runs, not when it was created. An invisible screen
        // triggers no load.
        if (this.$visible$delegate.getValue()) {
            this.$viewModel.loadFootprints(false);
        }
        return hc.o_2.a;
    }
}
