/*
 * Coroutine block that asks the FriendListViewModel for the next page when the screen allows it.
 * It reads two Compose State holders, an auto-load switch and the list state, and launches a
 * FriendListRefreshCoroutine in the view model's scope only when auto-load is on, more items exist
 * and no page load is running. create copies the block onto a new continuation and invoke runs
 * that copy with Unit.
 */
package app.social.ui;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;
import app.coroutine.utils.PublishStatusKt;
import com.alderex.ui.social.FriendListViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FriendListAutoLoad extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // This gate uses the State objects passed in from the UI; all three conditions must hold,
        // otherwise nothing is launched.
        if (((Boolean) this.isAutoLoadEnabled.getValue()).booleanValue() && ((FriendListUiState) this.state.getValue()).hasMore && !((FriendListUiState) this.state.getValue()).isLoadingMore) {
            FriendListViewModel friendListViewModel = this.viewModel;
            // The view model's own state is read and checked again, so the launch depends on its
            // current value and not only on the UI copy; this fresh snapshot is what the coroutine
            // receives.
            FriendListUiState friendListUiState = (FriendListUiState) friendListViewModel.state.getValue();
            if (!friendListUiState.isLoadingMore && friendListUiState.hasMore) {
                PublishStatusKt.launch(ViewModelKt.getViewModelScope(friendListViewModel), null, 0, new FriendListRefreshCoroutine(friendListViewModel, friendListUiState), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
