/*
 * Coroutine body for the status detail screen: when the current UI state allows it, it starts a
 * separate coroutine in the view model's scope that loads status details. It reads the UI state
 * flow's current value several times without suspending. It checks the screen's permission flag
 * and a positive status id, and then the status's own permission flag. Only then does it launch
 * LoadStatusDetailCoroutine with that status.
 */
package app.status.ui;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

import com.alderex.data.remote.model.DrinkingStatusInfo;
import com.alderex.ui.status.StatusDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadDrinkingStatusContinuation extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final StatusDetailViewModel viewModel;

    public LoadDrinkingStatusContinuation(StatusDetailViewModel statusDetailViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = statusDetailViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadDrinkingStatusContinuation(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LoadDrinkingStatusContinuation loadDrinkingStatusContinuation = (LoadDrinkingStatusContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loadDrinkingStatusContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        StatusDetailViewModel statusDetailViewModel = this.viewModel;
        DrinkingStatusInfo drinkingStatusInfo = statusDetailViewModel.getUiStateFlow().getValue().getStatus();
        // All three must hold: the UI state grants permission, a status is present, and its id is
        // above zero; a status with id 0, or no status at all, skips the load.
        if (statusDetailViewModel.getUiStateFlow().getValue().getHasPermission() && drinkingStatusInfo != null && drinkingStatusInfo.getId() > 0L) {
            // The status is read again and must now also carry its own permission flag, not just
            // the screen-level one.
            DrinkingStatusInfo latestStatus = statusDetailViewModel.getUiStateFlow().getValue().getStatus();
            if (latestStatus != null) {
                // Failing either check sets latestStatus to null, which skips the launch below.
                if (!latestStatus.getHasPermission() || latestStatus.getId() <= 0L) {
                    latestStatus = null;
                }
                if (latestStatus != null) {
                    // Copied to a final local so the lambda below can capture it.
                    DrinkingStatusInfo shown = latestStatus;
                    // The new coroutine runs in viewModelScope, and this body returns without
                    // waiting for it.
                    PublishStatusKt.launch(ViewModelKt.getViewModelScope(statusDetailViewModel), null, 0, (scope, continuation) -> new LoadStatusDetailCoroutine(shown, statusDetailViewModel).invoke(continuation), 3);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
