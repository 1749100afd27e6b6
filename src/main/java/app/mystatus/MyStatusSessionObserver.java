/*
 * Coroutine body that checks a boolean Compose State and, when it is true, asks the view model to
 * refresh with false. It only does so when a user id is set, no loading, refreshing or load-more
 * is running, more items exist and the selected tab already shows some.
 */
package app.mystatus;

import androidx.compose.runtime.State;

import app.coroutine.utils.PublishStatusKt;

import com.alderex.ui.mystatus.MyStatusViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MyStatusSessionObserver extends SuspendLambda implements Function2 {
    public final MyStatusViewModel viewModel;

    public final State state;

    public MyStatusSessionObserver(MyStatusViewModel myStatusViewModel, State state, Continuation continuation) {
        super(2, continuation);
        this.viewModel = myStatusViewModel;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets a fresh instance holding the same view model and State.
        return new MyStatusSessionObserver(this.viewModel, this.state, completion);
    }

    @Override
    public final Object invoke(Object scope, Object p12) {
        MyStatusSessionObserver observer = (MyStatusSessionObserver) create((CoroutineScope) scope, (Continuation) p12);
        Unit unit = Unit.INSTANCE;
        // The body runs straight away, and Unit is returned whatever invokeSuspend yields.
        observer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        PublishStatusKt.throwOnFailure($result);
        if ((Boolean) this.state.getValue()) {
            MyStatusViewModel viewModelMyStatusViewModel = this.viewModel;
            MyStatusUiState viewModelMyStatusUiState = (MyStatusUiState) viewModelMyStatusViewModel.uiState.getValue();
            // A userId of 0 blocks the call. So does an empty visible list: on tab 0 with no
            // permanent statuses, nothing refreshes even when hasMore is true.
            if (viewModelMyStatusViewModel.userId != 0L && !viewModelMyStatusUiState.isLoading && !viewModelMyStatusUiState.isRefreshing && !viewModelMyStatusUiState.isLoadingMore && viewModelMyStatusUiState.hasMore && !viewModelMyStatusUiState.getVisibleStatuses().isEmpty()) {
                viewModelMyStatusViewModel.refresh(false);
            }
        }
        return Unit.INSTANCE;
    }
}
