/*
 * Suspend lambda that starts a feed view model's loading. It launches FeedRefresh and runFeedLoad
 * as two coroutines and then calls refreshFavorites. Both launches target the view model's
 * viewModelScope rather than the scope this lambda runs in, so their lifetime follows the view
 * model.
 */
package app.status.ui;

import androidx.lifecycle.ViewModelKt;
import com.alderex.ui.status.FeedViewModel;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.coroutine.AbstractSuspendLambda;
import kotlin.jvm.functions.Function2;
import app.coroutine.utils.PublishStatusKt;
import kotlinx.coroutines.CoroutineScope;

public final class FeedInitEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final FeedViewModel viewModel;

    public FeedInitEffect(FeedViewModel feedViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = feedViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The passed scope is ignored; only the view model is carried into the new instance.
        return new FeedInitEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        FeedInitEffect feedInitEffect = (FeedInitEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        feedInitEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        FeedViewModel feedViewModel = this.viewModel;
        // Throws NullPointerException here if viewModel is null, before any launch happens.
        feedViewModel.getClass();
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(feedViewModel), null, 0, (scope, continuation) -> FeedRefreshKt.FeedRefresh(feedViewModel, continuation), 3);
        // Launched one after the other without waiting, so the refresh and the load can run at the
        // same time.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(feedViewModel), null, 0, (scope, continuation) -> FeedLoadCoroutineKt.runFeedLoad(feedViewModel, continuation), 3);
        // Called right after the two launches, so neither coroutine has necessarily finished by
        // this point: my saved statuses, as FeedInitEffect2 reads them in this place.
        feedViewModel.refreshFavorites();
        return Unit.INSTANCE;
    }
}
