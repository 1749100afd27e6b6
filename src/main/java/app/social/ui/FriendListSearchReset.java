/*
 * Coroutine body that sets the friend list's state to refreshing and then asks the view model to
 * reload friends. It swaps the state with a compare-and-set loop: it reads the current value,
 * builds a copy and retries if another writer replaced the value in between, so concurrent updates
 * are not overwritten. invoke creates a fresh instance for each call, runs its body immediately
 * and returns Unit.
 */
package app.social.ui;

import app.base.Unit;
import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import app.flow.MutableStateFlow;
import app.functions.Function2;
import app.scope.CoroutineScope;
import com.alderex.ui.social.FriendListViewModel;

public final class FriendListSearchReset extends AbstractSuspendLambda implements Function2 {
    public final FriendListViewModel viewModel;

    public FriendListSearchReset(FriendListViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FriendListSearchReset(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FriendListSearchReset create = (FriendListSearchReset) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is discarded; invoke always hands back Unit.
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        FriendListUiState friendListUiState;
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        // mask 4093 keeps every field of the current state except isRefreshing, which becomes true
        do {
            friendListUiState = (FriendListUiState) mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(friendListUiState, FriendListUiState.copy(friendListUiState, false, true, false, false, null, null, null, 0, false, null, null, null, 4093)));
        // Called only after the state with isRefreshing set has been stored, so anything observing
        // the flow sees that flag before refreshFriends runs.
        this.viewModel.refreshFriends();
        return Unit.INSTANCE;
    }
}
