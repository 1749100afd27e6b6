/*
 * Coroutine body that starts the first loads for a feed view model. Each run hands two blocks to
 * PublishStatusKt.launch, each with the view model's own scope: one runs FeedRefresh and one runs
 * runFeedLoad. After that it calls refreshFavorites directly. create copies the captured view
 * model into a fresh instance, and invoke runs that instance straight away.
 */
package app.status.ui;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import com.alderex.ui.status.FeedViewModel;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.utils.PublishStatusKt;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

public final class FeedInitEffect2 extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final FeedViewModel $viewModel;

    public FeedInitEffect2(FeedViewModel feedViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = feedViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FeedInitEffect2(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FeedInitEffect2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FeedViewModel feedViewModel = this.$viewModel;
        // Dereferences the view model so that a null one fails here with a NullPointerException
        // before anything is launched.
        feedViewModel.getClass();
        // Both blocks ignore the scope they receive and use the view model held in the local
        // variable.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(feedViewModel), null, 0, (scope, continuation) -> FeedRefreshKt.FeedRefresh(feedViewModel, continuation), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(feedViewModel), null, 0, (scope, continuation) -> FeedLoadCoroutineKt.runFeedLoad(feedViewModel, continuation), 3);
        feedViewModel.refreshFavorites();
        return Unit.INSTANCE;
    }
}
