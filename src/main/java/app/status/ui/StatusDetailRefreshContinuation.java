/*
 * Continuation object for a suspended call to StatusDetailViewModel.loadComments. When resumed, it
 * stores the result, sets the sign bit of label, and calls loadComments again with 0L and itself.
 */
package app.status.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.alderex.ui.status.StatusDetailViewModel;

public final class StatusDetailRefreshContinuation extends ContinuationImpl {
    public StatusDetailViewModel detailModel;
    public Object result;
    public int label;
    public final StatusDetailViewModel model;

    public StatusDetailRefreshContinuation(StatusDetailViewModel statusDetailViewModel, Continuation continuation) {
        super(continuation);
        this.model = statusDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits unchanged;
        // for example, label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.model.loadComments(0L, this);
    }
}
