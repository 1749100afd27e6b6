/*
 * Coroutine body that loads the next page of nearby users when a trigger state is true and the
 * view model is idle. It reads the NearbyUiState once. Only if nothing is in progress and more
 * results exist does it launch NearbyLoadContinuation in the view model's scope, passing that
 * snapshot.
 */
package app.status.ui;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

import com.alderex.ui.status.NearbyViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NearbyAutoLoadContinuation extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final NearbyViewModel nearbyModel;
    public final State state;

    public NearbyAutoLoadContinuation(NearbyViewModel nearbyViewModel, State state, Continuation continuation) {
        super(2, continuation);
        this.nearbyModel = nearbyViewModel;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NearbyAutoLoadContinuation(this.nearbyModel, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        NearbyAutoLoadContinuation nearbyAutoLoadContinuation = (NearbyAutoLoadContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        nearbyAutoLoadContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // The trigger state must hold a Boolean; when it is false the body returns at once.
        if (((Boolean) this.state.getValue()).booleanValue()) {
            NearbyViewModel nearbyViewModel = this.nearbyModel;
            NearbyUiState nearbyUiState = (NearbyUiState) nearbyViewModel.state.getValue();
            // Every condition must hold: not loading, refreshing, updating location or loading
            // more; hasMore true; and at least one user already listed. With an empty list this
            // path never loads a first page.
            if (!nearbyUiState.isLoading() && !nearbyUiState.isRefreshing() && !nearbyUiState.isUpdatingLocation() && !nearbyUiState.isLoadingMore() && nearbyUiState.getHasMore() && !nearbyUiState.getUsers().isEmpty()) {
                // The snapshot read above goes to the launched coroutine, which runs in
                // viewModelScope while this body returns without waiting.
                PublishStatusKt.launch(ViewModelKt.getViewModelScope(nearbyViewModel), null, 0, (scope, continuation) -> new NearbyLoadContinuation(nearbyViewModel, nearbyUiState).invoke(continuation), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
