/*
 * Suspend block that calls FootprintViewModel.loadFootprints(false), but only when the captured
 * Boolean state reads true. invoke copies the block with the caller's continuation through create
 * and runs it straight away. invokeSuspend completes without suspending and returns Unit.
 */
package app.profile.ui;

import androidx.compose.runtime.State;

import com.alderex.ui.profile.FootprintViewModel;

public final class FootprintEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FootprintViewModel $viewModel;
    public final State<Boolean> $visible$delegate;

    public FootprintEffect(FootprintViewModel footprintViewModel, State<Boolean> state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = footprintViewModel;
        this.$visible$delegate = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FootprintEffect(this.$viewModel, this.$visible$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FootprintEffect effect = (FootprintEffect) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.coroutine.utils.PublishStatusKt.throwOnFailure(obj);
        // The state is read when the block runs, not when it was created, so a value that changed
        // in between decides whether loading starts.
        if (this.$visible$delegate.getValue()) {
            this.$viewModel.loadFootprints(false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
