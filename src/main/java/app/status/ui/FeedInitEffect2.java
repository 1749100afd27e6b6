package app.status.ui;

import base.Unit;
import com.alderex.ui.status.FeedViewModel;
import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import coroutines.CoroutineScope;
import coroutineutils.CoroutineUtils;
import functions.Function2;

/**
 * One-shot effect that starts a feed refresh and a feed load, then refreshes favorites.
 */
public final class FeedInitEffect2 extends AbstractSuspendLambda implements Function2 {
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
        CoroutineUtils.throwOnFailure(obj);
        FeedViewModel feedViewModel = this.$viewModel;
        feedViewModel.getClass();
        // Both jobs are launched independently. Launch order does not decide which one finishes
        // first.
        CoroutineUtils.launch$default(androidx.lifecycle.z0_2.f(feedViewModel), null, 0, new FeedRefresh(feedViewModel, null), 3);
        CoroutineUtils.launch$default(androidx.lifecycle.z0_2.f(feedViewModel), null, 0, new FeedLoadCoroutine(feedViewModel, null), 3);
        // Called directly after both launches are queued, without waiting for either job.
        FeedViewModel.refreshFavorites(feedViewModel);
        return Unit.INSTANCE;
    }
}
