package app.social.ui;

import androidx.compose.runtime.State;
import androidx.lifecycle.z0_2;
import app.continuation.Continuation;
import app.core.Unit;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.scope.CoroutineScope;
import app.coroutine.utils.PublishStatusKt;
import app.function.Function2;
import com.alderex.ui.social.FriendListViewModel;

/**
 * Requests the next page only when auto-load is on, more items exist and no page load is already
 * running.
 */
public final class FriendListAutoLoad extends AbstractSuspendLambda implements Function2 {
    public final FriendListViewModel viewModel;
    public final State isAutoLoadEnabled;
    public final State state;

    public FriendListAutoLoad(FriendListViewModel friendListViewModel, State state, State state2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = friendListViewModel;
        this.isAutoLoadEnabled = state;
        this.state = state2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FriendListAutoLoad(this.viewModel, this.isAutoLoadEnabled, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FriendListAutoLoad friendListAutoLoad = (FriendListAutoLoad) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        friendListAutoLoad.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // This first check reads the states captured by the composition.
        if (((Boolean) this.isAutoLoadEnabled.getValue()).booleanValue() && ((FriendListUiState) this.state.getValue()).hasMore && !((FriendListUiState) this.state.getValue()).isLoadingMore) {
            FriendListViewModel friendListViewModel = this.viewModel;
            // The view model's own state is read again just before launching. A load that started
            // after the first check is therefore not started a second time.
            FriendListUiState friendListUiState = (FriendListUiState) friendListViewModel.state.getValue();
            if (!friendListUiState.isLoadingMore && friendListUiState.hasMore) {
                // The coroutine receives the state read at this check, not a later one.
                PublishStatusKt.launch(z0_2.f(friendListViewModel), null, 0, new FriendListRefreshCoroutine(friendListViewModel, friendListUiState, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
