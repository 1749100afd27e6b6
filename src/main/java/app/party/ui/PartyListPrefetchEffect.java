/*
 * Suspend lambda, run as an effect, that asks the party list view model to fetch the next page
 * when the list signals it needs more. It first checks the composed snapshot: shouldLoadMore is
 * true, no load is running and more pages exist. It then checks the same two conditions again on
 * the view model's own state before launching PartyListLoadMoreTask in the view model scope with
 * that state's tab and search keyword. The second check stops a duplicate launch when the view
 * model has already started loading since the snapshot was taken.
 */
package app.party.ui;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.coroutines.Continuation;
import com.alderex.ui.party.PartyListViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PartyListPrefetchEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final PartyListViewModel viewModel;
    public final State shouldLoadMore;
    public final State uiState;

    public PartyListPrefetchEffect(PartyListViewModel viewModel, State shouldLoadMore, State uiState, Continuation continuation) {
        // The 2 is the lambda's arity, matching Function2: a scope and a continuation.
        super(2, continuation);
        this.viewModel = viewModel;
        this.shouldLoadMore = shouldLoadMore;
        this.uiState = uiState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        if (((Boolean) this.shouldLoadMore.getValue()).booleanValue() && !((PartyListUiState) this.uiState.getValue()).isLoadingMore && ((PartyListUiState) this.uiState.getValue()).hasMore) {
            PartyListViewModel partyListViewModel = this.viewModel;
            PartyListUiState value = (PartyListUiState) partyListViewModel.state.getValue();
            if (!value.isLoadingMore && value.hasMore) {
                PartyScope currentTab = value.currentTab;
                String searchKeyword = value.searchKeyword;
                PublishStatusKt.launch(ViewModelKt.getViewModelScope(partyListViewModel), null, 0, new PartyListLoadMoreTask(partyListViewModel, value, searchKeyword, currentTab, null), 3);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Makes a fresh instance with the same captured view model and states, bound to the new
        // continuation.
        return new PartyListPrefetchEffect(this.viewModel, this.shouldLoadMore, this.uiState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PartyListPrefetchEffect effect = (PartyListPrefetchEffect) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends, so it finishes inline and Unit is returned directly.
        effect.invokeSuspend(unit);
        return unit;
    }
}
