package app.status.ui;

import app.coroutine.utils.FavoriteStatusSync;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.alderex.ui.status.StatusDetailViewModel;

public final class StatusDetailLoadContinuation extends ContinuationImpl {

    public StatusDetailViewModel viewModel;

    public long statusId;

    public Object result;

    public int label;

    public StatusDetailLoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call; the favourite check runs again for the saved status.
        this.label |= Integer.MIN_VALUE;
        return FavoriteStatusSync.INSTANCE.syncFavoriteStatus(this.viewModel, this.statusId, this);
    }
}
