package app.party.ui;

import app.chat.ChatUtils;
import app.coroutine.SuspendLambda;
import app.continuation.Continuation;
import app.coroutine.utils.PublishStatusKt;
import com.alderex.ui.party.FriendSelectViewModel;
import coroutines.CoroutineScope;
import flows.MutableStateFlow;
import lang.Unit;
import collections.ListUtils;
import functions.Function2;

import java.util.Collection;
import java.util.List;

/**
 * Coroutine body that writes the given friend ids into FriendSelectViewModel's state.
 */
public final class SelectFriendsByIdsLambda extends SuspendLambda implements Function2 {
    public final List ids;
    public final FriendSelectViewModel viewModel;

    public SelectFriendsByIdsLambda(List ids, FriendSelectViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.ids = ids;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SelectFriendsByIdsLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SelectFriendsByIdsLambda(this.ids, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutableStateFlow state;
        Object value;
        FriendSelectUiState updated;
        PublishStatusKt.throwOnFailure(result);
        List list = this.ids;
        FriendSelectViewModel friendSelectViewModel = this.viewModel;
        // An empty id list leaves the state untouched, so it cannot be used to clear a selection.
        if (!((Collection) list).isEmpty()) {
            friendSelectViewModel.getClass();
            ChatUtils.checkParameterNotNull(list, "ids");
            // Retries with compareAndSet so that an update made by another writer between read and
            // write is not lost.
            do {
                state = friendSelectViewModel.state;
                value = state.getValue();
                // 11 = 1 + 2 + 8, which leaves bit 4 clear. Only the third argument, the
                // collection built from ids, replaces its field; the rest are kept from the
                // current state.
                updated = FriendSelectUiState.copy$default((FriendSelectUiState) value, false, null, ListUtils.toCollection((Iterable) list), null, 11);
            } while (!state.compareAndSet(value, updated));
        }
        return Unit.INSTANCE;
    }
}
