package app.party.ui;

import com.alderex.ui.party.QuickPartyViewModel;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

/**
 * Resumption state for QuickPartyViewModel.countPartiesThisMonth: result holds the value it was
 * resumed with and label holds the resume point.
 */
public final class QuickPartyLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final QuickPartyViewModel viewModel;

    public QuickPartyLoadContinuation(QuickPartyViewModel viewModel, Continuation continuation) {
        this.viewModel = viewModel;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return QuickPartyViewModel.countPartiesThisMonth(this.viewModel, this);
    }
}
