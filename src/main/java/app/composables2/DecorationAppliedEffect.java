/*
 * Runs as a coroutine body that, when the observed UI state reports a successful apply, shows a
 * short toast and then clears the success flag in the view model's decoration state flow. Each
 * launch gets its own instance from create, bound to the same context, state and view model, and
 * invoke runs invokeSuspend on that instance.
 */
package app.composables2;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.State;

import app.continuation.Continuation;

import app.coroutine.AbstractSuspendLambda;

import app.coroutine.utils.PublishStatusKt;

import com.alderex.ui.decoration.DecorationViewModel;

import coroutines.CoroutineScope;

import flow.MutableStateFlow;

import core.Unit;

import functions.Function2;

public final class DecorationAppliedEffect extends AbstractSuspendLambda implements Function2 {
    public final Context $context;

    public final DecorationViewModel $viewModel;
    public final State $state$delegate;

    public DecorationAppliedEffect(Context context, State state, DecorationViewModel decorationViewModel, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$viewModel = decorationViewModel;
        this.$state$delegate = state;
    }

    @Override // app.coroutine.AbstractSuspendLambda
    public final Continuation create(Object value, Continuation continuation) {
        DecorationViewModel decorationViewModel = this.$viewModel;
        State state = this.$state$delegate;
        return new DecorationAppliedEffect(this.$context, state, decorationViewModel, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // The scope argument goes to create but is not stored; only the completion continuation
        // reaches the new instance, and invokeSuspend's own return value is dropped in favour of
        // Unit.
        DecorationAppliedEffect effect = (DecorationAppliedEffect) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override // app.coroutine.AbstractSuspendLambda
    public final Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        // The state is read once through the delegate; when applySuccess is false the body returns
        // without touching the flow.
        if (((DecorationUiState) this.$state$delegate.getValue()).applySuccess) {
            Toast.makeText(this.$context, "装扮已应用", 0).show();
            DecorationViewModel decorationViewModel = this.$viewModel;
            MutableStateFlow mutableStateFlow = decorationViewModel._decorationState;
            // Retries until compareAndSet succeeds, rebuilding the copy from the latest value on
            // each pass so a concurrent writer's changes are kept. Mask 959 is 1023 minus 64, so
            // every field is kept except applySuccess, which is set to false.
            while (true) {
                Object value = mutableStateFlow.getValue();
                if (mutableStateFlow.compareAndSet(value, DecorationUiState.copy((DecorationUiState) value, null, null, false, false, null, false, false, null, 0, 0, 959))) {
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
