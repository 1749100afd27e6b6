/*
 * Continuation frame for QuickPartyViewModel.countPartiesThisMonth. It keeps the resumed result
 * and the state label, and on resume it calls back into that method with itself, so the method can
 * pick up from the saved label.
 */
package app.party.ui;

import com.alderex.ui.party.QuickPartyViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QuickPartyLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final QuickPartyViewModel viewModel;

    public QuickPartyLoadContinuation(QuickPartyViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.countPartiesThisMonth(this);
    }
}
