/*
 * Coroutine body that replaces a friend-selection view model's selected set with the given ids.
 * invoke builds a fresh copy through create holding the same ids and view model, then runs
 * invokeSuspend. invokeSuspend updates _uiState in a compare-and-set loop without suspending.
 */
package app.party.ui;

import app.chat.ChatUtils;
import app.coroutine.AbstractSuspendLambda;
import kotlin.coroutines.Continuation;
import app.coroutine.utils.PublishStatusKt;
import com.alderex.ui.party.FriendSelectViewModel;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import java.util.Collection;
import java.util.List;

public final class SelectFriendsByIdsLambda extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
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
        // An empty ids list returns without touching the state, so it leaves an existing selection
        // in place.
        if (!((Collection) list).isEmpty()) {
            // Dereferences the view model, so a null one fails before the loop starts.
            friendSelectViewModel.getClass();
            ChatUtils.checkParameterNotNull(list, "ids");
            // Reads the current value and builds the copy; if compareAndSet fails because another
            // update replaced the value in between, it retries, so that update is not overwritten
            // by a stale copy.
            do {
                state = friendSelectViewModel._uiState;
                value = state.getValue();
                // Only the selection, the set built from ids, is replaced; the rest are kept from
                // the current state.
                FriendSelectUiState current = (FriendSelectUiState) value;
                // toSet drops duplicates; for example, ids [3, 3, 5] become {3, 5}.
                updated = current.copy(current.isLoading(), current.getFriends(), CollectionsKt.toSet((Iterable) list), current.getError());
            } while (!state.compareAndSet(value, updated));
        }
        return Unit.INSTANCE;
    }
}
