/*
 * Runs as a coroutine body that, when the observed UI state carries an error message, shows that
 * message as a short toast and then sets the message to null in the view model's decoration state
 * flow. create makes a new instance over the same context, state and view model, and invoke runs
 * invokeSuspend on that instance and returns Unit.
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

public final class DecorationErrorEffect extends AbstractSuspendLambda implements Function2 {
    public final Context $context;

    public final DecorationViewModel $viewModel;
    public final State $state$delegate;

    public DecorationErrorEffect(Context context, State state, DecorationViewModel decorationViewModel, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$state$delegate = state;
        this.$viewModel = decorationViewModel;
    }

    @Override // app.coroutine.AbstractSuspendLambda
    public final Continuation create(Object value, Continuation continuation) {
        Context context = this.$context;
        DecorationViewModel decorationViewModel = this.$viewModel;
        return new DecorationErrorEffect(context, this.$state$delegate, decorationViewModel, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object scope, Object completion) {
        DecorationErrorEffect effect = (DecorationErrorEffect) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override // app.coroutine.AbstractSuspendLambda
    public final Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        // The message is read once through the state delegate; a null message means no toast and
        // no flow update.
        String str = ((DecorationUiState) this.$state$delegate.getValue()).errorMessage;
        if (str != null) {
            Toast.makeText(this.$context, str, 0).show();
            DecorationViewModel decorationViewModel = this.$viewModel;
            MutableStateFlow mutableStateFlow = decorationViewModel._decorationState;
            // Loops until compareAndSet wins against concurrent writers, recomputing the copy from
            // the latest value each time. Mask 1007 is 1023 minus 16, so only errorMessage is
            // replaced, with null.
            while (true) {
                Object value = mutableStateFlow.getValue();
                if (mutableStateFlow.compareAndSet(value, DecorationUiState.copy((DecorationUiState) value, null, null, false, false, null, false, false, null, 0, 0, 1007))) {
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
