package app.status.ui;

import com.alderex.ui.status.FeedViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption frame for FeedViewModel.findFavoriteRecordId (its one long parameter). recordId, result and label keep its state across
 * suspension points.
 */
public final class FeedLoadContinuation extends ContinuationImpl {
    public long recordId;
    public Object result;
    public int label;
    public final FeedViewModel viewModel;

    public FeedLoadContinuation(FeedViewModel feedViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = feedViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is stored before re-entry so that loadFeed can read the resumed value from
        // this frame.
        this.result = result;
        // Marks the frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.findFavoriteRecordId(0L, this);
    }
}
