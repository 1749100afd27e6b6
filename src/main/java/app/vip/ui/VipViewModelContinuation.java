package app.vip.ui;

import com.alderex.ui.vip.VipViewModel;

public final class VipViewModelContinuation extends nc.c_2 {
    public VipViewModel savedViewModel;
    public int label;
    public Object result;
    public final VipViewModel viewModel;

    public VipViewModelContinuation(VipViewModel vipViewModel, lc.e_2 continuation) {
        super(continuation);
        this.viewModel = vipViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, leaving the lower bits as they were, before passing this
        // object back into startPayment.
        this.label |= Integer.MIN_VALUE;
        return VipViewModel.startPayment(this.viewModel, null, this);
    }
}
