package app.status.ui;

import androidx.lifecycle.ViewModelKt;
import com.alderex.ui.status.FeedViewModel;
import continuation.ContinuationHandle;
import core.EmptyResult;
import app.coroutine.AbstractSuspendLambda;
import function.BinaryFunction;
import app.coroutine.utils.PublishStatusKt;
import scope.LaunchScope;

/**
 * Suspend lambda that starts the feed's refresh and load coroutines and then reports that the feed
 * was shown.
 */
public final class FeedInitEffect extends AbstractSuspendLambda implements BinaryFunction {
    public final FeedViewModel viewModel;

    public FeedInitEffect(FeedViewModel feedViewModel, ContinuationHandle continuation) {
        super(2, continuation);
        this.viewModel = feedViewModel;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        return new FeedInitEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        FeedInitEffect feedInitEffect = (FeedInitEffect) create((LaunchScope) scope, (ContinuationHandle) continuation);
        EmptyResult unit = EmptyResult.INSTANCE;
        feedInitEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        FeedViewModel feedViewModel = this.viewModel;
        // Throws NullPointerException here if viewModel is null, before anything is launched.
        feedViewModel.getClass();
        // Both coroutines use viewModelScope, not the effect's scope. They keep running after the
        // calling composable leaves and are cancelled only when the view model is cleared.
        PublishStatusKt.launch$default(ViewModelKt.getViewModelScope(feedViewModel), null, 0, new FeedRefresh(feedViewModel, null), 3);
        PublishStatusKt.launch$default(ViewModelKt.getViewModelScope(feedViewModel), null, 0, new FeedLoadCoroutine(feedViewModel, null), 3);
        // Called right after the two launches, so neither coroutine has necessarily finished by
        // this point.
        FeedViewModel.onFeedShown(feedViewModel);
        return EmptyResult.INSTANCE;
    }
}
