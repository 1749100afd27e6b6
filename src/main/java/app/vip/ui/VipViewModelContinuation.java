package app.vip.ui;

import com.alderex.ui.vip.VipViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VipViewModelContinuation extends ContinuationImpl {
    public VipViewModel savedViewModel;
    public int label;
    public Object result;
    public final VipViewModel viewModel;

    public VipViewModelContinuation(VipViewModel vipViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = vipViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, leaving the lower bits as they were, before passing this
        // object back into onPaymentSuccess (the companion's suspend handler, whose frame this is).
        this.label |= Integer.MIN_VALUE;
        return VipViewModel.Companion.onPaymentSuccess(this.viewModel, null, this);
    }
}
